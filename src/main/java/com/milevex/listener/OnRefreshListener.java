/*
 * Callback pair for pull-down refresh and pull-up loading of more items.
 */
package com.milevex.listener;

public interface OnRefreshListener {
    //下拉刷新
    void onRefresh();
    //上拉加载
    void onLoadMoring();


}
