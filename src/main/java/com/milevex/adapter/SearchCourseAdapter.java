/*
 * Binds course search results to RecyclerView rows that reuse the news item layout. Each row shows
 * the course name, the speaker prefixed with 主讲人： and a rounded cover image. A tap on a row
 * reports its position to the click listener if one has been set.
 */
package com.milevex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.bean.SearchCourseBean;
import com.milevex.listener.OnItemClickListener;
import com.milevex.view.GlideRoundTransform;

import java.util.List;

/**
 * Course search results: name, speaker and rounded cover image.
 */
public class SearchCourseAdapter extends RecyclerView.Adapter<SearchCourseAdapter.DefaultViewHolder> {
    private List<SearchCourseBean.ListBean> listViewData;
    private RequestManager glideRequest;
    private OnItemClickListener mOnItemClickListener;

    public SearchCourseAdapter(List<SearchCourseBean.ListBean> list, RequestManager glideRequest) {
        this.listViewData = list;
        this.glideRequest = glideRequest;
    }

    /**
     * The listener is optional and can be set at any time; until it is set, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return listViewData == null ? 0 : listViewData.size();
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it gives the row its layout params, and
        // the RecyclerView attaches it itself.
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        SearchCourseBean.ListBean data = listViewData.get(position);
        holder.tv_news_title.setText(data.CourseName);
        holder.tv_news_time.setText("主讲人：" + data.SpeakerName);
        // The cover is loaded with rounded corners, and news_default is used both while it loads
        // and if it fails.
        glideRequest.load(data.ImageUrl)
                .transform(new GlideRoundTransform(holder.itemView.getContext()))
                .placeholder(R.drawable.news_default)
                .error(R.drawable.news_default)
                .into(holder.iv_news_icon);
    }

    /**
     * The holder is an inner class so it can reach mOnItemClickListener. The click handler is set
     * once per holder, not on every bind.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_news_title;
        TextView tv_news_time;
        ImageView iv_news_icon;

        DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_news_time = (TextView) itemView.findViewById(R.id.tv_news_time);
            iv_news_icon = (ImageView) itemView.findViewById(R.id.iv_news);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current position, or RecyclerView.NO_POSITION
                // (-1) while the row is being removed.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
