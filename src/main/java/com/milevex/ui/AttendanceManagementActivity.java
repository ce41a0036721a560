/*
 * Lists the user's attendance records, each with a name and an entry count, using pull-to-refresh
 * and load-more from a SmartRefreshLayout. Tapping a record opens AttendanceDetailsActivity for
 * its tId. onCreate reads the stored user id, starts a looping Lottie loading animation, and calls
 * init, which sets up the list and fetches page 0. getData sends what 0 to replace the list or
 * what 1 to append the next page. Every response, whether it succeeds or fails, ends in onFinish,
 * which hides the animation and stops both refresh indicators. init depends on mRefreshLayout
 * having been set by getContentView.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.api.Connect;
import com.milevex.bean.AttendanceManagement;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤管理
 */
@Route(path = "/app/learn/activity_kqgl")
public class AttendanceManagementActivity extends BaseActivity {

    /**
     * Zero-based page index sent as pNum; incremented before a load-more and decremented if that
     * request fails.
     */
    private int startPage = 0;
    /**
     * Backing list held by the adapter; the callbacks change it in place and then notify the
     * adapter.
     */
    private List<AttendanceManagement.DataBean.TsBean> attendanceManagements = new ArrayList<>();
    private String userid;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.recycler_view_news)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;

    private CommonAdapter mAdapter;
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        super.onCreate(savedInstanceState);
        setTitle("考勤记录");
        //初始化加载动画
        LottieComposition.Factory.fromAssetFileName(this, "main_middle_loading.json", (composition) -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(1);//反复
                // A repeat count of -1 keeps the animation looping until finshLoading cancels it.
                lottieAnimationView.setRepeatCount(-1);//次数
                lottieAnimationView.playAnimation();
            }
        });
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void init() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());
        mAdapter = new CommonAdapter<AttendanceManagement.DataBean.TsBean>(this, R.layout.layout_attendancemanagement_item, attendanceManagements) {
            @Override
            protected void convert(ViewHolder holder, AttendanceManagement.DataBean.TsBean dataBean, final int position) {
                TextView tv_attendancemanagement_name = holder.getView(R.id.tv_attendancemanagement_name);
                TextView tv_attendancemanagement_num = holder.getView(R.id.tv_attendancemanagement_num);
                tv_attendancemanagement_name.setText(dataBean.tn);
                // ac is shown as a count with the 条 suffix.
                tv_attendancemanagement_num.setText(dataBean.ac + "条");
            }
        };
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(AttendanceManagementActivity.this, AttendanceDetailsActivity.class);
                // position indexes the same list the adapter displays. The record's tId is passed
                // under "tid", which AttendanceDetailsActivity reads with getLong.
                intent.putExtra("tid", attendanceManagements.get(position).tId);
                startActivity(intent);
            }
        });
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // A refresh restarts from page 0, and what 0 replaces the list.
            startPage = 0;
            getData(startPage, userid, 0, false);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Another page is requested only when the list holds at least one full page. For
            // example, with a page size of 10 and 7 rows, the else branch just ends the load-more
            // indicator. With no hasMore flag here, an empty page only shows a toast.
            if (attendanceManagements.size() >= APIConsole.pageSize) {
                startPage++;
                getData(startPage, userid, 1, false);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
        // The first load passes isShow false, so the Lottie animation is the only progress
        // indicator.
        getData(startPage, userid, 0, false);
    }

    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_attendance_management, null);
        // Stores the inflated SmartRefreshLayout in mRefreshLayout, which init and onFinish both
        // use.
        mRefreshLayout = (SmartRefreshLayout) childContent.findViewById(R.id.refreshLayout);
        return childContent;
    }

    /**
     * 考勤管理数据
     *
     * @param startPage
     * @param userid
     * @param isShow    true加载框
     */
    public void getData(final int startPage, String userid, int what, boolean isShow) {
        // The query keys here are uId, pNum and pSize, cased differently from the detail request's
        // keys.
        EntityRequest request = new EntityRequest(Connect.INSTANCE.getAPP_ATTENDANCE_MANAGEMENT(), RequestMethod.GET, AttendanceManagement.class);
        request.setCancelSign("");
        request.add("uId", userid);
        request.add("pNum", startPage);
        request.add("pSize", APIConsole.pageSize);
        HttpListener httpListener = new HttpListener<AttendanceManagement>() {
            @Override
            public void onSucceed(int what, Result<AttendanceManagement> response) {
                try {
                    // what 0 clears the list first, so an error response leaves an empty list with
                    // the no-data view shown.
                    if (what == 0) {
                        attendanceManagements.clear();
                        AttendanceManagement attendanceManagement = response.getResult();
                        if (attendanceManagement != null && attendanceManagement.errCode == 1) {
                            if (attendanceManagement.data != null && attendanceManagement.data.ts != null && attendanceManagement.data.ts.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                                attendanceManagements.addAll(attendanceManagement.data.ts);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyDataSetChanged();
                                rl_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.error(attendanceManagement != null ? attendanceManagement.msg : "数据加载失败");
                            mAdapter.notifyDataSetChanged();
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } else if (what == 1) {
                        //加载更多
                        AttendanceManagement attendanceManagement = response.getResult();
                        // what 1 appends on success. An empty page leaves the list as it is and
                        // shows a toast.
                        if (attendanceManagement != null && attendanceManagement.errCode == 1) {
                            if (attendanceManagement.data != null && attendanceManagement.data.ts != null && attendanceManagement.data.ts.size() > 0) {
                                attendanceManagements.addAll(attendanceManagement.data.ts);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.normal("没有更多加载！");
                            }
                        } else {
                            ToastUtils.error(attendanceManagement.msg);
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
                    // Rolls back the load-more increment so a retry requests the same page. It
                    // names the field because the parameter shadows it.
                    AttendanceManagementActivity.this.startPage--;
                }
                ToastUtils.error("数据加载失败");
            }

            @Override
            public void onFinish(int what) {
                // Runs on both success and failure, so the animation is hidden and both indicators
                // stop whichever request finished.
                finshLoading();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);

        }
    }

    private void finshLoading() {
        // The visibility check makes later calls do nothing once the first call has hidden the
        // view.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
}
