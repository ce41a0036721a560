/*
 * Binds news items to list rows: each row shows the title, the publish time and a rounded
 * thumbnail loaded through the Glide RequestManager passed in by the host. convert runs for every
 * bound row, so a recycled row always gets fresh text and a fresh image request.
 */
package com.milevex.fragment.news;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevex.R;
import com.milevex.bean.News;
import com.milevex.view.GlideRoundTransform;

import java.util.Collection;
import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    private RequestManager glideRequest;

    public NewsAdapter(int layoutResId, @Nullable List<News> data, RequestManager glideRequest) {
        super(layoutResId, data);
        this.glideRequest = glideRequest;
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        helper.setText(R.id.tv_news_title, item.getNewsTitle());
        helper.setText(R.id.tv_news_time, item.getPublishTime());
        ImageView iv_news_icon = helper.getView(R.id.iv_news);
        // One default drawable serves both as the placeholder while loading and as the image shown
        // when loading fails.
        glideRequest.load(item.getImage()).transform(new GlideRoundTransform(helper.itemView.getContext())).
                placeholder(R.drawable.news_default).error(R.drawable.news_default).
                into(iv_news_icon);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends News> data) {
        super.replaceData(data);
    }
}
