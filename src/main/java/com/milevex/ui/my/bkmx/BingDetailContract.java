/*
 * Groups the two interfaces the presenter and the activity use to talk. The presenter exposes only
 * loadData, and the view receives the loading, list, empty and failure callbacks.
 */
package com.milevex.ui.my.bkmx;

import java.util.List;

/**
 * 文件描述：绑卡明细
 */
public class BingDetailContract {
    interface Presenter {
        void loadData();
    }

    interface BaseView {
        <T> void refreshList(List<T> data);
        void loadDataFailed(String msg);
        void startLoading();
        void stopLoading();
        void noData();
    }
}
