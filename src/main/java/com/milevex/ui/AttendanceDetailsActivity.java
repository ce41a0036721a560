/*
 * Shows a paged list of attendance check-ins, each with a time and a location, for one record
 * chosen by the "tid" extra and the stored user id. init connects a linear RecyclerView to the
 * shared attendanceDetails list and requests page 0 behind a loading dialog. Pull-to-refresh
 * resets paging and requests page 0 again, while scrolling to the bottom requests the next page.
 * getData tags each request with what: 0 replaces the list and 1 appends to it. startPage, hasMore
 * and isLoadingMore are shared by the scroll listener and the request callbacks, so only one
 * load-more is in flight at a time and paging stops once an empty page arrives.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.api.Connect;
import com.milevex.bean.AttendanceDetails;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.view.ListViewDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤明细
 */
public class AttendanceDetailsActivity extends BaseActivity {

    private CommonAdapter mAdapter;
    /**
     * Zero-based page index sent as pnum; advanced before each load-more and stepped back if that
     * request fails.
     */
    private int startPage = 0;
    /**
     * True while a load-more request is outstanding and cleared in onFinish, so repeated scroll
     * events at the bottom send only one request.
     */
    private boolean isLoadingMore = false;
    /**
     * Set false when a load-more page comes back empty, and reset to true on refresh.
     */
    private boolean hasMore = true;
    /**
     * Backing list held by the adapter; the callbacks change it in place and then notify the
     * adapter, so it must not be reassigned.
     */
    private List<AttendanceDetails.DataBean.TsBean> attendanceDetails = new ArrayList<>();
    private String userid;
    private long tId;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.recycler_view_news)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        // Expects the launching Intent to carry a long "tid" extra, which
        // AttendanceManagementActivity supplies from the tapped record.
        tId = getIntent().getExtras().getLong("tid");
        super.onCreate(savedInstanceState);
        setTitle("考勤明细");
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void init() {
        swipe_layout.setOnRefreshListener(mOnRefreshListener);//刷新触发
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());
        swipe_layout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        mAdapter = new CommonAdapter<AttendanceDetails.DataBean.TsBean>(this, R.layout.layout_attendancedetails_item, attendanceDetails) {

            @Override
            protected void convert(ViewHolder holder, AttendanceDetails.DataBean.TsBean dataBean, final int position) {
                TextView tv_attendancemanagement_time = holder.getView(R.id.tv_attendancemanagement_time);
                TextView tv_attendancemanagement_adress = holder.getView(R.id.tv_attendancemanagement_adress);
                tv_attendancemanagement_time.setText(dataBean.sTime);
                tv_attendancemanagement_adress.setText(dataBean.location);
            }
        };
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);//监听滚动到底部
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        // The first load uses what 0 with isShow true, so the first page replaces the list while a
        // loading dialog is shown.
        getData(startPage, tId, userid, 0, true);
    }

    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_attendance_details, null);
        return childContent;
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mSwipeMenuRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Resetting hasMore lets load-more resume after an earlier empty page stopped
                    // it; this request has no dialog, and onFinish stops the swipe spinner.
                    startPage = 0;
                    hasMore = true;
                    getData(startPage, tId, userid, 0, false);
                }
            });
        }
    };

    /**
     * RecyclerView滚动到底部监听。
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) returns false once the list cannot scroll any further down,
            // meaning the last row is on screen.
            if (!recyclerView.canScrollVertically(1)) {// 手指不能向上滑动了
                // A list shorter than one page means the server had nothing more to send. For
                // example, with a page size of 10 and 7 rows, 7 >= 10 fails and no request goes
                // out.
                if (!isLoadingMore && hasMore && attendanceDetails.size() >= APIConsole.pageSize) {
                    isLoadingMore = true;
                    startPage = startPage + 1;
                    getData(startPage, tId, userid, 1, false);
                }
            }
        }
    };

    /**
     * 考勤明细数据
     *
     * @param startPage
     * @param tid
     * @param isShow    true加载框
     */
    public void getData(final int startPage, long tid, String userid, int what, boolean isShow) {
        // Builds a GET that parses into AttendanceDetails, with uid, tid, pnum and psize. The
        // startPage parameter shadows the field, so the callbacks name the field explicitly.
        EntityRequest request = new EntityRequest(Connect.INSTANCE.getAPP_ATTENDANCE_DETAILS(), RequestMethod.GET, AttendanceDetails.class);
        request.setCancelSign("");
        request.add("uid", userid);
        request.add("tid", tid);
        request.add("pnum", startPage);
        request.add("psize", APIConsole.pageSize);
        HttpListener httpListener = new HttpListener<AttendanceDetails>() {
            @Override
            public void onSucceed(int what, Result<AttendanceDetails> response) {
                try {
                    // what 0 (first load or refresh) clears the list before filling it, so an
                    // error or an empty response leaves the list empty with the no-data view
                    // shown.
                    if (what == 0) {
                        attendanceDetails.clear();
                        AttendanceDetails attendanceDetail = response.getResult();
                        if (attendanceDetail != null && attendanceDetail.errCode == 1) {
                            if (attendanceDetail.data != null && attendanceDetail.data.ts != null && attendanceDetail.data.ts.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                                attendanceDetails.addAll(attendanceDetail.data.ts);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyDataSetChanged();
                                rl_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.error(attendanceDetail != null ? attendanceDetail.msg : "数据加载失败");
                            mAdapter.notifyDataSetChanged();
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } else if (what == 1) {
                        //加载更多
                        AttendanceDetails attendanceDetail = response.getResult();
                        // what 1 appends the page. An empty page sets hasMore false, so the scroll
                        // listener stops asking.
                        if (attendanceDetail != null && attendanceDetail.errCode == 1) {
                            if (attendanceDetail.data != null && attendanceDetail.data.ts != null && attendanceDetail.data.ts.size() > 0) {
                                attendanceDetails.addAll(attendanceDetail.data.ts);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                hasMore = false;
                                ToastUtils.normal("没有更多加载！");
                            }
                        } else {
                            ToastUtils.error(attendanceDetail.msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception raised while handling the response only shows the generic
                    // failure toast.
                    ToastUtils.error("数据加载失败");
                }
            }

            @Override
            public void onFailed(int what) {
                if (what == 1) {
                    // Undoes the scroll listener's increment so the next bottom scroll asks for
                    // the same page. For example, if page 2 fails, startPage goes back to 1 and
                    // the next scroll requests 2 again.
                    AttendanceDetailsActivity.this.startPage--;
                }
                ToastUtils.error("数据加载失败");
            }

            @Override
            public void onFinish(int what) {
                if (what == 1) {
                    // Clearing the flag in onFinish releases it after both success and failure.
                    isLoadingMore = false;
                }
                if (null != swipe_layout) {
                    swipe_layout.setRefreshing(false);
                }
            }
        };
        // isShow selects the NoHttpUtils overload that shows the given message in a loading dialog
        // tied to this activity.
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);

        }
    }
}
