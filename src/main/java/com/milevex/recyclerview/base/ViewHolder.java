/*
 * Wraps one item view and caches findViewById results by view id in a SparseArray. A recycled row
 * therefore searches its view tree only once for each id it asks for.
 */
package com.milevex.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Item holder of MultiItemTypeAdapter; looked-up views are cached by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view class fails with a ClassCastException
        // where the result is used.
        return (T) view;
    }
}
