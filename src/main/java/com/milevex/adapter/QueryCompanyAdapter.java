/*
 * Lists company search results, one companyName per row, from the list passed in and kept by
 * reference.
 */
package com.milevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.bean.Company;

import java.util.List;

/**
 * Company search results, one name per row.
 */
public class QueryCompanyAdapter extends BaseAdapter {
    private Context context;
    private List<Company> list;

    public QueryCompanyAdapter(Context context, List<Company> list) {
        this.context = context;
        this.list = list;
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
        // The icon is hidden once, when the row is inflated. A reused row keeps it hidden and only
        // its name text is replaced.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_technical_item, null);
            convertView.findViewById(R.id.iv_technical).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_technical_name)).setText(list.get(position).companyName);
        return convertView;
    }
}
