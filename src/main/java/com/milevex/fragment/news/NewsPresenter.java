/*
 * Pages news items from the API service for a view and keeps every loaded page in one in-memory
 * list. loadData resets the offset and the more-data flag, and loadMoreData advances the offset.
 * Both call loadNewsData, which runs the request on the io scheduler and delivers the list on the
 * Android main thread. Category 0 sends a null type and subtype. A first page replaces the list
 * and later pages append to it.
 */
package com.milevex.fragment.news;

import com.milevex.api.APIConsole;
import com.milevex.bean.News;
import com.milevex.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewsPresenter implements NewsContract.Presenter {
    /**
     * The view receives this same list instance on every refresh, so earlier pages stay in it as
     * new ones are appended.
     */
    private List<News> listData;
    private int startPage;// 当前起始位置
    private boolean mHasMoreData = true;

    private NewsContract.BaseView mBaseView;

    @Inject
    public NewsPresenter(NewsContract.BaseView mBaseView) {
        this.mBaseView = mBaseView;
        listData = new ArrayList<>();
    }

    @Override
    public void loadData(String type, String stype, int classK) {
        startPage = 0;
        mHasMoreData = true;
        if (classK == 0) {// 首页
            loadNewsData(null, null, classK);
        } else {
            loadNewsData(type, stype, classK);
        }
    }

    @Override
    public void loadMoreData(String type, String stype, int classK) {
        if (mHasMoreData) {
            // The offset moves before the request is made. For example, with a page size of 10 the
            // second call asks from offset 10 and the third from 20.
            startPage += APIConsole.pageSize;
            if (classK == 0) {// 首页
                loadNewsData(null, null, classK);
            } else {
                loadNewsData(type, stype, classK);
            }
        } else {
            mBaseView.noMoreData();
        }
    }

    private void loadNewsData(String type, String stype, int classK) {
        // This copy of the offset lets the callbacks below test the page this request asked for,
        // even if startPage changes before the response arrives.
        int curPagerIndex = startPage;
        Api.getApiService().getNews(type, stype, curPagerIndex, APIConsole.pageSize)
                .map(news -> {
                    List<News> listData;
                    if (news == null || news.size() == 0) {
                        mHasMoreData = false;
                        return null;
                    }
                    if (curPagerIndex == 0) {
                        this.listData.clear();
                    }
                    this.listData.addAll(news);
                    listData = this.listData;

                    return listData;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryEntities -> {
                    mBaseView.refreshList(categoryEntities);
                }, throwable -> {
                    // A failure on the first page is reported as no data at all; on a later page
                    // it is reported as the end of the list.
                    if (curPagerIndex == 0) {
                        mBaseView.noData();
                    } else {
                        mBaseView.noMoreData();
                    }
                });

    }
}
