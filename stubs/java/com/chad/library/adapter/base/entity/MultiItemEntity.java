// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base), which no registry
// serves for the support library: a small replacement written from the app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
