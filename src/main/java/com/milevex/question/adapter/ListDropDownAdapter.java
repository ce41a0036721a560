/*
 * Adapts a list of strings to a drop-down list view. Each row shows one string and a check-mark
 * image, which is drawn selected only for the row at checkItemPosition. setCheckItem moves the
 * mark and refreshes the rows, and the first row starts out checked.
 */
package com.milevex.question.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milevex.R;

import java.util.List;

/**
 * Options of a drop-down menu; the checked one shows the selected mark.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first row is marked until setCheckItem is called. A value outside 0 to
     * size minus 1 marks no row.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_technical_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_technical_name)).setText(list.get(position));
        ImageView iv_technical = (ImageView) convertView.findViewById(R.id.iv_technical);
        // Both drawables are set on every call, because a recycled row may still show another
        // row's mark.
        iv_technical.setBackgroundResource(position == checkItemPosition
                ? R.drawable.sex_check_box_select : R.drawable.sex_check_box_unselect);
        return convertView;
    }
}
