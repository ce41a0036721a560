/*
 * Lists one course name per row, reading the static MyApplication.courses on every call. The row
 * count and texts therefore follow that shared list, not a copy.
 */
package com.milevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.api.MyApplication;

/**
 * The other courses of the project (MyApplication.courses), one name per row.
 */
public class OtherCourseAdapter extends BaseAdapter {
    private Context context;

    public OtherCourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return MyApplication.courses.size();
    }

    @Override
    public Object getItem(int position) {
        return MyApplication.courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The icon is hidden only when a row is first inflated. Recycled rows come back with it
        // still hidden.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_technical_item, null);
            convertView.findViewById(R.id.iv_technical).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_technical_name)).setText(MyApplication.courses.get(position).getName());
        return convertView;
    }
}
