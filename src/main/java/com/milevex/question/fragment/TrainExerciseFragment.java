/*
 * Shows a filterable, paged list of training-class exercises and, when one is tapped, runs a chain
 * of requests that ends in opening the answer screen. loadData starts with getTraining, whose
 * success builds the TRAINS names and calls initDropDown; that builds the two filter menus, the
 * list, its refresh and load-more hooks, and then makes the first getExams call. A tap on an item
 * goes to getExamValidate, then (directly or after the restart/continue dialog) to getToken, and
 * then to getPaper. The filter fields page, examState, trainingId and paramName are shared by
 * every getExams caller, and pos carries the tapped row from the item click to the dialog
 * callback.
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
import android.widget.AdapterView;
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
import com.milevex.question.bean.Trains;
import com.milevex.question.util.QuestionUtils;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.DropDownMenu;
import com.milevex.view.ListViewDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * Description: 培训班练习列表
 */

public class TrainExerciseFragment extends BaseAppFragment implements OnSelectDialogListener {
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private CommonAdapter mAapter;

    /**
     * Starting titles of the two dropdown tabs (train and status); the item click handlers replace
     * them with the chosen entry's text.
     */
    private String headers[] = {"全部", "全部"};
    /**
     * Filled only by getTraining, with "全部" at index 0 followed by one name per entry of
     * trainsList, so index i > 0 matches trainsList.get(i - 1).
     */
    private String TRAINS[];
    /**
     * Indexes match the status click handler: 0 clears the state filter, 1 sends state 2 and 2
     * sends state 3.
     */
    private String STATUS[] = {"全部", "已练", "未练"};

    private DropDownMenu dropDownMenu;

    private ListDropDownAdapter trainAdapter;
    private ListDropDownAdapter statusAdapter;
    private List<View> popupViews = new ArrayList<>();

    private View mRootView;
    private List<Trains.DataBean.ListBean> trainsList = new ArrayList<>();
    private List<Exercise.DataBean.EsBean> exerciseList = new ArrayList<>();
    private String userid;
    /**
     * Last page loaded into exerciseList; refresh and filter changes reset it to 1, and load-more
     * advances it only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * null means no state filter, so getExams leaves out the "state" parameter.
     */
    private Integer examState = null;
    /**
     * null means every train; otherwise it holds the id of the chosen trainsList entry.
     */
    private Integer trainingId = null;
    /**
     * Name filter from the search event; load-more reuses it, while refresh and filter changes
     * clear it.
     */
    private String paramName = "";
    /**
     * Row index of the last tapped exercise, read again in onSelectDialogItemClick after the
     * dialog closes.
     */
    private int pos;
    public static TrainExerciseFragment getInstance() {
        return new TrainExerciseFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the returned view is attached by the fragment machinery.
        mRootView = inflater.inflate(R.layout.fragment_question_my_exam, null);
        // The dropdown is looked up directly because initDropDown needs it before the list views
        // exist.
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
        // The loading indicator started here is closed by getExams' onFinish (getTraining passes
        // isShow false down) or by getTraining's failure paths.
        startLoading("正在初始化数据...");
        getTraining(userid, false);

    }

    /**
     * Needs TRAINS to be set first, because its adapter wraps TRAINS; getTraining calls it only
     * after building that array. The content view is created here, so the list, refresh layout and
     * empty-state views exist only once this has run.
     */
    private void initDropDown(boolean isShow) throws Exception {
        ListView trainView = new ListView(getActivity());
        trainView.setDividerHeight(0);
        trainAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(TRAINS));
        trainView.setAdapter(trainAdapter);

        ListView statusView = new ListView(getActivity());
        statusView.setDividerHeight(0);
        statusAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(STATUS));
        // The status menu starts with "全部" checked, matching examState being null at start.
        statusAdapter.setCheckItem(0);
        statusView.setAdapter(statusAdapter);

        popupViews.add(trainView);
        popupViews.add(statusView);
        trainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked row and tab text follow the tapped position, and the menu closes,
                // before the list reloads.
                if (TRAINS != null && TRAINS.length > 0) {
                    trainAdapter.setCheckItem(position);
                    dropDownMenu.setTabText(position == 0 ? TRAINS[0] : TRAINS[position]);
                    dropDownMenu.closeMenu();
                } else {
                    getTraining(userid, true);
                }
                // Position 0 is the "全部" row; for others the index shifts by one to skip it, e.g.
                // tapping position 2 picks trainsList.get(1).id.
                switch (position) {
                    case 0:
                        trainingId = null;
                        break;
                    default:
                        trainingId = trainsList.get(position - 1).id;
                        break;
                }
                // A filter change clears the name filter and starts again from page 1, keeping the
                // status filter.
                paramName = "";
                page = 1;
                getExams(userid, examState, "", trainingId, "2", page, true, 0);

            }
        });
        statusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? STATUS[0] : STATUS[position]);
                dropDownMenu.closeMenu();
                // Maps the "已练" row to state 2 and the "未练" row to state 3, as getExams' parameter
                // doc describes; the name filter is cleared in each case.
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
                page = 1;
                // Reloads with the new state while keeping the current train filter.
                getExams(userid, examState, "", trainingId, "2", page, true, 0);
            }
        });
        View rl_content_view = View.inflate(mContext, R.layout.fragment_question_my_exam_contentview, null);
        // The order of headers must match popupViews: first train, then status.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rl_content_view);
        mRefreshLayout = (SmartRefreshLayout) rl_content_view.findViewById(R.id.refreshLayout);
        mSwipeMenuRecyclerView = rl_content_view.findViewById(R.id.recycler_view);
        rl_no_data = rl_content_view.findViewById(R.id.rl_no_data);
        tv_no_data = rl_content_view.findViewById(R.id.tv_no_data);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration()); //添加分割线。

        // exerciseList is shared with the adapter, so getExams changes the list in place and then
        // calls notifyDataSetChanged.
        mAapter = new CommonAdapter<Exercise.DataBean.EsBean>(getActivity(), R.layout.layout_question_trains_exercise_item, exerciseList) {
            @Override
            protected void convert(ViewHolder holder, Exercise.DataBean.EsBean dataBean, int position) {
                TextView tv_train_exercise_item_name = holder.getView(R.id.tv_train_exercise_item_name);
                TextView tv_train_exercise_item_yxq = holder.getView(R.id.tv_train_exercise_item_yxq);
                TextView tv_train_exercise_item_score = holder.getView(R.id.tv_train_exercise_item_score);
                TextView tv_train_exercise_item_count = holder.getView(R.id.tv_train_exercise_item_count);
                tv_train_exercise_item_name.setText(dataBean.name);
                tv_train_exercise_item_yxq.setText("有效期：" + dataBean.vs + "至" + dataBean.ve);
                // An empty score shows "--"; otherwise the score is shown with the "分" suffix.
                tv_train_exercise_item_score.setText("练习成绩：" + (TextUtils.isEmpty(dataBean.score) ? "--" : dataBean.score + "分"));
                tv_train_exercise_item_count.setText("练习次数：" + dataBean.testCount);
            }
        };

        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The network is checked before anything starts; the row index is stored in pos so
                // the restart/continue dialog callback can find the same exercise.
                if (Util.isNetwork(getActivity())) {
                    pos = position;
                    // The tap always starts with createNew 0; only the dialog path can ask for a
                    // new attempt with 1.
                    getExamValidate(userid, exerciseList.get(pos).id, pos, 0, true);
                } else {
                    ToastUtils.warning(getString(R.string.no_network));
                }
            }
        });
        mSwipeMenuRecyclerView.setAdapter(mAapter);
        // Pull to refresh drops the name filter and reloads page 1 with no dialog, so getExams'
        // onFinish ends the refresh.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            paramName = "";
            getExams(userid, examState, "", trainingId, "2", page, false, 0);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Load-more runs only when at least 15 rows are shown; with fewer it stops at once.
            // Example: 15 rows at page 1 asks for page 2 with the current name filter; if page 2
            // returns 5 rows, page becomes 2 and the list holds 20.
            if (exerciseList.size() >= 15) {
                getExams(userid, examState, paramName, trainingId, "2", page + 1, false, 1);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
        // The first load after the menus are built, using the isShow value given to getTraining.
        getExams(userid, examState, "", trainingId, "2", page, isShow, 0);
    }

    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            switch (event.flag) {
                case 10007:
                    Logger.d("========EventBus返回培训班考试列表刷新");
                    // This reload starts again from page 1 with the current state and train
                    // filters, and no name filter.
                    page = 1;
                    paramName = "";
                    getExams(userid, examState, "", trainingId, "2", page, true, 0);
                    break;
                case 10011://查询
                    // The search text is kept in paramName so later load-more pages use the same
                    // name filter.
                    paramName = event.param;
                    page = 1;
                    getExams(userid, examState, event.param, trainingId, "2", page, true, 0);
                    break;
            }
        }
    }

    /**
     * 弹出选择框：重新开始练习或继续上次练习。
     */
    private void showPopupWindow() {
        // The three options map to positions 0, 1 and 2 in onSelectDialogItemClick, which acts
        // only on 0 (restart) and 1 (continue).
        SelectFragment.start(getActivity().getSupportFragmentManager(),
                "重新开始练习",
                "继续上次练习",
                "取消",
                this);
    }

    /**
     * Loads the user's trains, expired ones included (excludeExpire is false). On success it
     * rebuilds trainsList and TRAINS and calls initDropDown, even when the list is empty.
     */
    private void getTraining(String userid, boolean isShow) {
        EntityRequest<Trains> request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_TRAINS(),
                RequestMethod.GET, Trains.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("excludeExpire", false);
        HttpListener httpListener = new HttpListener<Trains>() {
            @Override
            public void onSucceed(int what, Result<Trains> result) {
                try {
                    Trains trains = result.getResult();
                    // This response counts as success only with status 200; the other requests in
                    // this class check 0 or 1.
                    if (trains != null && trains.status == 200) {
                        // If data is non-null but its list is null, the size call throws and the
                        // catch shows the same init error.
                        if (trains.data != null && trains.data.list.size() > 0) {
                            trainsList.clear();
                            trainsList.addAll(trains.data.list);
                            List<String> s = new ArrayList<>();
                            s.add("全部");
                            for (Trains.DataBean.ListBean train : trainsList) {
                                s.add(train.name);
                            }
                            TRAINS = s.toArray(new String[s.size()]);
                            initDropDown(isShow);
                        } else {
                            List<String> s = new ArrayList<>();
                            s.add("全部");
                            TRAINS = s.toArray(new String[s.size()]);
                            initDropDown(isShow);
                        }
                    } else {
                        endLoading();
                        ToastUtils.error("初始化数据失败！");
                    }
                } catch (Exception e) {
                    endLoading();
                    ToastUtils.error("初始化数据失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                endLoading();
                ToastUtils.error("数据加载失败");
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // With isShow the request goes through the NoHttpUtils overload that takes the activity
        // and a message; without it, no dialog is passed and the caller's own loading indicator
        // stays up.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 练习列表
     *
     * @param state      练习状态，2已练 3未练，null为全部
     * @param name       名称，可为空
     * @param trainingId 培训班id 可为null
     * @param what       0 刷新列表，1 加载更多
     */
    private void getExams(String userid, Integer state, String name, Integer trainingId, String bindType,
                          int page, boolean isShow, int what) {
        // Builds the list query: optional state, name and trainingId, plus bindType, page and
        // pageSize. The listener's what value (0 or 1) is the last argument and decides between
        // replacing and appending.
        EntityRequest<Exercise> request = new EntityRequest<Exercise>(Connect.INSTANCE.getAPP_USER_EXCERCISE_LIST(),
                RequestMethod.GET, Exercise.class);
        request.setCancelSign("");
        request.add("userId", userid);
        // The "state" parameter is added only when the examState field is set; every caller passes
        // examState as state.
        if (examState != null) {
            request.add("state", state.intValue());
        }
        if (!TextUtils.isEmpty(name)) {
            request.add("name", name);
        }
        if (trainingId != null) {
            request.add("trainingId", trainingId.intValue());
        }
        if (!TextUtils.isEmpty(bindType)) {
            request.add("bindType", bindType);
        }
        request.add("page", page);
        request.add("pageSize", APIConsole.pageSize);
        HttpListener httpListener = new HttpListener<Exercise>() {
            @Override
            public void onSucceed(int what, Result<Exercise> result) {
                try {
                    if (what == 0) {
                        Exercise exercises = result.getResult();
                        // Exercise list success is status 0. A replace (what 0) with no rows or a
                        // bad status empties the list and shows the no-data view.
                        if (exercises != null && exercises.status == 0) {
                            if (exercises.data != null && exercises.data.es.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                                exerciseList.clear();
                                exerciseList.addAll(exercises.data.es);
                                mAapter.notifyDataSetChanged();
                            } else {
                                exerciseList.clear();
                                mAapter.notifyDataSetChanged();
                                tv_no_data.setText(getText(R.string.app_no_data));
                                rl_no_data.setVisibility(View.VISIBLE);
                            }

                        } else {
                            exerciseList.clear();
                            mAapter.notifyDataSetChanged();
                            tv_no_data.setText(getText(R.string.app_no_data));
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } else if (what == 1) {
                        Exercise project = result.getResult();
                        if (project != null && project.status == 0) {
                            if (project.data != null && project.data.es != null && project.data.es.size() > 0) {
                                // The page field is advanced only when the requested page has
                                // rows, so an empty or failed load-more asks for the same page
                                // again next time.
                                TrainExerciseFragment.this.page = page;
                                exerciseList.addAll(project.data.es);
                                mAapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.info("没有更多啦！");
                            }
                        } else {
                            ToastUtils.info("没有更多啦！");
                        }
                    }
                } catch (Exception e) {
                    // A parse or UI error in a replace shows the host_unknown text in the empty
                    // view; in a load-more it only toasts, and only while the fragment is
                    // attached, since getString needs a context.
                    if (what == 0) {
                        exerciseList.clear();
                        mAapter.notifyDataSetChanged();
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(getText(R.string.host_unknown));
                    } else if (what == 1) {
                        if (isAdded()) {
                            ToastUtils.warning(getString(R.string.host_unknown));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                try {
                    if (what == 0) {
                        exerciseList.clear();
                        mAapter.notifyDataSetChanged();
                        // The empty view tells a missing network apart from a server problem, by
                        // checking connectivity again after the failure.
                        if (mContext != null && Util.isNetwork(mContext)) {
                            tv_no_data.setText(getText(R.string.host_unknown));
                        } else {
                            tv_no_data.setText(getText(R.string.no_network));
                        }
                        rl_no_data.setVisibility(View.VISIBLE);
                    } else if (what == 1) {
                        ToastUtils.warning(getString(R.string.host_unknown));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish(int what) {
                // Both refresh and load-more are finished whichever one started the request;
                // endLoading is needed only when no request dialog was used.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (!isShow) {
                    endLoading();
                }
            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);
        }
    }

    /**
     * 练习校验
     */
    private void getExamValidate(String userid, int tid, int position, int creatNew, boolean isShow) {
        // The exercise id is appended to the validate URL. Success is status 1 with data.ec equal
        // to 1; any other ec shows the server's data.mg message.
        EntityRequest<ExamValidate> request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXCERCISE_VALIDATE() + tid, RequestMethod.GET, ExamValidate.class);
        request.setCancelSign("");
        request.add("uid", userid);
        HttpListener httpListener = new HttpListener<ExamValidate>() {
            @Override
            public void onSucceed(int what, Result<ExamValidate> result) {
                try {
                    ExamValidate examValidate = result.getResult();
                    if (examValidate != null && examValidate.status == 1) {
                        if (examValidate.data != null) {
                            int ec = examValidate.data.ec;
                            if (ec == 1) {
                                // A tapped exercise that was already practiced (testCount > 0)
                                // asks the user whether to restart or continue; a first attempt
                                // goes straight on to the token request.
                                if (exerciseList.get(position).testCount > 0) {
                                    showPopupWindow();
                                } else {
                                    // startLoading is called before getToken with isShow false;
                                    // getPaper's onFinish or an error path later ends it.
                                    startLoading("正在加载...");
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
                // The loading indicator is closed and a toast shown only while the fragment is
                // still attached.
                if (isAdded()) {
                    endLoading();
                    ToastUtils.error(getString(R.string.host_unknown));
                }
            }

            @Override
            public void onFinish(int what) {

            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在校验...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 获取token
     *
     * @param createNew0 继续0新建1
     * @param isShow     true 显示加载框，false 不显示加载框
     */
    private void getToken(String userid, int bizId, int bizType, int position, int createNew0, boolean isShow) {
        // Asks for a token for the exercise (bizId) with bizType 2. Success is status 0 with a
        // non-empty string in data, which is passed on to getPaper.
        EntityRequest<ExamToken> request = new EntityRequest<ExamToken>(Connect.INSTANCE.getAPP_EXAM_Token(),
                RequestMethod.GET, ExamToken.class);
        request.setCancelSign("");
        request.add("bizId", bizId);
        request.add("bizType", bizType);
        request.add("userId", userid);
        HttpListener httpListener = new HttpListener<ExamToken>() {
            @Override
            public void onSucceed(int what, Result<ExamToken> result) {
                try {
                    ExamToken examToken = result.getResult();
                    if (examToken != null && examToken.status == 0) {
                        if (!TextUtils.isEmpty(examToken.data)) {
                            // Passes 10007 as paperFlag, the same value onEventMainThread treats
                            // as a list reload.
                            getPaper(userid, bizId, examToken.data, 10007, position, createNew0, isShow);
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
                if (isAdded()) {
                    ToastUtils.warning(getString(R.string.host_unknown));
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
     * 获取试卷
     */
    private void getPaper(String userid, int exerciseId, String token, int paperFlag, int position, int createNew, boolean isShow) {
        // The user id is appended to the paper URL, the exercise id goes in "eid", and the token
        // from getToken is sent in the "jwttoken" header.
        EntityRequest<ExercisePaper> request = new EntityRequest<ExercisePaper>(Connect.INSTANCE.getAPP_USER_EXCERCISE_PAPER() + userid,
                RequestMethod.GET, ExercisePaper.class);
        request.setCancelSign("");
        request.add("eid", exerciseId);
        request.add("createNew", createNew);
        request.addHeader("jwttoken", token);
        HttpListener httpListener = new HttpListener<ExercisePaper>() {
            @Override
            public void onSucceed(int what, Result<ExercisePaper> result) {
                try {
                    ExercisePaper paper = result.getResult();
                    // Success is status 1 with a non-empty data list; the paper is also stored in
                    // QuestionUtils.paper before the answer screen opens with the exercise name
                    // taken from exerciseList at position.
                    if (paper != null && paper.status == 1) {
                        if (paper.data != null) {
                            if (paper.data.size() > 0) {
                                QuestionUtils.paper = paper;
                                ExerciseAnwerActivity.start(getActivity(), paper,
                                        exerciseList.get(position).name, 0, token, exerciseId, paperFlag);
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
                // Only a toast here; onFinish below still ends the loading indicator started
                // before getToken.
                if (isAdded()) {
                    ToastUtils.error(getString(R.string.host_unknown));
                }
            }

            @Override
            public void onFinish(int what) {
                // Runs after success and failure alike, so it closes the loading started before
                // getToken.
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
    public void onResume() {
        // Page start here and page end in onPause report the time this screen is visible to Umeng
        // analytics under the same page name.
        super.onResume();
        //友盟数据
        MobclickAgent.onPageStart("培训班考试");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("培训班考试");
    }

    /**
     * Called from the SelectFragment dialog opened by showPopupWindow; it reuses pos from the item
     * click, so the same exercise is requested again.
     */
    @Override
    public void onSelectDialogItemClick(int postion) {
        switch (postion) {
            case 0://重新开始练习
                Logger.d("========培训班练习0");
                startLoading("正在加载...");
                // Restart sends createNew 1 so a new paper is asked for; the continue branch below
                // sends 0.
                getToken(userid, exerciseList.get(pos).id,
                        2, pos, 1, false);
                break;
            case 1://继续上次练习
                Logger.d("========培训班练习1");
                startLoading("正在加载...");
                getToken(userid, exerciseList.get(pos).id,
                        2, pos, 0, false);
                break;
        }
    }

}
