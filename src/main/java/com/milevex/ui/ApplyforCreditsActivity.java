/*
 * Lists the items a user can apply credits for and submits one application per confirmed tap.
 * getData loads the list into applyCredits, the same list the adapter renders, and shows or hides
 * the empty view. A row tap stores its index in pos and opens a confirm dialog through
 * PromptManager with code 1043 and the handler, and handleMessage then calls apply with that row's
 * TrainingId and Id. apply posts the request through UserMethods and, on status 1, removes the
 * matching row. Status 0 leads to a purchase dialog, another prompt or a plain message depending
 * on code.
 */
package com.milevex.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.bean.ApplyCredit;
import com.milevex.fragment.AgentWebH5Activity;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.view.ListViewDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description:申请学分
 */
@Route(path = "/app/learn/activity_sqxf")
public class ApplyforCreditsActivity extends BaseActivity {

    /**
     * Shown when a load returns a null or empty list, and hidden when it returns rows.
     */
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.recycler_view_news)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;          // 组件。
    /**
     * Looping loading animation, hidden by finshLoading once the first load finishes.
     */
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;

    private String userid;
    private CommonAdapter mAdapter;                                    // RecyclerView的Adapter。
    /**
     * Backing list shared with mAdapter; getData replaces its contents and apply removes from it,
     * so each change is followed by notifyDataSetChanged.
     */
    private List<ApplyCredit> applyCredits = new ArrayList<>();
    /**
     * Index of the last clicked row. The confirm message and the apply request read it.
     */
    private int pos;

    /**
     * One-decimal credit formatter, e.g. 2.0 shows as "2" and 3.5 as "3.5"; assigned in onCreate
     * before the adapter first binds a row.
     */
    NumberFormat nf;

    /**
     * Receives the confirm dialog's result; only what 1043, the code the row tap passes to
     * PromptDialog, triggers an application.
     */
    private Handler handler = new Handler(){

        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what) {
                case 1043:
                    // Reads the row at pos when the message arrives, so pos must still index the
                    // tapped row at that moment.
                    apply(applyCredits.get(pos).TrainingId,applyCredits.get(pos).Id);
                    break;
            }
        }
    };

    /**
     * Sends one credit application for the given training and project ids and reacts to the JSON
     * reply: status 0 carries an explanation in info, and status 1 means success.
     */
    private void apply(String trainingId,String projectId) {
        MyObserver<JSONObject> myObserver = new MyObserver<JSONObject>(this, new ObserverOnNextListener<JSONObject>() {

            @Override
            public void onError(int what, @NotNull Throwable e) {
                ToastUtils.normal(getString(R.string.host_unknown));
            }

            @Override
            public void onNext(JSONObject object) {
                try {
                    // fastjson's getInteger yields null for a missing key, so a reply without
                    // status fails on unboxing and reaches the catch below, which shows the
                    // failure toast.
                    int status = object.getInteger("status");
                    if (status==0){
                        String fail = object.getString("info");
                        // code is optional; without it, or with a value other than 1 or 2, the
                        // info text is simply shown.
                        if (object.containsKey("code")){
                            int code =  object.getInteger("code");
                            if (code==1){
                                // code 1 offers a purchase page for this training instead of a
                                // plain message.
                                showMessageToBuy(fail,trainingId);
                            }else if (code==2){
                                PromptManager.PromptDialog(ApplyforCreditsActivity.this, fail, "确定", "取消", 1034);
                            }else{
                                showMessage(fail);
                            }
                        }else{
                            showMessage(fail);
                        }
                    }else if (status==1) {
                        // Removes the row matching the applied ids, wherever it now sits.
                        for (int i = 0; i < applyCredits.size(); i++) {
                            ApplyCredit c = applyCredits.get(i);
                            if (TextUtils.equals(c.Id, projectId) && TextUtils.equals(c.TrainingId, trainingId)) {
                                applyCredits.remove(i);
                                // Stops after the first match, so only one row is removed even if
                                // the ids repeat.
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.success("申请学分成功");
                    }
                }catch (Exception e){
                    ToastUtils.error("申请学分失败");
                }finally {
                    // Runs after every onNext outcome, including a thrown exception.
                    endLoading();
                }
            }
        }, true, "正在申请学分...");

        // Sends the user id and token from Config, not the userid field read from preferences.
        UserMethods.applyCredit(myObserver,  Config.INSTANCE.getUserId(), trainingId, projectId, Config.INSTANCE.getToken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userid and nf are set before super.onCreate, so they are already in place during the
        // base class setup.
        userid = PerferencesUtil.getinstance(this).getString("userid","");
        nf = new DecimalFormat("#.#");
        super.onCreate(savedInstanceState);
        // Loads the animation asynchronously from assets; a null composition leaves the view
        // without an animation, and otherwise the loop runs until finshLoading hides it.
        LottieComposition.Factory.fromAssetFileName(this, "main_middle_loading.json", (LottieComposition composition) -> {
            if (composition!=null) {
                lottieAnimationView.setComposition(composition);
                //设置动画循环模式
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                //设置动画播放次数
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.playAnimation();
            }
        });
        setTitle("申请学分");
        // Must stay after super.onCreate, because it uses mRefreshLayout, which getContentView
        // assigns, and the bound views.
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void init() {
        // Only pull-to-refresh is used, since getData fetches the whole list in one request with
        // no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。

        // 创建Adapter，并指定数据集。
        mAdapter = new CommonAdapter<ApplyCredit>(this, R.layout.layout_applycredits_item, applyCredits) {
            @Override
            protected void convert(ViewHolder holder, ApplyCredit dataBean, int position) {
                TextView tv_applycredit_name = holder.getView(R.id.tv_applycredit_name);
                TextView tv_applycredit_category = holder.getView(R.id.tv_applycredit_category);
                TextView tv_applycredit_credits = holder.getView(R.id.tv_applycredit_credits);
                TextView tv_applycredit_type = holder.getView(R.id.tv_applycredit_type);
                tv_applycredit_name.setText(dataBean.Name);
                // ProjectType must hold a decimal integer string, since parseInt throws otherwise.
                tv_applycredit_category.setText(CourseInfoUtil.getProjectCategory(Integer.parseInt(dataBean.ProjectType)));
                tv_applycredit_type.setText(CourseInfoUtil.getCreditCateggory(dataBean.CategoryType));
                // Credit "2.50" parses to 2.5 and shows as 2.5分; an empty or null Credit is
                // treated as 0 and shows as 0分.
                String credit = nf.format(TextUtils.isEmpty(dataBean.Credit)?0d:Double.valueOf(dataBean.Credit));
                tv_applycredit_credits.setText(credit+"分");
            }
        };

        // 设置Item点击监听，确认后申请学分。
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Stores the tapped index for handleMessage, which reads it only after the user
                // confirms.
                pos = position;
                NumberFormat nf = new DecimalFormat("#.#");
                String name = applyCredits.get(pos).Name;
                String credits = nf.format(TextUtils.isEmpty(applyCredits.get(pos).Credit)?0d:Double.valueOf(applyCredits.get(pos).Credit));
                String credit =credits+ "分";
                String projectType = CourseInfoUtil.getProjectCategory(Integer.parseInt(applyCredits.get(pos).ProjectType));
                String categoryType = CourseInfoUtil.getCreditCateggory(applyCredits.get(pos).CategoryType);
                // For a row named A worth "2" credits, the message reads 您即将申请【A】 followed by the
                // project category, the credit category and 2分, separated by spaces.
                String msg = "您即将申请【"+name+"】"+projectType+" "+categoryType+" "+credit;
                PromptManager.PromptDialog(ApplyforCreditsActivity.this, msg, "确定", "取消", 1043, handler);
            }
        });
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        // A pull reloads with what 0, the only value onSucceed handles, and without a progress
        // dialog.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> getData(userid, 0, false));
        // 第一次刷新。
        getData(userid, 0, false);
    }

    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_apply_credits, null);
        mRefreshLayout = (SmartRefreshLayout) childContent.findViewById(R.id.refreshLayout);
        return childContent;
    }

    /**
     * 获取可申请学分列表
     *
     * @param userid
     * @param what
     * @param isShow
     */
    public void getData(String userid, int what, boolean isShow) {
        EntityListRequest<ApplyCredit> request = new EntityListRequest<>(Connect.INSTANCE.getAPP_APPLY_CREDIT(), RequestMethod.GET, ApplyCredit.class);
        request.setCancelSign("");
        request.add("userId", userid);
        HttpListener httpListener = new HttpListener<List<ApplyCredit>>() {
            @Override
            public void onSucceed(int what, Result<List<ApplyCredit>> result) {
                // Results for any what other than 0 are ignored.
                if (what == 0) {
                    // Clearing first makes each reload replace the list rather than append to it.
                    applyCredits.clear();
                    List<ApplyCredit> applyCreditList = result.getResult();
                    if (applyCreditList != null && applyCreditList.size() > 0) {
                        rl_no_data.setVisibility(View.GONE);
                        applyCredits.addAll(applyCreditList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        // A null or empty result leaves the list empty and shows the no-data view.
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error("数据加载失败");
            }

            @Override
            public void onFinish(int what) {
                // Placed in onFinish rather than onSucceed, so the refresh indicator and loading
                // animation stop after a failed load too.
                mRefreshLayout.finishRefresh();
                finshLoading();
            }
        };
        // isShow picks the overload that shows a progress message; both calls in this class pass
        // false.
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);
        }
    }

    private void finshLoading(){
        // Acts only while the animation is visible, so calls after the first load do nothing.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
    /**
     * 提示购买，确定后打开购买页面
     */
    protected void showMessageToBuy(String message,String trainingId) {
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {
                    String shopBuyPage = "https://pay.example/h5pay/shop_buy.html";
                    // Confirming opens the purchase page in AgentWebH5Activity with the training
                    // id; cancelling just closes the dialog.
                    AgentWebH5Activity.start(this, shopBuyPage , trainingId);
                })
                .setNegativeButton("取消", (dialog, id) -> {
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

}
