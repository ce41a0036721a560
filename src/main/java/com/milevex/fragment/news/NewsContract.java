/*
 * Groups the presenter and view interfaces for a news list: the presenter loads or appends a
 * channel's news, and the view shows the results, an empty state or the end of data.
 */
package com.milevex.fragment.news;

import java.util.List;

public class NewsContract {
    interface Presenter{
        void loadData(String id,String type,int position);
        void loadMoreData(String id,String type,int position);
    }
    interface BaseView{
        <T> void refreshList(List<T> data);
        void noData();
        void noMoreData();
    }
}
