/*
 * Describes one item view type: its layout id, which items it claims, and how each item is bound.
 */
package com.milevex.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /**
     * rv数据适配
     */
    void convert(ViewHolder holder, T t, int position);
}
