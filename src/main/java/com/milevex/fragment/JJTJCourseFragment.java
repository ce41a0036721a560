/*
 * Shows the projects of one training as an expandable list: each project is a group, each of its
 * courses is a child, and some groups also get an "apply for credits" child at the top. With a
 * network, getData fetches the list, replaces the local cache for this training and passes it to
 * setJJXM; without one, getCourseData reads that cache and applies the same credit formatting and
 * apply-row insertion. Both paths refill the shared jjxms list that the adapter reads. Tapping a
 * course opens CourseInfoActivity with request code 1035, using fresh or cached details, and a
 * 1035 result reloads the list. Tapping an apply row shows a confirm prompt whose 1026 message
 * reaches the handler, and the handler calls getSQXF for the group saved in xmPosition.
 */
package com.milevex.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.adapter.JJCourseAdapter;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.JJKCBean;
import com.milevex.bean.JJXMBean;
import com.milevex.bean.JJXMListBean;
import com.milevex.dao.CourseManage;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.http.request.StringRequest;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.ui.CourseInfoActivity;
import com.milevex.ui.SearchResultActivity;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.GsonUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JJTJCourseFragment extends BaseAppFragment {

    /**
     * Cancel sign attached to the project-list request built in getData.
     */
    private static final String TAG = "JJTJCourseFragment";
    private View mRootView;
    @BindView(R.id.el_ii_course_list)
    ExpandableListView el_ii_course_list;
    @BindView(R.id.rl_no_project)
    RelativeLayout rl_no_project;
    @BindView(R.id.tv_jj_go_search)
    TextView tv_jj_go_search;
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;

    private String trainId;
    /**
     * courseid and projectid are set on each child tap and read again by the getCourseInfo
     * callback when it caches and forwards the details.
     */
    private String courseid;
    private String projectid;
    private JJCourseAdapter mAdapter;
    private int xmPosition;//记录项目在list中的位置
    /**
     * The adapter holds this list by reference and it is never reassigned, so every change is made
     * in place and followed by notifyDataSetChanged.
     */
    private List<JJXMBean> jjxms = new ArrayList<JJXMBean>();
    /**
     * Shows credits with at most one decimal, rounding half-even: "2.50" becomes "2.5", "3.0"
     * becomes "3" and "1.25" becomes "1.2".
     */
    NumberFormat nf;
    /**
     * These three values are copied from the tapped group only to build the text of the confirm
     * prompt.
     */
    private String credits;
    private int projectCategory;
    private int creditCateggory;

    /**
     * trainId is stored both in the field and in the arguments, because onCreate reads it back
     * from the arguments when the fragment is recreated.
     */
    public static JJTJCourseFragment getInstance(String trainId) {
        JJTJCourseFragment sf = new JJTJCourseFragment();
        sf.trainId = trainId;
        Bundle args = new Bundle();
        args.putString("trainId", trainId);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trainId = getArguments().getString("trainId");
        }
        // nf is created here, so setJJXM and getCourseData can only run after onCreate.
        nf = new DecimalFormat("#.#");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_jj_course, null);
        // Binding must happen before the Lottie callback below uses lottieAnimationView.
        ButterKnife.bind(this, mRootView);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        // The request in getData sends no paging parameters, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        // The asset loads asynchronously and then loops indefinitely until finshLoading cancels
        // and hides it. A null composition leaves the view without animation.
        LottieComposition.Factory.fromAssetFileName(mContext, "main_middle_loading.json", (composition) -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.playAnimation();
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new JJCourseAdapter(jjxms, mContext, glideRequest);
        el_ii_course_list.setAdapter(mAdapter);
        tv_jj_go_search.setOnClickListener(v -> {
            if (Util.isNetwork(mContext)) {
                Intent intent1 = new Intent(mContext, SearchResultActivity.class);
                startActivity(intent1);
            } else {
                ToastUtils.error(getString(R.string.no_network));
            }

        });
        el_ii_course_list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // xmPosition is recorded before anything else so that the handler's 1026 case and the
            // success branch of getSQXF both act on this group.
            xmPosition = groupPosition;
            if (Util.isNetwork(mContext)) {
                if (jjxms.get(groupPosition).getCourseList().get(childPosition).isSQXF()) {//申请学分
                    projectCategory = jjxms.get(groupPosition).getProjectCategory();
                    creditCateggory = jjxms.get(groupPosition).getCreditCateggory();
                    credits = jjxms.get(groupPosition).getCredits();
                    String xmfl = CourseInfoUtil.getProjectCategory(projectCategory);
                    String xffl = CourseInfoUtil.getCreditCateggory(creditCateggory);
                    // Message code 1026 is the one the handler turns into getSQXF.
                    PromptManager.PromptDialog(getActivity(), "您即将申请" + xmfl + xffl + credits + "分", "确定", "取消", 1026, handler);
                } else {
                    // For a normal course, MyApplication.coursesAll is rebuilt from every real
                    // course in the group, and MyApplication.courses from the same courses minus
                    // the tapped one.
                    boolean isSqxf = false;
                    List<JJKCBean> fjjkcs = jjxms.get(groupPosition).getCourseList();
                    MyApplication.courses.clear();
                    MyApplication.coursesAll.clear();
                    for (JJKCBean fjjkc : fjjkcs) {
                        if (!fjjkc.isSQXF()) {
                            Course course = new Course();
                            course.setId(fjjkc.getCourseId());
                            course.setName(fjjkc.getCourseName());
                            MyApplication.coursesAll.add(course);
                            MyApplication.courses.add(course);
                        } else {
                            isSqxf = true;
                        }
                    }
                    // When the apply row is present it is child 0 but is not copied, so list
                    // indices are one lower than child positions. Example: with the apply row and
                    // three courses, tapping childPosition 2 removes index 1, leaving courses with
                    // the first and third courses.
                    if (isSqxf) {
                        MyApplication.courses.remove(childPosition - 1);
                    } else {
                        MyApplication.courses.remove(childPosition);
                    }
                    courseid = jjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                    projectid = jjxms.get(groupPosition).getProjectId();
                    getCourseInfo(courseid, Config.INSTANCE.getUserId());
                }

            } else {
                // Offline, the tap uses the details that getCourseInfo cached earlier for this
                // course, if there are any.
                try {
                    courseid = jjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                    projectid = jjxms.get(groupPosition).getProjectId();
                    boolean isExit = CourseInfoUtil.isExitCourseInfo(courseid, mContext);
                    if (isExit) {
                        CourseDetails infoBean = CourseInfoUtil.getCourseInfo(courseid, mContext);
                        Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
                        intent.putExtra("courseinfo", infoBean);
                        intent.putExtra("projectId", projectid);
                        intent.putExtra("courseId", courseid);
                        intent.putExtra("trainingId", trainId);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, 1035);
                    } else {
                        // An offline tap on the apply row shows the no-network toast only when
                        // getIsBind() is 1; otherwise nothing happens.
                        if (jjxms.get(groupPosition).getCourseList().get(childPosition).isSQXF()) {
                            if (jjxms.get(groupPosition).getIsBind() == 1) {
                                ToastUtils.error(getString(R.string.no_network));
                            }
                        } else {
                            ToastUtils.error("课程信息没有缓存！");
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether in an index lookup or in reading the cache, ends in the
                    // same load-failed toast.
                    ToastUtils.error(getString(R.string.load_data_fail));
                }

            }
            // Returning true marks the child click as handled.
            return true;
        });
        mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
            // isShow is false here because the refresh header, not the Lottie view, shows progress
            // for a pull-to-refresh.
            getData(Config.INSTANCE.getUserId(), trainId, false);
        });
    }

    @Override
    protected void loadData() {
        // jjxms is never null, so the request is made only while the list is empty; otherwise the
        // loading animation is just dismissed.
        if (jjxms != null && jjxms.size() <= 0) {
            getCourseData();
        } else {
            finshLoading();
        }
    }

    private void getCourseData() {
        if (Util.isNetwork(mContext)) {
            // isShow is true so that onFinish hides the first-load animation.
            getData(Config.INSTANCE.getUserId(), trainId, true);
        } else {
            jjxms.clear();
            try {
                // "1" is the same cache key that getData uses to delete and store this training's
                // list.
                List<JJXMBean> jjxm = com.milevex.util.CourseInfoUtil.getJJXMS(getActivity(), trainId, "1");
                for (JJXMBean j : jjxm) {
                    String credits = j.getCredits();
                    // Empty credits become "0". A non-numeric value makes Double.valueOf throw,
                    // which lands in the catch below.
                    j.setCredits(nf.format(TextUtils.isEmpty(credits) ? 0 : Double.valueOf(credits)));
                    int applyCredit = j.getApplyCredit();//1可申请
                    int isApply = j.getIsApply();//0显示1隐藏
                    // Every cached course is marked as a normal course before the apply row is
                    // added, so only the inserted row carries the flag.
                    for (JJKCBean jjkc:j.getCourseList()){
                        jjkc.setSQXF(false);
                    }
                    // The apply row is added only when applyCredit is 1 and isApply is 0. It goes
                    // in at index 0, which the child-click and getSQXF code rely on.
                    if (applyCredit == 1 && isApply == 0) {
                        JJKCBean jjkcBean = new JJKCBean();
                        jjkcBean.setSQXF(true);
                        j.getCourseList().add(0, jjkcBean);
                    }
                }
                jjxms.addAll(jjxm);
                mAdapter.notifyDataSetChanged();
                if (jjxms.size() == 0) {
                    rl_no_project.setVisibility(View.VISIBLE);
                } else {
                    rl_no_project.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.load_data_fail));
            } finally {
                // The animation is hidden whether or not the cache read succeeded.
                finshLoading();
            }
        }
    }

    /**
     * getData caches the server list before calling this method, so the offline path in
     * getCourseData repeats the same credit formatting and apply-row insertion on what it reads
     * back.
     */
    private void setJJXM(List<JJXMBean> jjxmsdata) throws Exception {
        for (JJXMBean jjxm : jjxmsdata) {
            String credits = jjxm.getCredits();
            jjxm.setCredits(nf.format(TextUtils.isEmpty(credits) ? 0 : Double.valueOf(credits)));
            int applyCredit = jjxm.getApplyCredit();//1可申请
            int isApply = jjxm.getIsApply();//0显示1隐藏
            for (JJKCBean jjkc:jjxm.getCourseList()){
                jjkc.setSQXF(false);
            }
            if (applyCredit == 1 && isApply == 0) {
                JJKCBean jjkcBean = new JJKCBean();
                jjkcBean.setSQXF(true);
                jjxm.getCourseList().add(0, jjkcBean);
            }
        }
        // The old contents are cleared only after the loop, so an exception during formatting
        // leaves the previous list on screen.
        jjxms.clear();
        jjxms.addAll(jjxmsdata);
        mAdapter.notifyDataSetChanged();
    }

    private void getData(String userid, String trainId, boolean isShow) {
        StringRequest request = new StringRequest(Connect.INSTANCE.getGET_JJ_TJXM());
        request.setCancelSign(TAG);
        request.add("userId", userid);
        request.add("trainingId", trainId);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                try {
                    JJXMListBean jjxmList = (JJXMListBean) GsonUtil.json2Object(response.getResult(), JJXMListBean.class);
                    List<JJXMBean> jjxmsdata = jjxmList.getList();
                    // The cached list for this training is replaced before display, even when the
                    // server returns an empty list.
                    CourseInfoUtil.deleteJJXM(mContext, trainId, "1");
                    CourseInfoUtil.addJJXM(trainId, "1", jjxmsdata, mContext);
                    mRefreshLayout.finishRefresh(true);
                    if (jjxmsdata != null && jjxmsdata.size() > 0) {
                        rl_no_project.setVisibility(View.GONE);
                        setJJXM(jjxmsdata);
                    } else {
                        rl_no_project.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse or cache failure hides the empty view and reports the refresh as
                    // failed, and the previous list stays on screen.
                    rl_no_project.setVisibility(View.GONE);
                    mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onFailed(int what) {
                // A network failure leaves both the displayed list and the cache unchanged.
                mRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onFinish(int what) {
                // Only the initial load hides the Lottie animation; pull-to-refresh passes false.
                if (isShow) {
                    finshLoading();
                }
            }
        });
    }


    /**
     * 获取课程详细信息
     *
     * @param courseId
     */
    private void getCourseInfo(String courseId, String userid) {
        // The progress dialog passed to NoHttpUtils covers the request, and on success
        // CourseInfoActivity is opened with the same extras that the offline branch of the child
        // click uses.
        EntityRequest<CourseDetails> request = new EntityRequest<>(Connect.INSTANCE.getCOURSE_INFO(), CourseDetails.class);
        request.setCancelSign("");
        request.add("trainingId", trainId);
        request.add("courseId", courseId);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(getActivity(), "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
            @Override
            public void onSucceed(int what, Result<CourseDetails> response) {
                try {
                    CourseDetails courseDetails = response.getResult();
                    if (courseDetails != null) {
                        // The old cached details are deleted and the new ones saved with
                        // projectid, so a later offline tap on this course finds them.
                        CourseManage.getInstance(mContext).deleteCourseInfo(courseid);
                        CourseInfoUtil.addCourseInfo(courseid, courseDetails, projectid, mContext);
                        Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
                        intent.putExtra("courseinfo", courseDetails);
                        intent.putExtra("projectId", projectid);
                        intent.putExtra("courseId", courseid);
                        intent.putExtra("trainingId", trainId);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, 1035);
                    } else {
                        // getString needs the fragment to be attached, and the reply can arrive
                        // after it has been detached.
                        if (isAdded()) {
                            ToastUtils.error(getString(R.string.load_course_faild));
                        }
                    }
                } catch (Exception e) {
                    if (isAdded()) {
                        ToastUtils.error(getString(R.string.load_course_faild));
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is reported as one page
        // view.
        MobclickAgent.onPageEnd("推荐项目继教");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("推荐项目继教");
    }

    /**
     * On status 0 the "info" text is shown according to "code": 1 opens the buy dialog, 2 shows a
     * prompt with code 1034, and any other code or a missing code shows a plain message. On status
     * 1 the apply row is removed.
     */
    private void getSQXF(String projectid) {
        UserMethods.applyCredit(new MyObserver<JSONObject>(getContext(), new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onError(int what, @NotNull Throwable e) {
                ToastUtils.normal(getString(R.string.host_unknown));
            }
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInteger("status");
                    if (status == 0) {
                        String fail = jsonObject.getString("info");
                        if (jsonObject.containsKey("code")) {
                            int code = jsonObject.getInteger("code");
                            if (code == 1) {
                                showMessageToBuy(fail);
                            } else if (code == 2) {
                                PromptManager.PromptDialog(getActivity(), fail, "确定", "取消", 1034);
                            } else {
                                showMessage(fail);
                            }

                        } else {
                            showMessage(fail);
                        }
                    } else if (status == 1) {//申请成功，移除申请学分项
                        // Assumes xmPosition still points at the tapped group and that its apply
                        // row is still at index 0.
                        jjxms.get(xmPosition).setApplyCredit(0);
                        jjxms.get(xmPosition).getCourseList().remove(0);
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.success("申请学分成功！");
                    }

                } catch (Exception e) {
                    // A missing status makes the unboxing of getInteger throw, which also ends up
                    // here.
                    ToastUtils.error("申请学分失败");
                } finally {
                    endLoading();
                }
            }
        }, true, "正在申请学分..."), Config.INSTANCE.getUserId(), trainId, projectid, Config.INSTANCE.getToken());

    }


    /**
     * Receives code 1026 from the confirm prompt built in the child click; every other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1026:
                    getSQXF(jjxms.get(xmPosition).getProjectId());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1035:
                // The list is reloaded, from the server or from the cache, only when both the
                // request code and the result code are 1035.
                if (resultCode == 1035) {
                    getCourseData();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finshLoading() {
        // The visibility check makes repeated calls harmless once the animation has been hidden.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    protected void showMessageToBuy(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示")
                .setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> AgentWebH5Activity.start(getContext(), "https://pay.example/h5pay/shop_buy.html", trainId)
                ).setNegativeButton("取消", (dialog, id) -> {

                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

}
