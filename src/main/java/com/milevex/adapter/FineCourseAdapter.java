/*
 * Shows a list of course entries in a swipe-menu RecyclerView, one lv_news_item row per entry with
 * a title, a lecturer line and a rounded image. The adapter inflates the row in
 * onCreateContentView and wraps it in a DefaultViewHolder in onCompatCreateViewHolder, handing
 * over its click listener and RequestManager. onBindViewHolder then fills the row through setData.
 * Row clicks are reported back by adapter position.
 */
package com.milevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.bean.FineCourseBean;
import com.milevex.listener.OnItemClickListener;
import com.milevex.view.GlideRoundTransform;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class FineCourseAdapter extends SwipeMenuAdapter<FineCourseAdapter.DefaultViewHolder> {
    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private List<FineCourseBean.DataBean.ListBean> listViewData;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The RequestManager given to this adapter, passed to each holder it creates.
     */
    private RequestManager glideRequest;
    public FineCourseAdapter(List<FineCourseBean.DataBean.ListBean> list, RequestManager myrequest, Context context) {
        this.listViewData = list;
        this.context = context;
        glideRequest = myrequest;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {

        holder.setData(listViewData.get(position), context);
    }

    /**
     * Holders take the listener only when they are created, so a listener set after rows exist
     * reaches only holders created later.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes when entries move.
        return position;
    }

    @Override
    public int getItemCount() {
        return listViewData == null ? 0 : listViewData.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_news_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // This is the only place holders receive the listener and the request manager.
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        viewHolder.glideRequest = glideRequest;
        return viewHolder;
    }

    /**
     * One row: it caches its three views once in the constructor and listens for clicks on the
     * whole item view.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_news_title;
        TextView tv_news_time;
        ImageView iv_news_icon;
        OnItemClickListener mOnItemClickListener;
        RequestManager glideRequest;
        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_news_time = (TextView) itemView.findViewById(R.id.tv_news_time);
            iv_news_icon = (ImageView) itemView.findViewById(R.id.iv_news);
        }

        public void setData(FineCourseBean.DataBean.ListBean data, Context context) {
            tv_news_title.setText(data.name);
            // Requires data.ybsRbacUser to be non-null; the nickname follows a fixed label.
            tv_news_time.setText("主讲人："+data.ybsRbacUser.nickName);
            // Loads imageUrl through a GlideRoundTransform, and the same drawable shows both while
            // loading and on failure.
            glideRequest
                    .load(data.imageUrl)
                    .transform(new GlideRoundTransform(context))
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(iv_news_icon);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or just after the data changed.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
