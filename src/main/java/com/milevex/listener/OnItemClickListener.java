/*
 * Callback reporting the position of a clicked item.
 */
package com.milevex.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
