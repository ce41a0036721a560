/*
 * Shows the continuing-education projects of one training as an expandable list: each group is a
 * project and each child is one of its courses. Projects come from the server when online, are
 * cached under the training id and tag "0", and come from that cache when offline. Both paths call
 * the same normalisation, which formats credits and may put a placeholder child at index 0 to
 * offer a credit application. Confirmation dialogs post codes to the handler, which acts on the
 * group index stored in xmPosition by the last click. Results from the course detail screen and
 * EventBus events with code 1036 reload the list.
 */
package com.milevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.airbnb.lottie.LottieDrawable;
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
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 继教课程
 */
public class JJCourseFragment extends BaseAppFragment {

    /**
     * Cancel sign for the project list and project delete requests.
     */
    private static final String TAG = "JJCourseFragment";

    /**
     * Group positions index jjxms, and child positions index that project's getCourseList(),
     * placeholder included.
     */
    @BindView(R.id.el_ii_course_list)
    ExpandableListView el_ii_course_list;//项目列表
    @BindView(R.id.tv_jj_go_search)
    TextView tv_jj_go_search;//我要去搜索
    /**
     * Shown only when a load yields no projects.
     */
    @BindView(R.id.rl_no_project)
    RelativeLayout rl_no_project;
    /**
     * Plays from onCreateView until finshLoading hides it.
     */
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;

    /**
     * Set by getInstance and restored from the arguments in onCreate. It is sent with every
     * request and is part of the cache key for projects.
     */
    private String trainId;
    /**
     * Set on child click before getCourseInfo and read again in its success callback, so a later
     * click replaces them.
     */
    private String courseid;
    private String projectid;
    private String userid;

    private PerferencesUtil perferencesUtil;

    /**
     * The adapter holds this same list. It is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged shows new data.
     */
    private List<JJXMBean> jjxms = new ArrayList<JJXMBean>();
    private JJCourseAdapter mAdapter;
    private View mRootView;

    /**
     * Group index shared between a click and the later dialog, handler or network callback. If
     * jjxms changes in between, the index can point to a different project.
     */
    private int xmPosition;
    /**
     * At most one decimal and no trailing zero: "2.46" becomes "2.5" and "3.0" becomes "3".
     */
    NumberFormat nf;
    private int projectCategory;
    private int creditCateggory;
    private String credits;

    /**
     * Receives the codes passed to PromptManager.PromptDialog: 1023 deletes the project at
     * xmPosition and 1026 applies for its credits.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1023://删除项目
                    getDeleteProject(jjxms.get(xmPosition).getProjectId(), userid);
                    break;
                case 1026://申请学分
                    getSQXF(jjxms.get(xmPosition).getProjectId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The id goes into both the field and the arguments, so a fragment rebuilt by the system gets
     * it back in onCreate.
     */
    public static JJCourseFragment getInstance(String trainingId) {
        JJCourseFragment sf = new JJCourseFragment();
        sf.trainId = trainingId;
        Bundle args = new Bundle();
        args.putString("trainingId", trainingId);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trainId = getArguments().getString("trainingId");
        }
        perferencesUtil = PerferencesUtil.getinstance(getActivity());
        // An empty string is used when no user id is stored.
        userid = perferencesUtil.getString("userid", "");
        nf = new DecimalFormat("#.#");
    }

    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_jj_course, null);
        ButterKnife.bind(this, mRootView);
        // The refresh layout is found by hand and only pull-to-refresh is enabled.
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);

        // The composition loads asynchronously. When it arrives, the animation loops until
        // finshLoading cancels it.
        LottieComposition.Factory.fromAssetFileName(mContext, "main_middle_loading.json", composition -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                lottieAnimationView.playAnimation();
            }
        });

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shares jjxms by reference with the adapter.
        mAdapter = new JJCourseAdapter(jjxms, mContext, glideRequest);
        el_ii_course_list.setAdapter(mAdapter);
        tv_jj_go_search.setOnClickListener(view1 -> {
            if (Util.isNetwork(mContext)) {
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.error(getString(R.string.no_network));
            }
        });
        // Child click. A placeholder row asks to apply for credits, and a course row opens its
        // detail screen, from the server when online or from the cache when offline.
        el_ii_course_list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            xmPosition = groupPosition;
            if (Util.isNetwork(mContext)) {
                //网络正常状态
                if (jjxms.get(groupPosition).getCourseList().get(childPosition).isSQXF()) {//申请学分
                    //获取项目分类
                    projectCategory = jjxms.get(groupPosition).getProjectCategory();
                    //获取学分分类
                    creditCateggory = jjxms.get(groupPosition).getCreditCateggory();
                    //获取学分
                    credits = jjxms.get(groupPosition).getCredits();

                    // The category labels and the formatted credits form the prompt text.
                    // Confirming sends 1026 to the handler.
                    String xmfl = CourseInfoUtil.getProjectCategory(projectCategory);
                    String xffl = CourseInfoUtil.getCreditCateggory(creditCateggory);
                    PromptManager.PromptDialog(getActivity(), "您即将申请" + xmfl + xffl + credits + "分", "确定", "取消", 1026, handler);
                } else {
                    // Rebuilds the shared course lists from the real course rows and skips the
                    // placeholder. coursesAll keeps every course, and courses drops the one being
                    // opened.
                    List<JJKCBean> fjjkcs = jjxms.get(groupPosition).getCourseList();
                    MyApplication.courses.clear();
                    MyApplication.coursesAll.clear();
                    boolean isSqxf = false;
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
                    // The placeholder is at child index 0, so course rows are shifted by one.
                    // Example: childPosition 3 with a placeholder removes index 2 from courses.
                    if (isSqxf) {
                        MyApplication.courses.remove(childPosition - 1);
                    } else {
                        MyApplication.courses.remove(childPosition);
                    }
                    // Stored in fields because the success callback of getCourseInfo reads the
                    // fields, not its arguments.
                    courseid = jjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                    projectid = jjxms.get(groupPosition).getProjectId();
                    getCourseInfo(courseid, userid);//获取课程详情
                }
            } else {
                // Offline: only a course whose details were cached by an earlier online open can
                // be shown.
                try {
                    courseid = jjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                    projectid = jjxms.get(groupPosition).getProjectId();
                    boolean isExit = CourseInfoUtil.isExitCourseInfo(courseid, mContext);
                    if (isExit) {
                        //如果有缓存
                        CourseDetails infoBean = CourseInfoUtil.getCourseInfo(courseid, mContext);
                        Intent intent2 = new Intent(getActivity(), CourseInfoActivity.class);
                        intent2.putExtra("courseinfo", infoBean);
                        intent2.putExtra("projectId", projectid);
                        intent2.putExtra("courseId", courseid);
                        intent2.putExtra("trainingId", trainId);
                        intent2.putExtra("flag", 0);
                        // Request code 1036 matches onActivityResult, which reloads the projects.
                        startActivityForResult(intent2, 1036);
                    } else {
                        //如果没有缓存
                        if (!jjxms.get(groupPosition).getCourseList().get(childPosition).isSQXF()) {
                            ToastUtils.error("课程信息没有缓存！");
                        } else {
                            if (jjxms.get(groupPosition).getIsBind() == 1) {
                                ToastUtils.error(getString(R.string.no_network));
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.error(getString(R.string.load_data_fail));
                }
            }
            // Consumes every child click.
            return true;
        });

        // Only group rows offer deletion. Long clicks on children return false and are not
        // consumed.
        el_ii_course_list.setOnItemLongClickListener((parent, view1, position, id) -> {
            boolean flag = false;
            //获取当前是组还是项
            if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                //当前是组,获取展开列表类型的长整型位置，通过它可以获取当前的位置类型
                long packedPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                //通过上一步获取的长整型位置获取组的位置
                xmPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                // Confirming sends 1023 to the handler, which deletes the project at xmPosition.
                PromptManager.PromptDialog(getActivity(), "确定删除【" + jjxms.get(xmPosition).getProjectName() + "】项目吗?", "确定", "取消", 1023, handler);
                flag = true;
            }
            return flag;
        });

        // Passes false so the refresh does not touch the loading animation.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            getData(false);
        });
    }

    /**
     * Chooses between a network load and the cached projects. It runs on the first load, after the
     * detail screen returns 1036, and on EventBus code 1036.
     */
    private void getCourseData() {
        //获取项目数据
        if (Util.isNetwork(mContext)) {
            //网络正常状态
            getData(true);
        } else {
            //网络异常状态加载项目缓存
            jjxms.clear();
            try {
                // Reads the same key that getData writes: trainId with tag "0".
                List<JJXMBean> jjxm = CourseInfoUtil.getJJXMS(getActivity(), trainId, "0");
                // Same normalisation as setJJXM. Running it twice on one bean would add a second
                // placeholder, so the SQXF flags are reset first.
                for (JJXMBean j : jjxm) {
                    //四舍五入
                    String credits = j.getCredits();
                    if (TextUtils.isEmpty(credits)) {
                        credits = "0";
                    }
                    // Empty credits count as "0". Text that is not a number throws and ends in the
                    // catch below.
                    j.setCredits(nf.format(Double.valueOf(credits)));
                    int applyCredit = j.getApplyCredit();
                    int isApply = j.getIsApply();

                    for (JJKCBean jjkc : j.getCourseList()) {
                        jjkc.setSQXF(false);
                    }

                    // Adds the placeholder only when the project allows applying (applyCredit 1)
                    // and has not applied yet (isApply 0).
                    if (applyCredit == 1 && isApply == 0) {//可以申请学分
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
            }
            // The offline path hides the loading animation here. The online path does so in
            // onFinish when isShow is true.
            finshLoading();
        }
    }

    //获取进级项目
    private void getData(boolean isShow) {
        // Fetches the project list, caches it and passes it to setJJXM.
        StringRequest request = new StringRequest(Connect.INSTANCE.getGET_JJ_PROJECT());
        request.setCancelSign(TAG);// 设置取消标记，方便取消请求
        request.add("userId", userid);// 请求参数:当前用户id
        request.add("trainingId", trainId);// 请求参数:专业id
        NoHttpUtils.getInstance().add(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<String> result) {
                try {
                    mRefreshLayout.finishRefresh();
                    String data = result.getResult();
                    //解析Json
                    JJXMListBean jjxmList = (JJXMListBean) GsonUtil.json2Object(data, JJXMListBean.class);
                    List<JJXMBean> jjxmsdata = jjxmList.getList();
                    // The cache is replaced before the emptiness check, so an empty answer also
                    // replaces what offline mode will read.
                    CourseInfoUtil.deleteJJXM(mContext, trainId, "0");
                    CourseInfoUtil.addJJXM(trainId, "0", jjxmsdata, mContext);
                    if (jjxmsdata != null && jjxmsdata.size() > 0) {
                        rl_no_project.setVisibility(View.GONE);
                        // Normalises the beans and swaps them into jjxms.
                        setJJXM(jjxmsdata);
                    } else {
                        jjxms.clear();
                        mAdapter.notifyDataSetChanged();
                        rl_no_project.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Parse or normalisation failure: the old list stays, the empty view is hidden
                    // and the refresh is marked as failed.
                    rl_no_project.setVisibility(View.GONE);
                    mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onFailed(int what) {
                mRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onFinish(int what) {
                // Only calls from getCourseData pass true and hide the animation, whatever the
                // result.
                if (isShow) {
                    finshLoading();
                }
            }
        });
    }

    //获取课程详情
    private void getCourseInfo(String courseId, final String userid) {
        EntityRequest<CourseDetails> request = new EntityRequest<>(Connect.INSTANCE.getCOURSE_INFO(), CourseDetails.class);
        request.setCancelSign("");
        request.add("trainingId", trainId);// 请求参数:专业id
        request.add("courseId", courseId);// 请求参数:课程id
        request.add("userId", userid);// 请求参数:当前用户id
        NoHttpUtils.getInstance().add(getActivity(), "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<CourseDetails> result) {
                try {
                    CourseDetails courseDetails = result.getResult();
                    if (courseDetails != null) {
                        // Any older cached copy of this course is deleted before the new one is
                        // added. The offline branch of the child click reads this entry.
                        CourseManage.getInstance(mContext).deleteCourseInfo(courseid);
                        CourseInfoUtil.addCourseInfo(courseid, courseDetails, projectid, mContext);
                        Intent intent2 = new Intent(getActivity(), CourseInfoActivity.class);
                        intent2.putExtra("courseinfo", courseDetails);
                        intent2.putExtra("projectId", projectid);
                        intent2.putExtra("courseId", courseid);
                        intent2.putExtra("trainingId", trainId);
                        intent2.putExtra("flag", 0);//在线:0
                        startActivityForResult(intent2, 1036);
                    } else {
                        ToastUtils.error(getString(R.string.load_course_faild));
                    }
                } catch (Exception e) {
                    ToastUtils.error(getString(R.string.load_course_faild));
                }
            }

            // Network failures give no message here.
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
        // Pairs with onPageStart in onResume to time the page in the analytics tool.
        MobclickAgent.onPageEnd("我的项目继教");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的项目继教");
    }

    //处理网络项目数据
    private void setJJXM(List<JJXMBean> jjxmsdata) throws Exception {
        for (JJXMBean j : jjxmsdata) {
            String credits = j.getCredits();
            if (TextUtils.isEmpty(credits)) {
                credits = "0";
            }
            j.setCredits(nf.format(Double.valueOf(credits)));
            int applyCredit = j.getApplyCredit();
            int isApply = j.getIsApply();

            for (JJKCBean jjkc : j.getCourseList()) {
                jjkc.setSQXF(false);
            }

            if (applyCredit == 1 && isApply == 0) {//可以申请学分
                JJKCBean jjkcBean = new JJKCBean();
                jjkcBean.setSQXF(true);
                j.getCourseList().add(0, jjkcBean);
            }
        }
        // Replaced only after every bean is normalised, so a throw above leaves the old list.
        jjxms.clear();
        jjxms.addAll(jjxmsdata);
        mAdapter.notifyDataSetChanged();
    }

    //申请学分
    private void getSQXF(String projectid) {
        UserMethods.applyCredit(new MyObserver<JSONObject>(getContext(), new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onError(int what, @NotNull Throwable e) {
                ToastUtils.normal(getString(R.string.host_unknown));
            }

            @Override
            public void onNext(JSONObject object) {
                try {
                    int status = object.getInteger("status");
                    // Status 0 is a refusal. Code 1 offers a purchase, code 2 shows a prompt with
                    // code 1034 and no handler, and anything else shows the server message as is.
                    if (status == 0) {
                        String fail = object.getString("info");
                        if (object.containsKey("code")) {
                            int code = object.getInteger("code");
                            if(code == 1){
                                showMessageToBuy(fail);
                            }else if(code == 2) {
                                PromptManager.PromptDialog(getActivity(), fail, "确定","取消",1034);
                            }else{
                                showMessage(fail);
                            }
                        }else{
                            showMessage(fail);
                        }
                    } else if (status == 1) {
                        // On success, applyCredit is set to 0 and the placeholder at index 0 is
                        // removed, so the project shows only its courses until the next reload.
                        jjxms.get(xmPosition).setApplyCredit(0);
                        jjxms.get(xmPosition).getCourseList().remove(0);
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.success("申请学分成功");
                    }
                } catch (Exception e) {
                    ToastUtils.error("申请学分失败");
                } finally {
                    endLoading();
                }
            }

        }, true, "正在申请学分..."), Config.INSTANCE.getUserId(), trainId, projectid, Config.INSTANCE.getToken());
    }


    //删除项目
    private void getDeleteProject(String projectId, final String userid) {
        final EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getDELETE_MY_PROJECT(), JSONObject.class);
        request.setCancelSign(TAG);// 设置取消标记，方便取消请求
        request.add("projectId", projectId);// 请求参数:当前项目id
        request.add("userId", userid);// 请求参数:当前用户id
        NoHttpUtils.getInstance().add(mContext, "正在删除项目...", true, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<JSONObject> result) {
                try {
                    int success = result.getResult().getInteger("success");
                    // A success field of 0 means the server deleted the project. The row at
                    // xmPosition is then removed locally without a reload.
                    if (success == 0) {
                        jjxms.remove(xmPosition);
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.error(getString(R.string.delete_project_success));
                    } else if (success == 1) {
                        ToastUtils.error(getString(R.string.delete_project_faild));
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtils.error(getString(R.string.delete_project_faild));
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

    /**
     * An EventBus int event with code 1036 reloads the projects. Other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(int flag) {
        switch (flag) {
            case 1036:
                //同步课程详情
                getCourseData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        // Loads only while the list is empty. Later calls just hide the loading animation and keep
        // the list shown.
        if (jjxms != null && jjxms.size() <= 0) {
            getCourseData();
        } else {
            finshLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 只处理业务逻辑
        switch (requestCode) {
            case 1036:
                // Reloads only when the detail screen returns result code 1036 as well.
                if (resultCode == 1036) {
                    getCourseData();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finshLoading() {
        // The visibility check makes repeated calls do nothing.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server message in a dialog that the back key cannot dismiss but a touch outside
     * can. Confirming opens the purchase web page for trainId, and cancelling only closes the
     * dialog.
     */
    protected void showMessageToBuy(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示").setMessage(message).setCancelable(false).setPositiveButton("确定", (dialog, id) -> AgentWebH5Activity.start(getContext(), "https://shop.example/h5pay/shop_buy.html", trainId)).setNegativeButton("取消", (dialog, id) -> {

        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

}
