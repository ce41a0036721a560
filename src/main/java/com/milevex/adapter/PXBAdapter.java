/*
 * Fills a ListView with training classes from Trains list beans, recycling row views through a
 * ViewHolder kept in each view's tag. Each row shows the class name, an optional training notice
 * and one of five background drawables chosen from the row position, loaded through the supplied
 * Glide RequestManager.
 */
package com.milevex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.question.bean.Trains;

import java.util.List;

public class PXBAdapter extends BaseAdapter {
    /**
     * Shared list from the caller; getCount and getView read it live.
     */
    private List<Trains.DataBean.ListBean> listViewData;
    private Context context;
    private RequestManager glideRequest;

    public PXBAdapter(List<Trains.DataBean.ListBean> listViewData, RequestManager glideRequest, Context context) {
        this.listViewData = listViewData;
        this.context = context;
        this.glideRequest = glideRequest;
    }

    @Override
    public int getCount() {
        return listViewData.size();
    }

    @Override
    public Object getItem(int position) {
        return listViewData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only for newly inflated rows.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.lv_pxb_item, null);
            holder = new ViewHolder();
            holder.tv_pxb_name = (TextView) view.findViewById(R.id.tv_pxb_name);
            holder.tv_fjj_pxtz = (TextView) view.findViewById(R.id.tv_fjj_pxtz);
            holder.iv_pxb_bg = (ImageView) view.findViewById(R.id.iv_pxb_bg);
            // Storing the holder in the tag is what lets the recycled branch above cast getTag
            // back to a ViewHolder.
            view.setTag(holder);
        }

        holder.tv_pxb_name.setText(listViewData.get(position).name);
        String trainingNotice = listViewData.get(position).trainingNotice;
        // Because rows are reused, both branches set visibility explicitly; a null or empty notice
        // hides the view, otherwise it is shown with the 培训通知: prefix.
        if (TextUtils.isEmpty(trainingNotice)) {
            holder.tv_fjj_pxtz.setVisibility(View.GONE);
        } else {
            holder.tv_fjj_pxtz.setVisibility(View.VISIBLE);
            holder.tv_fjj_pxtz.setText("培训通知:" + trainingNotice);
        }

        // Five-way cycle by position: position 0 gets training1, 4 gets training5 and 5 returns to
        // training1; each load also replaces whatever image the reused row held.
        if ((position + 1) % 5 == 1) {
            glideRequest.load(R.drawable.training1)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(holder.iv_pxb_bg);
        } else if ((position + 1) % 5 == 2) {
            glideRequest.load(R.drawable.training2)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(holder.iv_pxb_bg);
        } else if ((position + 1) % 5 == 3) {
            glideRequest.load(R.drawable.training3)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(holder.iv_pxb_bg);
        } else if ((position + 1) % 5 == 4) {
            glideRequest.load(R.drawable.training4)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(holder.iv_pxb_bg);
        } else if ((position + 1) % 5 == 0) {
            glideRequest.load(R.drawable.training5)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(holder.iv_pxb_bg);
        }


        return view;
    }

    /**
     * Caches the three row views that are found once for each inflated row.
     */
    class ViewHolder {
        TextView tv_pxb_name;
        TextView tv_fjj_pxtz;
        ImageView iv_pxb_bg;
    }
}
