/*
 * Shows a training's projects as an expandable list of groups with their courses, and lets the
 * user open a course or submit the credit application. onResume calls getData every time; with a
 * network it requests the project-course list, and without one it reloads the list cached by
 * CourseInfoUtil, which each successful request replaces. Tapping a course online fetches its
 * details, refreshes their cached copy and opens CourseInfoActivity; offline it opens the cached
 * details instead. The apply button shows a confirm dialog tied to handler with code 1026, which
 * triggers getSQXF. Every request carries TAG as its cancel sign so that onDestroy can cancel
 * whatever is still pending.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.adapter.FJJCourseAdapter;
import com.milevex.api.MyApplication;
import com.milevex.api.PostField;
import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.FJJXMBean;
import com.milevex.bean.FJJXMListBean;
import com.milevex.bean.JJKCBean;
import com.milevex.bean.SQXFBean;
import com.milevex.dao.CourseManage;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.http.request.StringRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.GsonUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FJJCourseActivity extends BaseActivity {

    /**
     * Cancel sign attached to every request made here; onDestroy cancels by it.
     */
    private static final String TAG = "FJJCourseActivity";
    private ExpandableListView el_course_list;
    private FJJCourseAdapter mAdapter;
    /**
     * Backing list held by mAdapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps the same instance and notifyDataSetChanged shows the new rows.
     */
    private List<FJJXMBean> fjjxms = new ArrayList<>();
    private int groupPosition;
    /**
     * Set on each child click and read later in getCourseInfo's success callback to key the cache
     * and fill the intent, so it names the most recently tapped course.
     */
    private String courseid;
    private String userid;
    private PerferencesUtil perferencesUtil;
    private String trainId;
    private String projectid;
    /**
     * When true, the apply button shows; when false, sqxfBean's applyCredit decides which label
     * shows.
     */
    private boolean isSQXF;
    /**
     * Checked together with creditBingdingTerm: isBind 0 with term 1 blocks opening courses
     * online, and with term 2 blocks applying for credit; both cases show the bind prompt instead.
     */
    private int isBind;
    private int creditBingdingTerm;
    private SQXFBean sqxfBean;
    private RelativeLayout rl_no_data;
    private SwipeRefreshLayout swipe_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; getContentView depends on isSQXF and sqxfBean.
        trainId = getIntent().getExtras().getString("trainId");
        isSQXF = getIntent().getExtras().getBoolean("isSQXF",false);
        isBind = getIntent().getExtras().getInt("isBind");
        creditBingdingTerm = getIntent().getExtras().getInt("creditBingdingTerm");
        sqxfBean =(SQXFBean) getIntent().getExtras().getSerializable("sqxfBean");
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid","");
        // Registers this screen in the ActivityManager group that sqxfExit is called on after a
        // successful credit application.
        ActivityManager.getInstance().addSQXFActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a course screen refreshes the list.
        getData();
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter; this screen calls the network layer directly.
        return null;
    }

    /**
     * 获取分级经数据
     */
    private void getData(){
        // Online, fetches from the server behind a progress dialog. Offline, replaces the rows
        // with the copy cached for trainId by the last successful fetch; any exception there shows
        // the load-failure toast.
        if (Util.isNetwork(this)){
            getData(trainId,userid,true);
        }else {
            try {
                fjjxms.clear();
                List<FJJXMBean> jjxm = CourseInfoUtil.getFJJXMS(getApplicationContext(), trainId);
                fjjxms.addAll(jjxm);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.load_data_fail));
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
        swipe_layout = (SwipeRefreshLayout) childContent.findViewById(R.id.swipe_layout);
        rl_no_data = (RelativeLayout) childContent.findViewById(R.id.rl_no_data);
        // Pull-to-refresh refetches without the progress dialog; the spinner is stopped in the
        // request's onFinish.
        swipe_layout.setOnRefreshListener(mOnRefreshListener);
        //设置进度圈的颜色
        swipe_layout.setColorSchemeResources(R.color.title_backgroud,
                R.color.title_backgroud,R.color.title_backgroud,R.color.title_backgroud);
        el_course_list = (ExpandableListView) childContent.findViewById(R.id.el_course_list);
        // The adapter is given fjjxms itself, so later clear/addAll calls followed by
        // notifyDataSetChanged update what it shows.
        mAdapter = new FJJCourseAdapter(fjjxms,this,glideRequest);
        el_course_list.setAdapter(mAdapter);
        el_course_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    if (Util.isNetwork(FJJCourseActivity.this)){
                        // With term 1 and no bound card, the bind prompt appears instead of
                        // loading the course.
                        if (creditBingdingTerm == 1 && isBind ==0){
                            PromptManager.PromptDialog(FJJCourseActivity.this,"您还未绑定学习卡，是否立即绑定？",
                                    "确定", "取消", 1034);
                        }else {
                            courseid = fjjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                            projectid = fjjxms.get(groupPosition).getProjectId();
                            List<JJKCBean> fjjkcs = fjjxms.get(groupPosition).getCourseList();
                            //有网的时候就得先清除掉某个项目对应的课程信息
                            MyApplication.courses.clear();
                            MyApplication.coursesAll.clear();
                            for (JJKCBean fjjkc : fjjkcs) {
                                Course course = new Course();
                                course.setId(fjjkc.getCourseId());
                                course.setName(fjjkc.getCourseName());
                                MyApplication.coursesAll.add(course);
                                MyApplication.courses.add(course);
                            }
                            //移除掉当前选择的课程
                            MyApplication.courses.remove(childPosition);
                            getCourseInfo(courseid,userid);
                        }
                    }else {
                        // Offline, only details cached by an earlier online open can be shown, and
                        // the shared course lists are left untouched.
                        courseid = fjjxms.get(groupPosition).getCourseList().get(childPosition).getCourseId();
                        projectid = fjjxms.get(groupPosition).getProjectId();
                        boolean isExit = CourseInfoUtil.isExitCourseInfo(courseid, FJJCourseActivity.this);
                        if (isExit){
                            CourseDetails infoBean = CourseInfoUtil.getCourseInfo(courseid,FJJCourseActivity.this);
                            Intent intent = new Intent(FJJCourseActivity.this, CourseInfoActivity.class);
                            intent.putExtra("courseinfo",infoBean);
                            intent.putExtra("projectId",projectid);
                            intent.putExtra("courseId",courseid);
                            intent.putExtra("trainingId",trainId);
                            intent.putExtra("flag",0);
                            startActivity(intent);
                        }else {
                            ToastUtils.error("课程信息没有缓存！");
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.error(getString(R.string.load_data_fail));
                    return false;
                }
                return true;
            }
        });
        // tv_fjj_sqxf and tv_fjj_yi_sqxf are inherited views. When isSQXF is false, applyCredit 0
        // shows the second label and any other value hides both; this branch reads sqxfBean.
        if (isSQXF){
            tv_fjj_sqxf.setVisibility(View.VISIBLE);
            tv_fjj_yi_sqxf.setVisibility(View.GONE);
        }else {
            int applyCredit = sqxfBean.getApplyCredit();
            if (applyCredit ==0){
                tv_fjj_sqxf.setVisibility(View.GONE);
                tv_fjj_yi_sqxf.setVisibility(View.VISIBLE);
            }else {
                tv_fjj_sqxf.setVisibility(View.GONE);
                tv_fjj_yi_sqxf.setVisibility(View.GONE);
            }
        }
        // Clicks on the apply button reach this activity's onClick.
        tv_fjj_sqxf.setOnClickListener(this);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_fjj_sqxf:
                if (Util.isNetwork(this)){
                    // With term 2 and no bound card, the bind prompt replaces the application
                    // dialog.
                    if (creditBingdingTerm == 2 && isBind ==0){
                        PromptManager.PromptDialog(this,"您还未绑定学习卡，是否立即绑定？","确定","取消",1034);
                    }else {
                        // Builds the confirmation text from the project category, credit category
                        // and credit amount; the dialog gets handler and code 1026, the same code
                        // handleMessage reacts to.
                        String xmfl = CourseInfoUtil.getProjectCategory(sqxfBean.getProjectType());
                        String xffl = CourseInfoUtil.getCreditCateggory(sqxfBean.getCategoryType());
                        String credits = sqxfBean.getCredit();
                        PromptManager.PromptDialog(this,"您即将申请"+xmfl
                                +xffl+credits+"分","确定","取消",1026,handler);
                    }
                }else {
                    ToastUtils.error(getString(R.string.no_network));
                }
                break;
        }
        // The base class's onClick runs after every click, including the apply branch.
        super.onClick(v);
    }

    /**
     * On 1026, builds the projects payload from sqxfBean through PostField and submits it with the
     * stored userid.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1026:
                    String sqxf = PostField.getSQXF_FJJ(FJJCourseActivity.this,sqxfBean);
                    getSQXF(sqxf,userid);
                    break;
            }
        }
    };

    /**
     * Fetches course details behind a progress dialog. On a non-null result the cached details for
     * courseid are deleted before the fresh ones are stored with projectid, so the offline path
     * later finds the newest copy; CourseInfoActivity then opens with the same extras the offline
     * path uses. A null result or any exception shows the load-failure toast.
     */
    private void getCourseInfo(String courseId,final String userid) {
        EntityRequest<CourseDetails> request = new EntityRequest<>("http://api.training.example/api/Course/getCourse", CourseDetails.class);
        request.setCancelSign(TAG);
        request.add("trainingId",trainId);
        request.add("courseId",courseId);
        request.add("userId",userid);
        request.add("versionId", "3.0");
        NoHttpUtils.getInstance().add(this, "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
            @Override
            public void onSucceed(int what, Result<CourseDetails> result) {
                try {
                    CourseDetails courseDetails = result.getResult();
                    if (courseDetails != null){
                        CourseManage.getInstance(FJJCourseActivity.this).deleteCourseInfo(courseid);
                        CourseInfoUtil.addCourseInfo(courseid,courseDetails,projectid,FJJCourseActivity.this);
                        Intent intent = new Intent(FJJCourseActivity.this, CourseInfoActivity.class);
                        intent.putExtra("courseinfo",courseDetails);
                        intent.putExtra("projectId",projectid);
                        intent.putExtra("courseId",courseid);
                        intent.putExtra("trainingId",trainId);
                        intent.putExtra("flag",0);
                        startActivity(intent);
                    }else {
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

    /**
     * Submits the credit application. The response's state is matched by substring: containing
     * fail shows the server's info text; containing success calls sqxfExit, hides the apply button
     * and shows the applied label. Any other state does nothing, and a null result or missing
     * field ends in the failure toast.
     */
    private void getSQXF(final String projects, String userid) {
        EntityRequest<JSONObject> request = new EntityRequest<>("http://api.training.example/api/WebApp/applyCredits", JSONObject.class);
        request.setCancelSign(TAG);
        request.add("projects", projects);
        request.add("userId",userid);
        NoHttpUtils.getInstance().add(this, "正在申请学分...", true, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject object = result.getResult();
                    final String message = object.getString("state");
                    if (message.contains("fail")) {
                        String fail = object.getString("info");
                        ToastUtils.error(fail);
                    } else if (message.contains("success")) {
                        ActivityManager.getInstance().sqxfExit();
                        tv_fjj_sqxf.setVisibility(View.GONE);
                        tv_fjj_yi_sqxf.setVisibility(View.VISIBLE);
                        ToastUtils.success("申请学分成功");
                    }
                }catch (Exception e){
                    ToastUtils.error("申请学分失败");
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
     * Fetches the project list for trainId. A non-empty list hides the empty view, replaces the
     * cached copy for trainId (delete, then add, so old projects don't linger) and refills fjjxms;
     * a null, empty or unparsable response shows the empty view and keeps the current rows. isShow
     * picks the dialog call or the silent one used by pull-to-refresh.
     */
    private void getData(String trainId, final String userid, boolean isShow) {
        StringRequest request = new StringRequest("http://api.training.example/api/Course/getProjectCourse");
        request.setCancelSign(TAG);
        request.add("trainingId",trainId);
        request.add("userId", userid);
        HttpListener httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                try {
                    FJJXMListBean fjjxmList = (FJJXMListBean) GsonUtil.json2Object(result.getResult(), FJJXMListBean.class);
                    if (fjjxmList != null && fjjxmList.getList()!=null && fjjxmList.getList().size()>0) {
                        rl_no_data.setVisibility(View.GONE);
                        fjjxms.clear();
                        List<FJJXMBean> fjjxmsdata = fjjxmList.getList();
                        CourseInfoUtil.deleteFJJXM(FJJCourseActivity.this, trainId);
                        CourseInfoUtil.addFJJXM(trainId, fjjxmsdata, FJJCourseActivity.this);
                        fjjxms.addAll(fjjxmsdata);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure alike, so the refresh spinner always stops; the
                // null check covers a call made before the layout was inflated.
                if (swipe_layout != null)
                swipe_layout.setRefreshing(false);
            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "正在获取课程...", true, 0, request, httpListener);
        }else {
            NoHttpUtils.getInstance().add( 0, request, httpListener);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Defers the silent fetch to the list's message queue instead of running it inside the
            // refresh callback.
            el_course_list.post(new Runnable() {
                @Override
                public void run() {
                    getData(trainId,userid,false);
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks don't touch the views of a destroyed screen.
        NoHttpUtils.getInstance().cancelBySign(TAG);
    }
}
