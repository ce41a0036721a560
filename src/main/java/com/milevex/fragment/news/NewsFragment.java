/*
 * Shows one news channel as a refreshable list, taking its channel id, type and position from the
 * arguments. Dagger injects a NewsPresenter built with this fragment as its view; loadData,
 * pull-to-refresh and load-more call the presenter, which answers through refreshList, noData or
 * noMoreData. Each of those callbacks stops the loading animation and both refresh indicators. The
 * root view is kept when the view is recreated, so the inflated widgets and loader survive, while
 * onViewCreated attaches a new adapter and new listeners.
 */
package com.milevex.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milevex.R;
import com.milevex.bean.News;
import com.milevex.fragment.BaseAppFragment;
import com.milevex.ui.NewsContentActivity;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.ListViewDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class NewsFragment extends BaseAppFragment implements NewsContract.BaseView {
    public static final String ARG_ID = "id";
    public static final String ARG_TYPE = "type";
    public static final String POSITION = "position";

    @Inject
    NewsPresenter mPresenter;
    private RecyclerView recyclerview;
    private View mRootView;
    private NewsAdapter mAdapter;
    private List<News> listViewData = new ArrayList<>();
    private String id;
    private String type;
    private int position;
    LottieAnimationView lottieAnimationView;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NewsModule provides this fragment as the NewsContract.BaseView in the graph that builds
        // mPresenter; injection must finish before loadData uses mPresenter.
        DaggerNewsComponent.builder().newsModule(new NewsModule(this)).build().inject(this);
        // The creator must set these argument keys; a missing position reads as 0.
        id = getArguments().getString(ARG_ID);
        type = getArguments().getString(ARG_TYPE);
        position = getArguments().getInt(POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept root view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached before being returned again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) parent.removeView(mRootView);
        } else {
            mRootView = inflater.inflate(R.layout.fragment_news, null);
            lottieAnimationView = mRootView.findViewById(R.id.main_lottie_loading);
            rl_no_data = mRootView.findViewById(R.id.rl_no_data);
            tv_no_data = mRootView.findViewById(R.id.tv_no_data);
            mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
            recyclerview = mRootView.findViewById(R.id.recyclerView);

            // The loader animation is parsed asynchronously and only once, together with the root
            // view; if parsing yields null the animation view stays empty.
            LottieComposition.Factory.fromAssetFileName(mContext, "main_middle_loading.json", (LottieComposition composition) -> {
                // 在加载完成时为动画视图提供合成。
                if (composition != null) {
                    lottieAnimationView.setComposition(composition);
                    lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                    lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                    // Drawn at half the composition's size and restarted endlessly until
                    // finshLoading cancels it.
                    lottieAnimationView.setScale(0.5f);
                    lottieAnimationView.playAnimation();
                }
            });
        }
        return mRootView;
    }

    @Override
    protected void loadData() {
        mPresenter.loadData(id, type, position);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The list outlives its view along with mRootView, so its divider is added once.
        if (recyclerview.getItemDecorationCount() == 0) recyclerview.addItemDecoration(new ListViewDecoration());
        // The adapter is handed listViewData itself, so refreshList changes that list in place for
        // the rows to update.
        mAdapter = new NewsAdapter(R.layout.lv_news_item, listViewData, glideRequest);
        // Here position is the clicked row index, shadowing the channel position field, and it
        // indexes listViewData directly.
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            if (Util.isNetwork(mContext)) {
                // 欲启动的Activity
                MobclickAgent.onEvent(mContext, "event_openNews");
                Intent intent = new Intent(mContext, NewsContentActivity.class);
                intent.putExtra("title", listViewData.get(position).getNewsTitle());
                intent.putExtra("url", listViewData.get(position).getInformationUrl());
                intent.putExtra("image", listViewData.get(position).getImage());
                intent.putExtra("des", listViewData.get(position).getDescription());
                startActivity(intent);
            } else {
                ToastUtils.error(getString(R.string.no_network));
            }
        });
        recyclerview.setAdapter(mAdapter);
        // Pull-to-refresh repeats loadData's request with the same arguments, while load-more goes
        // through loadMoreData.
        mRefreshLayout.setOnRefreshListener((@NonNull RefreshLayout refreshlayout) -> {
            mPresenter.loadData(id, type, position);
        });
        mRefreshLayout.setOnLoadMoreListener((@NonNull RefreshLayout refreshlayout) -> {
            mPresenter.loadMoreData(id, type, position);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯子页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资讯子页面");
    }

    private void finshLoading() {
        // The visibility check makes repeated calls harmless: the first result hides the loader,
        // and nothing in this class shows it again.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void noData() {
        finshLoading();
        showEmptyView();
        // Both indicators are finished because the same callback can answer either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void noMoreData() {
        // Leaves the current rows and the empty view as they are.
        finshLoading();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public <T> void refreshList(List<T> data) {
        finshEmptyView();
        finshLoading();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // clear plus addAll keeps the list object the adapter holds; elements must be News, and
        // whatever list arrives becomes the full content rather than being appended.
        listViewData.clear();
        listViewData.addAll((Collection<? extends News>) data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭缺省状态
     */
    public void finshEmptyView() {
        rl_no_data.setVisibility(View.GONE);
    }

    /**
     * 显示缺省状态
     */
    public void showEmptyView() {
        rl_no_data.setVisibility(View.VISIBLE);
        // The text is set each time the empty view is shown, overriding whatever the layout
        // defines.
        tv_no_data.setText("空空如也");
    }
}
