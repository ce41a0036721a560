/*
 * Shows a list of training classes through BaseQuickAdapter, each row giving the class name over a
 * background image chosen by position. The notice text view is hidden for every row here, and
 * images load through the Glide RequestManager passed in.
 */
package com.milevex.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevex.R;
import com.milevex.bean.MRWKTraining;

import java.util.Collection;
import java.util.List;

public class MRWKTraningAdapter extends BaseQuickAdapter<MRWKTraining.DataBean, BaseViewHolder> {

    private RequestManager glideRequest;

    public MRWKTraningAdapter(int layoutResId, @Nullable List<MRWKTraining.DataBean> data, RequestManager glideRequest) {
        super(layoutResId, data);
        this.glideRequest = glideRequest;
    }

    @Override
    protected void convert(BaseViewHolder helper, MRWKTraining.DataBean item) {
        helper.setText(R.id.tv_pxb_name, item.getName());
        ImageView iv_pxb_bg = helper.getView(R.id.iv_pxb_bg);
        // The training notice text is hidden for every row in this list.
        helper.getView(R.id.tv_fjj_pxtz).setVisibility(View.GONE);

        // Layout position drives the background, so rows cycle through five drawables.
        int position = helper.getLayoutPosition();

        // (position + 1) % 5 picks the image: positions 0 to 4 get training1 to training5, then
        // position 5 wraps back to training1 and position 9 gets training5 again.
        if ((position + 1) % 5 == 1) {
            // Every branch uses news_default as both the placeholder and the error image.
            glideRequest.load(R.drawable.training1)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(iv_pxb_bg);
        } else if ((position + 1) % 5 == 2) {
            glideRequest.load(R.drawable.training2)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(iv_pxb_bg);
        } else if ((position + 1) % 5 == 3) {
            glideRequest.load(R.drawable.training3)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(iv_pxb_bg);
        } else if ((position + 1) % 5 == 4) {
            glideRequest.load(R.drawable.training4)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(iv_pxb_bg);
        } else if ((position + 1) % 5 == 0) {
            glideRequest.load(R.drawable.training5)
                    .placeholder(R.drawable.news_default)
                    .error(R.drawable.news_default)
                    .into(iv_pxb_bg);
        }
    }

    @Override
    public void replaceData(@NonNull Collection<? extends MRWKTraining.DataBean> data) {
        super.replaceData(data);
    }


}
