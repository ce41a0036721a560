/*
 * Shows the learning grid as section headers and module tiles, choosing the layout from each
 * item's itemType.
 */
package com.milevex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevex.R;
import com.milevex.bean.LearnParent;
import com.milevex.listener.LearnItemListener;

import java.util.List;

/**
 * Learning grid: section headers and module tiles. Built-in tiles show their drawable icon,
 * server modules (isSetModule) load moduleIcon; a tap on a tile goes to the listener.
 */
public class LearnAdapter extends BaseMultiItemQuickAdapter<LearnParent, BaseViewHolder> {
    private RequestManager glideRequest;
    private LearnItemListener listener;

    public LearnAdapter(List<LearnParent> data, RequestManager glideRequest, LearnItemListener listener) {
        super(data);
        this.glideRequest = glideRequest;
        this.listener = listener;
        // Each itemType value is tied to its layout here. An item whose type is registered in
        // neither call has no layout.
        addItemType(LearnParent.HEAD, R.layout.layout_learn_head_item);
        addItemType(LearnParent.ITEM, R.layout.layout_learn_module_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearnParent item) {
        // Headers get only their title and return early, so they get no icon and no click handler.
        if (item.itemType == LearnParent.HEAD) {
            helper.setText(R.id.tv_learn_head, item.name);
            return;
        }
        helper.setText(R.id.tv_learn_module, item.name);
        ImageView iv_learn_module = helper.getView(R.id.iv_learn_module);
        if (item.isSetModule) {
            // A server module's moduleIcon is loaded by Glide, with news_default shown while it
            // loads or if it fails.
            glideRequest.load(item.moduleIcon).placeholder(R.drawable.news_default).error(R.drawable.news_default).into(iv_learn_module);
        } else {
            iv_learn_module.setImageResource(item.icon);
        }
        // The listener receives the whole LearnParent, not its position.
        helper.itemView.setOnClickListener(v -> listener.onItemClickListener(item));
    }
}
