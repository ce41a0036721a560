// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry serves: a
// small replacement written from the app's callers, on the support library's SwipeRefreshLayout.
// It takes one child, the content. A pull down at the top of the content refreshes; reaching the end
// of the content (a RecyclerView scrolled to its end, or a drag up on content that can't scroll
// further) loads more, once until finishLoadMore, while load-more is enabled and a listener is set.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.Date;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final ClassicsHeader refreshHeader;
    private final int touchSlop;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ClassicsHeader(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** SwipeRefreshLayout's own OnRefreshListener shadows the import here, hence the full name. */
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public ClassicsHeader getRefreshHeader() {
        return refreshHeader;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Stops the refresh; a successful one becomes the header's last update time. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        setRefreshing(false);
        if (success) refreshHeader.setLastUpdateTime(new Date());
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loadingMore = false;
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) loadMoreAtEnd(recyclerView);
                }
            });
        }
    }

    /**
     * The refresh listener is called as soon as a pull has started the refresh, not when
     * SwipeRefreshLayout's spinner animation ends.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downY - event.getY() > touchSlop) {
            loadMoreAtEnd(getChildAt(getChildCount() - 1));
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(event);
        if (!wasRefreshing && isRefreshing() && refreshListener != null) refreshListener.onRefresh(this);
        return handled;
    }

    private void loadMoreAtEnd(View content) {
        if (enableLoadMore && loadMoreListener != null && !loadingMore && !isRefreshing()
                && !content.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
