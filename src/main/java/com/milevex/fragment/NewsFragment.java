/*
 * Shows a pull-to-refresh list of news items loaded page by page from a web endpoint, and opens a
 * detail activity when an item is tapped. Creation arguments supply an id, a type and a position;
 * position 0 sends only paging parameters, and any other position also sends id and type.
 * Pull-to-refresh and the automatic first load both call getNews with request code 0, which
 * replaces the list; reaching the bottom calls it with code 1, which appends. The loadingMore flag
 * is shared between the scroll listener and the request callbacks and keeps one load-more request
 * pending at a time. getContentView must run before getNews, because it creates the views and the
 * adapter that the callbacks use.
 */
package com.milevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milevex.NewsContentActivity;
import com.milevex.R;
import com.milevex.adapter.NewsAdapter;
import com.milevex.api.APIConsole;
import com.milevex.bean.News;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.listener.OnItemClickListener;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.ListViewDecoration;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    /**
     * id and type are sent as request parameters only when position is not 0.
     */
    private String id;
    private String type;
    /**
     * Chooses the parameter set that getNews sends: 0 sends only start and num, and any other
     * value also sends id and type.
     */
    private int position;
    /**
     * Bundle key for position; onCreate reads this key, ARG_ID and ARG_TYPE from the fragment
     * arguments.
     */
    public static final String POSITION = "position";
    private SwipeRefreshLayout swipe_layout;
    private NewsAdapter mAdapter;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;

    public static final String ARG_ID = "id";
    public static final String ARG_TYPE = "type";

    /**
     * Backing list shared with the adapter; getNews clears or appends to it in place and then
     * notifies, so the adapter sees the change without getting a new list.
     */
    private List<News> listViewData = new ArrayList<News>();
    private List<News> imageLists = new ArrayList<News>();

    /**
     * Offset sent as the start parameter: 0 for a refresh, otherwise the number of items already
     * held.
     */
    private int startPage = 0;
    /**
     * True while a load-more request is pending; the scroll listener sets it, and onFinish clears
     * it, or getNews clears it at once when offline.
     */
    private boolean loadingMore = false;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Posting defers the reload to the UI thread's queue; resetting the page to 0 makes
            // the response replace the list instead of appending to it.
            mSwipeMenuRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    startPage = 0;
                    getNews(startPage, 0);
                }
            });
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) returns false once the list cannot scroll further down; this
            // fires on every scroll event at the bottom, hence the guards below.
            if (!recyclerView.canScrollVertically(1)) {
                // Fewer than 15 items means no further page is requested, and the flag blocks a
                // second request while one is pending.
                if (listViewData.size() < 15 || loadingMore) return;
                // Next offset is the count of items in both lists, e.g. 15 list items and 0 images
                // give start 15.
                startPage = listViewData.size() + imageLists.size();
                loadingMore = true;
                getNews(startPage, 1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created with an argument
        // bundle.
        id = getArguments().getString(ARG_ID);
        type = getArguments().getString(ARG_TYPE);
        position = getArguments().getInt(POSITION);
    }

    @Override
    public void clickRightButton() {

    }

    @Override
    public View getContentView() {
        setTitleBar(View.GONE);
        View childContent = View.inflate(mContext, R.layout.fragment_news, null);
        swipe_layout = (SwipeRefreshLayout) childContent.findViewById(R.id.swipe_layout);
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) childContent.findViewById(R.id.recycler_view_news);
        swipe_layout.setOnRefreshListener(mOnRefreshListener);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。
        swipe_layout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);// 添加滚动监听。
        // The adapter wraps listViewData directly, so later in-place changes followed by
        // notifyDataSetChanged redraw the rows.
        mAdapter = new NewsAdapter(listViewData, glideRequest, mContext);
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        // The first load shows the spinner and calls the refresh listener directly, since
        // setRefreshing does not trigger onRefresh; when offline it only shows a toast and leaves
        // the list empty.
        if (Util.isNetwork(mContext)) {
            // post runs the Thread's run method on the UI thread; the Thread itself is never
            // started.
            swipe_layout.post(new Thread(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(true);
                    mOnRefreshListener.onRefresh();
                }
            }));
        } else {
            ToastUtils.error(getString(R.string.no_network));
        }
        return childContent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            try {
                // No item opens while nothing is loaded; position indexes listViewData directly.
                if (listViewData == null || listViewData.size() < 1) return;
                MobclickAgent.onEvent(mContext, "event_openNews");
                Intent mIntent = new Intent(mContext, NewsContentActivity.class);
                // The detail activity receives the item's title, url, image and description as
                // extras.
                mIntent.putExtra("title", listViewData.get(position).getNewsTitle());
                mIntent.putExtra("url", listViewData.get(position).getInformationUrl());
                mIntent.putExtra("image", listViewData.get(position).getImage());
                mIntent.putExtra("des", listViewData.get(position).getDescription());
                startActivity(mIntent);
            } catch (Exception e) {
            }
        }
    };

    /**
     * 资讯,  position = 0 的时候调用这个接口
     */
    public void getNews(int startPage, int what) {
        // When offline no request is sent; the spinner stops, and for load-more the flag is
        // cleared so that a later scroll can try again.
        if (!Util.isNetwork(mContext)) {
            ToastUtils.error(getString(R.string.no_network));
            swipe_layout.setRefreshing(false);
            if (what == 1) loadingMore = false;
        } else {
            if (position == 0) {
                EntityListRequest<News> request = new EntityListRequest<>("http://api.app.example/api/index/getInformationByClass", News.class);
                request.setCancelSign("");
                request.add("start", startPage);
                request.add("num", APIConsole.pageSize);
                // what is passed as the request code and handed back to each callback, where 0
                // replaces the list and 1 appends to it.
                NoHttpUtils.getInstance().add(what, request, new HttpListener<List<News>>() {
                    @Override
                    public void onSucceed(int what, Result<List<News>> result) {
                        swipe_layout.setRefreshing(false);
                        List<News> dataSource = result.getResult();
                        // A null or empty page leaves the list unchanged and shows a no-data
                        // toast; this also happens when load-more reaches the end of the data.
                        if (dataSource != null && dataSource.size() > 0) {
                            if (what == 0) {
                                // 刷新
                                listViewData.clear();
                                listViewData.addAll(dataSource);
                                mAdapter.notifyDataSetChanged();// 刷新资讯
                            } else if (what == 1) {
                                listViewData.addAll(dataSource);
                                mAdapter.notifyDataSetChanged();// 刷新资讯
                            }
                        } else {
                            ToastUtils.error(getString(R.string.load_nodata));
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        swipe_layout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish(int what) {
                        swipe_layout.setRefreshing(false);
                        // The flag is cleared only for code 1, so the next scroll to the bottom
                        // can request another page.
                        if (what == 1) loadingMore = false;
                    }
                });
            } else {
                // 否则调用这个接口
                EntityListRequest<News> request = new EntityListRequest<>("http://api.app.example/api/index/getInformationByClass", News.class);
                request.setCancelSign("");
                // Same endpoint as the position 0 branch, with the list's id and type added to
                // start and num.
                request.add("id", id);
                request.add("start", startPage);
                request.add("num", APIConsole.pageSize);
                request.add("type", type);
                NoHttpUtils.getInstance().add(what, request, new HttpListener<List<News>>() {
                    @Override
                    public void onSucceed(int what, Result<List<News>> result) {
                        List<News> dataSource = result.getResult();
                        if (dataSource != null && dataSource.size() > 0) {
                            if (what == 0) {
                                // 刷新
                                listViewData.clear();
                                listViewData.addAll(dataSource);
                                mAdapter.notifyDataSetChanged();// 刷新资讯
                            } else if (what == 1) {
                                listViewData.addAll(dataSource);
                                mAdapter.notifyDataSetChanged();// 刷新资讯
                            }
                        } else {
                            ToastUtils.error(getString(R.string.load_nodata));
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        swipe_layout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish(int what) {
                        swipe_layout.setRefreshing(false);
                        // As in the first branch, finishing a load-more request lets the next
                        // scroll to the bottom load again.
                        if (what == 1) loadingMore = false;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends Umeng page tracking; the name must match the one passed to onPageStart in onResume
        // for the two calls to pair.
        MobclickAgent.onPageEnd("资讯子页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资讯子页面");
    }
}
