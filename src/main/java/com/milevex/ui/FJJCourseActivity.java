/*
 * Shows the projects of one training as an expandable list of project groups with their courses,
 * and lets the user open a course or apply for the training's credit. onCreate reads the training
 * from the intent and setData wires the list, the refresh and the tv_fjj_sqxf and tv_fjj_yi_sqxf
 * labels. onResume then loads the project list: online it sends the GET_TRAIN_PROJECT request,
 * which also rewrites the cache for this training, and offline it reads that cache. A course click
 * fetches the course details online, or reads them from cache offline, and opens
 * CourseInfoActivity. Clicking tv_fjj_sqxf goes through a confirmation dialog whose Handler
 * message starts applyCredit.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.adapter.FJJCourseAdapter;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.FJJXMBean;
import com.milevex.bean.FJJXMListBean;
import com.milevex.bean.JJKCBean;
import com.milevex.dao.CourseManage;
import com.milevex.fragment.AgentWebH5Activity;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.http.request.StringRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.bean.Trains;
import com.milevex.util.ActivityManager;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.GsonUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FJJCourseActivity extends BaseActivity {
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place so the adapter's
     * reference stays valid, and notifyDataSetChanged must follow each change.
     */
    private List<FJJXMBean> fjjxms = new ArrayList<>();
    private FJJCourseAdapter mAdapter;
    /**
     * Cancel sign set on both NoHttp requests; onDestroy cancels every pending request that
     * carries it.
     */
    private static final String TAG = "FJJCourseActivity";
    private String projectid;
    private String userid;
    private String trainId;
    private String courseid;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    private PerferencesUtil perferencesUtil;
    private Trains.DataBean.ListBean trainBean;
    /**
     * When 1, clicking any course only shows prompt dialog 1034 and opens nothing.
     */
    private int creditBingdingTerm;
    @BindView(R.id.el_course_list)
    ExpandableListView el_course_list;

    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a missing extra gives trainId "0" rather
        // than null; every request and cache call below takes it as a string.
        trainId = getIntent().getExtras().getInt("trainId") + "";
        creditBingdingTerm = getIntent().getExtras().getInt("creditBingdingTerm");
        trainBean=(Trains.DataBean.ListBean)getIntent().getExtras().getSerializable("trainBean");
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        init();
        setData();

        ActivityManager.getInstance().addSQXFActivity(this);
        // The animation is parsed asynchronously from assets, and a null composition leaves the
        // view unset. Once started it loops until finshLoading cancels and hides it.
        LottieComposition.Factory.fromAssetFileName(this, "main_middle_loading.json", (composition) -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                lottieAnimationView.playAnimation();
            }
        });
    }

    private void setData() {
        mAdapter = new FJJCourseAdapter(fjjxms, this, glideRequest);
        el_course_list.setAdapter(mAdapter);
        // Returning true marks the click as consumed. Any exception thrown while handling it shows
        // a load-failure toast and returns false.
        el_course_list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            try {
                if (creditBingdingTerm == 1) {
                    PromptManager.PromptDialog(FJJCourseActivity.this,"您还未绑定学习卡，是否立即绑定？", "确定", "取消", 1034);
                } else {
                    if (Util.isNetwork(FJJCourseActivity.this)) {
                        // These fields, not locals, are what getCourseInfo's callback and the
                        // offline intent read, so they must be set before the request is sent.
                        courseid = fjjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                        projectid = fjjxms.get(groupPosition).getProjectId();
                        // coursesAll holds every course of the project, courses the ones other than the clicked one
                        List<JJKCBean> fjjkcs = fjjxms.get(groupPosition).getCourseList();
                        MyApplication.courses.clear();
                        MyApplication.coursesAll.clear();
                        // Each Course object goes into both lists, so the lists share instances.
                        // With three courses and childPosition 1, coursesAll ends with all three
                        // and courses with the first and third.
                        for (JJKCBean fjjkc : fjjkcs) {
                            Course course = new Course();
                            course.setId(fjjkc.getCourseId());
                            course.setName(fjjkc.getCourseName());
                            MyApplication.coursesAll.add(course);
                            MyApplication.courses.add(course);
                        }
                        // childPosition is an int, so this calls remove(int) and drops the entry
                        // at that index, not a matching object.
                        MyApplication.courses.remove(childPosition);
                        getCourseInfo(courseid, userid);
                    } else {
                        courseid = fjjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                        projectid = fjjxms.get(groupPosition).getProjectId();
                        // Offline, only details cached by an earlier online open of this course
                        // can be shown.
                        boolean isExit = CourseInfoUtil.isExitCourseInfo(courseid, this);
                        if (isExit) {
                            CourseDetails infoBean = CourseInfoUtil.getCourseInfo(courseid, this);

                            Intent intent = new Intent(this, CourseInfoActivity.class);
                            intent.putExtra("courseinfo", infoBean);
                            intent.putExtra("projectId",
                                    projectid);
                            intent.putExtra("courseId", courseid);
                            intent.putExtra("trainingId", trainId);
                            intent.putExtra("flag", 0);
                            startActivity(intent);
                        } else {
                            ToastUtils.error("课程信息没有缓存！");
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.load_data_fail));
                return false;
            }
        });
        // Picks the credit label. creditStatus 2 shows only tv_fjj_yi_sqxf. Otherwise, studyStatus
        // 2 with examStatus null or 2 shows only tv_fjj_sqxf. Any other combination, or a missing
        // trainBean, trainProcess or creditStatus, hides both; for example studyStatus 2 with
        // examStatus 1 hides both.
        if(trainBean!=null && trainBean.trainProcess!=null){
            Integer creditStatus = trainBean.trainProcess.creditStatus;
            if (creditStatus != null) {
                if(trainBean.trainProcess.creditStatus==2){
                    tv_fjj_sqxf.setVisibility(View.GONE);
                    tv_fjj_yi_sqxf.setVisibility(View.VISIBLE);
                }else {
                    Integer examStatus = trainBean.trainProcess.examStatus;
                    int  studyStatus=trainBean.trainProcess.studyStatus;
                    // Short-circuiting keeps a null examStatus from being unboxed. When it is null
                    // and studyStatus is 2, the first clause already succeeds; when studyStatus is
                    // not 2, the second clause stops before comparing examStatus.
                    if((examStatus==null && studyStatus==2) || (studyStatus==2 && examStatus==2)){
                        tv_fjj_sqxf.setVisibility(View.VISIBLE);
                        tv_fjj_yi_sqxf.setVisibility(View.GONE);
                    }else {
                        tv_fjj_sqxf.setVisibility(View.GONE);
                        tv_fjj_yi_sqxf.setVisibility(View.GONE);
                    }
                }

            } else {
                tv_fjj_sqxf.setVisibility(View.GONE);
                tv_fjj_yi_sqxf.setVisibility(View.GONE);
            }
        }else {
            tv_fjj_sqxf.setVisibility(View.GONE);
            tv_fjj_yi_sqxf.setVisibility(View.GONE);
        }


        tv_fjj_sqxf.setOnClickListener(this);

        // Pull-to-refresh passes isShow false, so its onFinish leaves the loading animation alone.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> getData(trainId, userid, false));

    }


    private void init() {
        // Only pull-to-refresh is used: getData sends no page parameter, so there is nothing
        // further to load.
        mRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reloads after coming back from
        // CourseInfoActivity.
        getData();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void getData() {
        if (Util.isNetwork(FJJCourseActivity.this)) {
            getData(trainId, userid, true);
        } else {
            // offline: show the cached projects
            try {
                // The cached list replaces the current rows. The finally block hides the animation
                // even when reading the cache throws.
                fjjxms.clear();
                List<FJJXMBean> jjxm = CourseInfoUtil.getFJJXMS(getApplicationContext(), trainId);

                fjjxms.addAll(jjxm);

                mAdapter.notifyDataSetChanged();
                if (fjjxms.size() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.load_data_fail));
            } finally {
                finshLoading();
            }
        }
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("我的项目");
        View childContent = View.inflate(this, R.layout.activity_course, null);
        mRefreshLayout = (SmartRefreshLayout) childContent.findViewById(R.id.refreshLayout);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_fjj_sqxf:
                if (Util.isNetwork(this)) {
                    // The '#.#' pattern keeps at most one decimal: a creditValue of "3.0" prints
                    // as "3", "2.5" stays "2.5", and an empty creditValue prints "0".
                    NumberFormat nf = new DecimalFormat("#.#");
                    String xmfl=trainBean.projectTypeName;
                    String xffl=trainBean.creditTypeName;
                    String credits = nf.format(TextUtils.isEmpty(trainBean.creditValue) ? 0 : Double.valueOf(trainBean.creditValue));
                    // The confirmation is delivered to handler rather than handled here.
                    PromptManager.PromptDialog(this,"您即将申请"+xmfl+xffl+credits+"分", "确定", "取消", 1026, handler);
                }else {
                    ToastUtils.error(getString(R.string.no_network));
                }

                break;
        }
        // Forwarded for every click, including tv_fjj_sqxf, so the base activity still handles its
        // own views.
        super.onClick(v);
    }

    /**
     * Fetches one course's details and opens CourseInfoActivity. The request uses courseId, but
     * the cache and the intent use the courseid and projectid fields. onFailed reports a network
     * error; onFinish does nothing here.
     */
    private void getCourseInfo(String courseId, String userid) {
        EntityRequest<CourseDetails> request = new EntityRequest<>(Connect.INSTANCE.getCOURSE_INFO(), CourseDetails.class);
        request.setCancelSign(TAG);

        request.add("trainingId", trainId);
        request.add("courseId", courseId);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(this, "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
            @Override
            public void onSucceed(int what, Result<CourseDetails> result) {
                try {
                    CourseDetails courseDetails = result.getResult();
                    if (courseDetails != null) {
                        // Deleting first keeps one cached copy per course, so the fresh details
                        // replace any older entry before they are passed to CourseInfoActivity.
                        CourseManage.getInstance(FJJCourseActivity.this).deleteCourseInfo(courseid);
                        CourseInfoUtil.addCourseInfo(courseid, courseDetails, projectid, FJJCourseActivity.this);
                        Intent intent = new Intent(FJJCourseActivity.this, CourseInfoActivity.class);
                        intent.putExtra("courseinfo", courseDetails);
                        intent.putExtra("projectId",
                                projectid);
                        intent.putExtra("courseId", courseid);
                        intent.putExtra("trainingId", trainId);
                        intent.putExtra("flag", 0);
                        startActivity(intent);
                    } else {
                        ToastUtils.error(getString(R.string.load_course_faild));
                    }
                } catch (Exception e) {
                    ToastUtils.error(getString(R.string.load_course_faild));
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void getSQXF(){
        UserMethods.applyCredit(new MyObserver<JSONObject>(this,
                new ObserverOnNextListener<JSONObject>() {
                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            // A status of 0 carries an info message whose form depends on code: 1
                            // offers the purchase page, 2 opens prompt dialog 1034, and anything
                            // else shows a plain message. A status of 1 marks success. Other
                            // statuses change nothing, and a missing status throws on unboxing,
                            // which the catch reports as a failure.
                            int status = result.getInteger("status");
                            if (status == 0) {
                                String message = result.getString("info");
                                if (result.containsKey("code")) {
                                    int code = result.getInteger("code");
                                    if (code == 1) {
                                        showMessageToBuy(message,trainId);
                                    }else if (code == 2) {
                                        PromptManager.PromptDialog(FJJCourseActivity.this, message, "确定", "取消", 1034);
                                    } else {
                                        showMessage(message);
                                    }
                                } else {
                                    showMessage(message);
                                }
                            } else if (status == 1) {

                                ActivityManager.getInstance().sqxfExit();
                                tv_fjj_sqxf.setVisibility(View.GONE);
                                tv_fjj_yi_sqxf.setVisibility(View.VISIBLE);
                                ToastUtils.success("申请学分成功");
                            }
                        } catch (Exception e) {
                            ToastUtils.error("申请学分失败");
                        } finally {
                            // Runs after every onNext outcome, including exceptions.
                            endLoading();
                        }
                    }

                    @Override
                    public void onError(int what, @NotNull Throwable e) {
                        ToastUtils.normal(getString(R.string.host_unknown));
                    }
                },
                true,
                "正在申请学分..."), Config.INSTANCE.getUserId(), trainId,null, Config.INSTANCE.getToken());
    }

    private void getData(String trainId, String userid, boolean isShow) {
        StringRequest request = new StringRequest(Connect.INSTANCE.getGET_TRAIN_PROJECT());
        request.setCancelSign(TAG);
        request.add("trainingId", trainId);
        request.add("userId", userid);
        HttpListener httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                try {
                    FJJXMListBean fjjxmList = (FJJXMListBean) GsonUtil.json2Object(result.getResult(), FJJXMListBean.class);
                    // Only a non-empty list replaces the rows and the cache. An empty or
                    // unparsable response leaves the old rows and the cached copy untouched.
                    if (fjjxmList != null && fjjxmList.getList() != null && fjjxmList.getList().size() > 0) {
                        mRefreshLayout.finishRefresh(true);
                        rl_no_data.setVisibility(View.GONE);
                        fjjxms.clear();
                        List<FJJXMBean> fjjxmsdata = fjjxmList.getList();
                        // Delete-then-add keeps one cached copy per trainId for the offline branch
                        // of getData().
                        CourseInfoUtil.deleteFJJXM(FJJCourseActivity.this, trainId);
                        CourseInfoUtil.addFJJXM(trainId, fjjxmsdata, FJJCourseActivity.this);
                        fjjxms.addAll(fjjxmsdata);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mRefreshLayout.finishRefresh(false);
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onFailed(int what) {
                mRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onFinish(int what) {
                // isShow is true only when the load comes from getData(), not from
                // pull-to-refresh.
                if (isShow) {
                    finshLoading();
                }
                // The no-data panel follows the rows actually held. When this runs after an empty
                // response that kept older rows, it hides the panel that onSucceed had just shown.
                if (fjjxms.size() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending project and course-detail requests so their callbacks do not reach the
        // views of a destroyed activity.
        NoHttpUtils.getInstance().cancelBySign(TAG);
    }

    private void finshLoading() {
        // The visibility check makes repeated calls harmless once the animation is hidden.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    // 1026: the user confirmed the credit application dialog
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case 1026:
                    getSQXF();
                    break;
                default:
                    break;
            }
        }
    };

    protected void showMessageToBuy(String message, String trainingId) {
        // Confirm opens the purchase page in AgentWebH5Activity for this training, and cancel only
        // dismisses. setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so an
        // outside tap or back dismisses it despite setCancelable(false).
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {
                    AgentWebH5Activity.start(this, "https://pay.example/h5pay/shop_buy.html", trainingId);
                });
        builder.setNegativeButton("取消", (dialog, id) -> {
        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
