/*
 * Makes MultiItemTypeAdapter a one-layout adapter. The constructor registers a single delegate
 * that accepts every item, so each position gets view type 0. Each row is inflated from layoutId,
 * and binding goes to the subclass's convert.
 */
package com.milevex.recyclerview;

import android.content.Context;

import com.milevex.recyclerview.base.ItemViewDelegate;
import com.milevex.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Single-layout list: every item is inflated from layoutId and bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item means any delegate added later is never chosen, because
                // getItemViewType returns the first delegate that matches.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // The qualified call reaches the adapter's abstract convert; an unqualified call
                // here would recurse into this delegate's own convert.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
