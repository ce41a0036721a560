/*
 * Fills a list view with one row per bound learning card: the card number prefixed with 卡号：, the
 * training name and the binding time.
 */
package com.milevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.bean.BingDetails;

import java.util.List;

/**
 * One row per bound learning card: card number, training and binding time.
 */
public class BingDetailsAdapter extends BaseAdapter {
    private List<BingDetails.ListBean> list;
    private Context context;

    public BingDetailsAdapter(List<BingDetails.ListBean> list, Context context) {
        // The list is kept by reference, so changes to it appear after notifyDataSetChanged.
        this.list = list;
        this.context = context;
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no recycled row. All three fields are set on
        // every call, so text left in a reused row is overwritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_bing_detail_item, null);
        }
        BingDetails.ListBean bing = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bing_card_num)).setText("卡号：" + bing.cardNum);
        ((TextView) convertView.findViewById(R.id.tv_bing_training_name)).setText(bing.trainingName);
        ((TextView) convertView.findViewById(R.id.tv_bing_time)).setText(bing.bindTime);
        return convertView;
    }
}
