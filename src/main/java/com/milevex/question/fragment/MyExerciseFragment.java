/*
 * Shows a paged list of the user's exercises under a drop-down status filter, and opens a chosen
 * exercise through a chain of server calls. loadData builds the menu, the list and its refresh and
 * load-more hooks, then getExams fetches page 1 into exerciseList, which the adapter renders.
 * Tapping a row runs getExamValidate, then getToken, then getPaper, which stores the paper in
 * QuestionUtils and starts the answer screen. An exercise with earlier attempts first shows a
 * restart-or-continue dialog, answered in onSelectDialogItemClick. The fields examState,
 * paramName, page and pos carry the filter, search text, page number and tapped row between these
 * calls.
 */
package com.milevex.question.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.fragment.BaseAppFragment;
import com.milevex.fragment.dialog.SelectFragment;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.listener.OnSelectDialogListener;
import com.milevex.question.activity.ExerciseAnwerActivity;
import com.milevex.question.adapter.ListDropDownAdapter;
import com.milevex.question.bean.ExamToken;
import com.milevex.question.bean.ExamValidate;
import com.milevex.question.bean.Exercise;
import com.milevex.question.bean.ExercisePaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.util.QuestionUtils;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.DropDownMenu;
import com.milevex.view.ListViewDecoration;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnSelectDialogListener so the dialog opened by showPopupWindow reports the chosen
 * option back to onSelectDialogItemClick on this fragment.
 */
public class MyExerciseFragment extends BaseAppFragment implements OnSelectDialogListener {

    private View mRootView;
    private DropDownMenu dropDownMenu;
    /**
     * A single header gives the drop-down menu one tab, and the status list's click handler
     * replaces its text with the chosen STATUS label.
     */
    private String[] headers = {"全部"};
    /**
     * Indexes here match the click handler's cases: 0 clears the state filter, 1 sends state 2 and
     * 2 sends state 3.
     */
    private String[] STATUS = {"全部", "已练", "未练"};

    private ListDropDownAdapter statusAdapter;
    /**
     * Popup views handed to the drop-down menu together with headers, one view per tab.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Backing list shared with the adapter. getExams clears it or appends to it, and the row click
     * and dialog handlers read items from it by adapter position.
     */
    private List<Exercise.DataBean.EsBean> exerciseList = new ArrayList<>();
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private CommonAdapter mAapter;
    /**
     * Current page number. It is reset to 1 on refresh, filter change and list events, raised by
     * load more, and lowered again when a load-more request adds nothing or fails.
     */
    private int page = 1;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private String userid;

    /**
     * Null means getExams sends no state parameter, so exercises of every state are listed.
     */
    private Integer examState = null;
    private Integer trainingId = null;//培训id
    /**
     * Search text set by event 10012. Load more reuses it so later pages keep the same name
     * filter, while pull-to-refresh and the status menu clear it.
     */
    private String paramName = "";
    /**
     * Adapter position of the last tapped row, read again by onSelectDialogItemClick after the
     * dialog closes.
     */
    private int pos;

    public static MyExerciseFragment getInstance() {
        return new MyExerciseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_question_my_exam, null);
        dropDownMenu = mRootView.findViewById(R.id.dropDownMenu);
        ButterKnife.bind(this, mRootView);

        // The user id is read once here and passed to every request this fragment makes.
        userid = Config.INSTANCE.getUserId();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void loadData() {
        // Builds the whole list UI and starts the first load with a wait dialog, because true is
        // passed as isShow.
        initDropDown(true);
    }

    private void initDropDown(boolean isShow) {
        // The status popup is a plain ListView whose rows come from STATUS through
        // ListDropDownAdapter.
        final ListView statusView = new ListView(getActivity());
        statusView.setDividerHeight(0);
        statusAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(STATUS));
        // Row 0 starts out checked, which matches examState starting as null.
        statusAdapter.setCheckItem(0);
        statusView.setAdapter(statusAdapter);
        popupViews.add(statusView);

        statusView.setOnItemClickListener((parent, view, position, id) -> {
            statusAdapter.setCheckItem(position);
            // Both branches give STATUS[position], so the tab always shows the label of the chosen
            // row.
            dropDownMenu.setTabText(position == 0 ? STATUS[0] : STATUS[position]);
            dropDownMenu.closeMenu();
            switch (position) {
                case 0:
                    examState = null;
                    paramName = "";
                    break;
                case 1:
                    examState = 2;
                    paramName = "";
                    break;
                case 2:
                    examState = 3;
                    paramName = "";
                    break;
            }
            // A filter change restarts at page 1 with an empty name and what 0, so the reply
            // replaces the list instead of appending to it.
            page = 1;
            getExams(userid, examState, "", trainingId, "1", page, true, 0);
        });

        View rl_content_view = View.inflate(mContext, R.layout.fragment_question_my_exam_contentview, null);
        // The content view handed to the menu holds the refresh layout, the recycler view and the
        // empty-state views, so those are looked up inside it below.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rl_content_view);

        // mRefreshLayout is not declared in this class; its refresh and load-more callbacks and
        // the finish calls in getExams all work on this view.
        mRefreshLayout = rl_content_view.findViewById(R.id.refreshLayout);
        mSwipeMenuRecyclerView = rl_content_view.findViewById(R.id.recycler_view);
        rl_no_data = rl_content_view.findViewById(R.id.rl_no_data);
        tv_no_data = rl_content_view.findViewById(R.id.tv_no_data);

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ListViewDecoration listviewDecoration = new ListViewDecoration();
        mSwipeMenuRecyclerView.addItemDecoration(listviewDecoration);
        mAapter = new CommonAdapter<Exercise.DataBean.EsBean>(getActivity(), R.layout.layout_question_trains_exercise_item, exerciseList) {
            @Override
            protected void convert(ViewHolder holder, final Exercise.DataBean.EsBean dataBean, final int position) {
                TextView tv_train_exercise_item_name = holder.getView(R.id.tv_train_exercise_item_name);
                TextView tv_train_exercise_item_yxq = holder.getView(R.id.tv_train_exercise_item_yxq);
                TextView tv_train_exercise_item_score = holder.getView(R.id.tv_train_exercise_item_score);
                TextView tv_train_exercise_item_count = holder.getView(R.id.tv_train_exercise_item_count);
                tv_train_exercise_item_name.setText(dataBean.name);
                // The validity line joins the start value vs and the end value ve.
                tv_train_exercise_item_yxq.setText("有效期：" + dataBean.vs + "至" + dataBean.ve);
                // An empty score is shown as "--"; otherwise the score is followed by the points
                // unit.
                tv_train_exercise_item_score.setText("练习成绩：" + (TextUtils.isEmpty(dataBean.score) ? "--" : dataBean.score + "分"));
                tv_train_exercise_item_count.setText("练习次数：" + dataBean.testCount);

            }
        };
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Without a network a warning is shown and pos stays unchanged, so no request
                // chain starts.
                if (Util.isNetwork(getActivity())) {
                    pos = position;
                    // creatNew is 0 here; the restart-or-continue choice is made later only when
                    // the exercise already has attempts.
                    getExamValidate(userid, exerciseList.get(pos).id, pos, 0, true);
                } else {
                    ToastUtils.warning(getString(R.string.no_network));
                }
            }
        });
        mSwipeMenuRecyclerView.setAdapter(mAapter);
        // Pull-to-refresh goes back to page 1 and drops the search text, without a wait dialog
        // because the refresh header already shows progress.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            paramName = "";
            getExams(userid, examState, paramName, trainingId, "1", page, false, 0);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // With fewer than 15 items loaded no request is sent, and the footer is closed at
            // once. For example, with 8 items a pull-up only calls finishLoadMore.
            if (exerciseList.size() >= 15) {
                // The page is advanced before the request and rolled back if nothing is added.
                page += 1;
                getExams(userid, examState, paramName, trainingId, "1", page, false, 1);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
        // The first load uses what 0 so its reply replaces the list, and the empty name sends no
        // name filter.
        getExams(userid, examState, "", trainingId, "1", page, isShow, 0);

    }

    /**
     * 弹窗重新开始
     */
    private void showPopupWindow() {
        // Option 0 restarts, option 1 continues and the third label cancels;
        // onSelectDialogItemClick handles only 0 and 1.
        SelectFragment.start(getActivity().getSupportFragmentManager(), "重新开始练习", "继续上次练习", "取消", this);
    }

    /**
     * 处理列表刷新与按名称搜索的事件
     *
     * @param event 列表事件
     */
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        // A null event or any flag other than the two below is ignored.
        if (event != null) {
            switch (event.flag) {
                // 10008 is also the event_flag handed to the answer screen in getPaper, so this
                // case reloads the list. It restarts at page 1 and clears paramName.
                case 10008:
                    Logger.d("========EventBus返回我的考试列表刷新");
                    page = 1;
                    paramName = "";
                    getExams(userid, examState, "", trainingId, "1", page, true, 0);
                    break;
                case 10012:
                    //我的练习
                    paramName = event.param;
                    page = 1;
                    getExams(userid, examState, event.param, trainingId, "1", page, true, 0);
                    break;
            }
        }

    }

    /**
     * 获取我的练习列表
     *
     * @param userid   谁的
     * @param state    练习状态
     * @param name     练习名称
     * @param tarinId  培训id
     * @param bindType 绑定类型
     * @param page     页码
     * @param isShow   是否有等待框
     * @param what     0：刷新 1：加载更多
     */
    private void getExams(String userid, Integer state, String name, Integer tarinId, String bindType, int page, boolean isShow, int what) {
        // Builds a GET request for one page. Optional parameters are left out when null or empty,
        // and the request code what decides in the callback whether the reply replaces the list
        // (0) or is appended (1).
        EntityRequest<Exercise> request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_EXCERCISE_LIST(), RequestMethod.GET, Exercise.class);
        request.setCancelSign("");
        request.add("userId", userid);
        // For example, the "全部" filter leaves examState null, so no state parameter is sent.
        if (state != null) {
            request.add("state", state);
        }
        if (!TextUtils.isEmpty(name)) {
            request.add("name", name);
        }
        if (!TextUtils.isEmpty(bindType)) {
            request.add("bindType", bindType);
        }
        request.add("page", page);
        // The page size comes from APIConsole and is not set per call.
        request.add("pageSize", APIConsole.pageSize);
        HttpListener<Exercise> httpListener = new HttpListener<Exercise>() {
            @Override
            public void onSucceed(int what, Result<Exercise> response) {
                try {
                    // On a refresh a missing or empty page clears the list and shows the
                    // empty-state view with the no-data text.
                    if (what == 0) {
                        Exercise exercise = response.getResult();
                        if (exercise != null && exercise.status == 0) {
                            if (exercise.data == null || exercise.data.es.size() <= 0) {
                                exerciseList.clear();
                                mAapter.notifyDataSetChanged();
                                tv_no_data.setText(getText(R.string.app_no_data));
                                rl_no_data.setVisibility(View.VISIBLE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                                exerciseList.clear();
                                exerciseList.addAll(exercise.data.es);
                                mAapter.notifyDataSetChanged();
                            }
                        } else {
                            exerciseList.clear();
                            mAapter.notifyDataSetChanged();
                            tv_no_data.setText(getText(R.string.app_no_data));
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } else if (what == 1) {
                        Exercise exercise = response.getResult();
                        if (exercise != null && exercise.status == 0) {
                            if (exercise.data == null || exercise.data.es == null || exercise.data.es.size() <= 0) {
                                MyExerciseFragment.this.page -= 1;
                                ToastUtils.info("没有更多啦！");
                            } else {
                                exerciseList.addAll(exercise.data.es);
                                mAapter.notifyDataSetChanged();
                            }
                        } else {
                            MyExerciseFragment.this.page -= 1;
                            ToastUtils.info("没有更多啦！");
                        }
                    }
                } catch (Exception e) {
                    if (what == 0) {
                        exerciseList.clear();
                        mAapter.notifyDataSetChanged();
                        rl_no_data.setVisibility(View.VISIBLE);
                        if (isAdded()) {
                            ToastUtils.warning(getString(R.string.host_unknown));
                        }
                    } else if (what == 1) {
                        MyExerciseFragment.this.page -= 1;
                        if (isAdded()) {
                            ToastUtils.warning(getString(R.string.host_unknown));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                if (what == 0) {
                    exerciseList.clear();
                    mAapter.notifyDataSetChanged();
                    // When a refresh fails, the empty-state text tells apart a failure with the
                    // network up from no network at all.
                    if (isAdded() && Util.isNetwork(getActivity())) {
                        tv_no_data.setText(getText(R.string.host_unknown));
                    } else if (isAdded()) {
                        tv_no_data.setText(getText(R.string.no_network));
                    }
                    rl_no_data.setVisibility(View.VISIBLE);
                } else if (what == 1) {
                    MyExerciseFragment.this.page -= 1;
                    if (isAdded()) {
                        ToastUtils.warning(getString(R.string.host_unknown));
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                // Both indicators are closed after every request, whichever of the two request
                // kinds it was and whether it succeeded.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        };
        // isShow picks the queueing overload that shows a wait dialog with the given message.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);
        }
    }

    /**
     * 练习验证
     */
    private void getExamValidate(String userid, int tid, int position, int creatNew, boolean isShow) {
        // The exercise id is appended to the validation URL. Unlike getExams, a status of 1 counts
        // as success here.
        EntityRequest<ExamValidate> request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXCERCISE_VALIDATE() + tid, RequestMethod.GET, ExamValidate.class);
        request.setCancelSign("");
        request.add("uid", userid);
        HttpListener<ExamValidate> httpListener = new HttpListener<ExamValidate>() {
            @Override
            public void onSucceed(int what, Result<ExamValidate> response) {
                try {
                    ExamValidate examValidate = response.getResult();
                    if (examValidate != null && examValidate.status == 1) {
                        if (examValidate.data != null) {
                            // Only ec 1 lets the exercise open; any other value shows the server's
                            // message mg.
                            int ec = examValidate.data.ec;
                            if (ec == 1) {
                                // An exercise with earlier attempts asks to restart or continue
                                // first; a fresh one goes straight to getToken with the creatNew
                                // value passed in.
                                if (exerciseList.get(position).testCount > 0) {
                                    showPopupWindow();
                                } else {
                                    // This loading indicator is closed by endLoading in a later
                                    // failure path or in getPaper's onFinish, which is why
                                    // getToken is called with isShow false.
                                    startLoading("正在加载数据...");
                                    getToken(userid, tid, 2, position, creatNew, false);
                                }
                            } else {
                                endLoading();
                                ToastUtils.normal(examValidate.data.mg);
                            }
                        } else {
                            endLoading();
                            ToastUtils.error("服务器验证失败，请联系管理员");
                        }
                    } else {
                        endLoading();
                        ToastUtils.error("服务器验证失败，请联系管理员");
                    }
                } catch (Exception e) {
                    endLoading();
                    ToastUtils.error("服务器验证失败，请联系管理员");
                }
            }

            @Override
            public void onFailed(int what) {
                endLoading();
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        if (isShow) {
            // With isShow, the validation request is queued with a wait dialog showing the
            // checking message.
            NoHttpUtils.getInstance().add(getActivity(), "正在校验...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }


    /**
     * 获取试卷token
     *
     * @param userid   用户id
     * @param bizId    练习id
     * @param bizType  业务类型
     * @param position 列表中的position
     * @param creatNew 是否重新生成试卷
     * @param isShow   是否有等待框
     */
    private void getToken(String userid, int bizId, int bizType, int position, int creatNew, boolean isShow) {
        // Asks for a paper token for bizId, bizType and the user. Success needs status 0 and a
        // non-empty token string in data.
        EntityRequest<ExamToken> request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXAM_Token(), RequestMethod.GET, ExamToken.class);
        request.setCancelSign("");
        request.add("bizId", bizId);
        request.add("bizType", bizType);
        request.add("userId", userid);
        HttpListener<ExamToken> httpListener = new HttpListener<ExamToken>() {
            @Override
            public void onSucceed(int what, Result<ExamToken> response) {
                try {
                    ExamToken examToken = response.getResult();
                    if (examToken != null && examToken.status == 0) {
                        if (!TextUtils.isEmpty(examToken.data)) {
                            // The token goes on to getPaper with event flag 10008, and position,
                            // creatNew and isShow are passed through unchanged.
                            getPaper(userid, bizId, examToken.data, 10008, position, creatNew, isShow);
                        } else {
                            endLoading();
                            ToastUtils.error("服务器验证失败，请联系管理员");
                        }
                    } else {
                        endLoading();
                        ToastUtils.error("服务器验证失败，请联系管理员");
                    }
                } catch (Exception e) {
                    endLoading();
                    ToastUtils.error("服务器验证失败，请联系管理员");
                }
            }

            @Override
            public void onFailed(int what) {
                endLoading();
                // The error toast needs the fragment to be attached, because getString reads its
                // resources.
                if (isAdded()) {
                    ToastUtils.error(getString(R.string.host_unknown));
                }
            }

            @Override
            public void onFinish(int what) {

            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 获取练习试卷信息
     *
     * @param userid     用户id
     * @param exerciseId 练习id
     * @param token      token
     * @param event_flag 事件类型
     * @param pos        列表中的position
     * @param createNew  是否重新生成试卷
     * @param isShow     是否有等待框
     */
    private void getPaper(String userid, int exerciseId, String token, int event_flag, int pos, int createNew, boolean isShow) {
        // The user id is appended to the paper URL, the exercise id and createNew go as
        // parameters, and the token goes in the jwttoken header.
        EntityRequest<ExercisePaper> request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_EXCERCISE_PAPER() + userid, RequestMethod.GET, ExercisePaper.class);
        request.setCancelSign("");
        request.add("eid", exerciseId);
        request.add("createNew", createNew);
        request.addHeader("jwttoken", token);
        HttpListener<ExercisePaper> httpListener = new HttpListener<ExercisePaper>() {
            @Override
            public void onSucceed(int what, Result<ExercisePaper> response) {
                try {
                    ExercisePaper paper = response.getResult();
                    // The paper is used only when status is 1 and the question list in data is
                    // non-empty; every other case shows the same error toast.
                    if (paper != null && paper.status == 1) {
                        if (paper.data != null) {
                            if (paper.data.size() > 0) {
                                // The paper is kept in the static QuestionUtils.paper and is also
                                // passed directly to the answer screen.
                                QuestionUtils.paper = paper;
                                // The title comes from the row at pos. event_flag 10008 goes to
                                // the answer screen, the same flag onEventMainThread uses to
                                // reload this list.
                                ExerciseAnwerActivity.start(getActivity(), paper, exerciseList.get(pos).name, 0, token, exerciseId, event_flag);
                            } else {
                                endLoading();
                                ToastUtils.error("获取试卷信息失败，请联系管理员");
                            }
                        } else {
                            endLoading();
                            ToastUtils.error("获取试卷信息失败，请联系管理员");
                        }
                    } else {
                        endLoading();
                        ToastUtils.error("获取试卷信息失败，请联系管理员");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    endLoading();
                    ToastUtils.error("获取试卷信息失败，请联系管理员");
                }
            }

            @Override
            public void onFailed(int what) {
                // No endLoading here, because onFinish runs after a failure as well and closes the
                // indicator.
                if (isAdded()) {
                    ToastUtils.error(getString(R.string.host_unknown));
                }
            }

            @Override
            public void onFinish(int what) {
                // Closes the indicator started before getToken once the paper request ends,
                // whether it succeeded or failed.
                endLoading();
            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在获取试卷信息...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    @Override
    public void onSelectDialogItemClick(int postion) {
        // Option 0 asks for a new paper with createNew 1; option 1 continues with createNew 0. The
        // cancel option matches neither case and does nothing.
        switch (postion) {
            case 0:
                //重新开始练习
                Logger.d("========我的练习0");
                startLoading("正在加载...");
                // pos still holds the row tapped before validation, so the token is requested for
                // that exercise.
                getToken(userid, exerciseList.get(pos).id, 2, pos, 1, false);
                break;
            case 1:
                //继续上次练习
                Logger.d("========我的练习1");
                startLoading("正在加载...");
                getToken(userid, exerciseList.get(pos).id, 2, pos, 0, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page start for analytics; onPause ends it, so the pair brackets the time the
        // page is visible.
        MobclickAgent.onPageStart("我的考试");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的考试");
    }
}
