package com.milevex.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.bean.ProvinceBeans;

import java.util.List;

/**
 * Province or area picker list, one name per row. The callers pass a list type (2 provinces,
 * 0 areas); both kinds of row look the same.
 */
public class SortGroupMemberAdapter extends BaseAdapter {
    private Context context;
    private List<ProvinceBeans> list;

    public SortGroupMemberAdapter(Context context, List<ProvinceBeans> list, int type) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows the given (filtered) list.
     */
    public void updateListView(List<ProvinceBeans> list, int type) {
        this.list = list;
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
            convertView.findViewById(R.id.iv_technical).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_technical_name)).setText(list.get(position).name);
        return convertView;
    }
}
