/*
 * Shows the signed-in user's exams as a paged list that can be filtered by exam state, and on tap
 * runs a chain of three server calls before opening the exam notice screen. loadData calls
 * initDropDown, which builds the status drop-down, the refreshable list and its listeners, then
 * asks getExams for page 1. getExams either replaces examsList (what 0) or appends to it (what 1).
 * The shared fields page, examState and paramName hold the current query, so the filter,
 * pull-to-refresh, load-more and EventBus handlers must keep them in step. A tap runs
 * getExamValidate, then getToken, then getExamInfo, each started only from the previous call's
 * success.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.fragment.BaseAppFragment;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.question.activity.ExamInfoActivity;
import com.milevex.question.adapter.ListDropDownAdapter;
import com.milevex.question.bean.ExamInfo;
import com.milevex.question.bean.ExamToken;
import com.milevex.question.bean.ExamValidate;
import com.milevex.question.bean.Exams;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.bean.Trains;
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
 * Fragment hosting the filterable exam list; all loading starts from loadData, which the base
 * class calls.
 */
public class MyExamFragment extends BaseAppFragment {
    @SuppressWarnings("CanBeFinal")
    private String[] headers = {"可开考"};
    /**
     * Drop-down labels; a label's index is the list position handled in the status click listener,
     * which maps it to an examState value one lower, with position 0 giving null.
     */
    private String[] STATUS = {"全部", "未开始", "可开考", "已完成", "已结束"};

    private ListDropDownAdapter statusAdapter;
    @SuppressWarnings("CanBeFinal")
    private List<View> popupViews = new ArrayList<>();

    private View mRootView;
    private DropDownMenu dropDownMenu;

    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private CommonAdapter mAapter;
    private String userid;
    private List<Trains.DataBean.ListBean> trainsList = new ArrayList<>();
    private List<Exams.DataBean> examsList = new ArrayList<>();
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * One-based page number sent to the server. It is reset to 1 for every fresh load, raised
     * before a load-more and lowered again when that load adds nothing or fails.
     */
    private int page = 1;
    //0-未开始  1-可开考 2-已完成 3-已结束,null所有
    private Integer examState = 1;
    /**
     * Never assigned in the shown code, so getExams always receives null here and sends no
     * trainingId parameter.
     */
    private Integer trainingId = null;
    /**
     * Search text from a 10010 event. It is reused by load-more and cleared by a status change, a
     * pull-to-refresh or a 10005 event.
     */
    private String paramName = "";
    /**
     * Copied from the tapped item before the validate, token and info chain starts, and read when
     * getExamInfo succeeds; a second tap before that finishes overwrites it.
     */
    private int faceRecognitionFlag=0;

    public static MyExamFragment getInstance() {
        return new MyExamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_question_my_exam, null);
        dropDownMenu = (DropDownMenu) mRootView.findViewById(R.id.dropDownMenu);
        ButterKnife.bind(this, mRootView);
        // The user id is read once per view creation and reused for every request in this
        // fragment.
        userid = Config.INSTANCE.getUserId();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Passing true makes the first list request show the library's progress dialog.
        initDropDown(true);
    }

    /**
     * 下拉条件框及内容列表
     */
    private void initDropDown(boolean isShow) {

        // Builds the single-column status picker shown when the drop-down header is opened.
        final ListView statusView = new ListView(getActivity());
        statusView.setDividerHeight(0);
        statusAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(STATUS));
        // Index 2 is checked first to match the initial examState of 1 and the header text, since
        // position 2 maps to state 1.
        statusAdapter.setCheckItem(2);
        statusView.setAdapter(statusAdapter);

        // popupViews must hold one view per header entry; setDropDownMenu pairs them by index.
        popupViews.add(statusView);

        //状态筛选
        statusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen position drives the checkmark, the header text and the query state,
                // which are all updated before the reload.
                statusAdapter.setCheckItem(position);
                // Both branches of the conditional give STATUS[position], so the tab always shows
                // the chosen label.
                dropDownMenu.setTabText(position == 0 ? STATUS[0] : STATUS[position]);
                dropDownMenu.closeMenu();
                //0-未开始  1-可开考 2-已完成 3-已结束,null所有
                switch (position) {
                    case 0:
                        paramName = "";
                        examState = null;
                        break;
                    case 1:
                        paramName = "";
                        examState = 0;
                        break;
                    case 2:
                        paramName = "";
                        examState = 1;
                        break;
                    case 3:
                        paramName = "";
                        examState = 2;
                        break;
                    case 4:
                        paramName = "";
                        examState = 3;
                        break;
                }
                // A new filter must start again from the first page, otherwise the request would
                // ask for a page of the old result set.
                page = 1;
                // Sends an empty name even if paramName held search text, and uses what 0 so the
                // list is replaced rather than appended to.
                getExams(userid, examState, "", trainingId, "1", page, true, 0);
            }
        });

        //追加到父类
        View rl_content_view = View.inflate(mContext, R.layout.fragment_question_my_exam_contentview, null);
        // The content view is handed to the menu first; the refresh layout and recycler view are
        // then looked up inside that inflated view.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rl_content_view);
        // mRefreshLayout is a base-class field; it must be set here before getExams runs, because
        // every request's onFinish calls it.
        mRefreshLayout = (SmartRefreshLayout) rl_content_view.findViewById(R.id.refreshLayout);
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) rl_content_view.findViewById(R.id.recycler_view);
        rl_no_data = (RelativeLayout) rl_content_view.findViewById(R.id.rl_no_data);
        tv_no_data = (TextView) rl_content_view.findViewById(R.id.tv_no_data);

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。

        // The adapter is bound directly to examsList, so getExams changes that list in place and
        // then calls notifyDataSetChanged instead of swapping adapters.
        mAapter = new CommonAdapter<Exams.DataBean>(getActivity(), R.layout.layout_question_trains_item, examsList) {

            @Override
            protected void convert(ViewHolder holder, Exams.DataBean dataBean, int position) {
                TextView tv_train_item_name = (TextView) holder.getView(R.id.tv_train_item_name);
                TextView tv_train_item_yxq = (TextView) holder.getView(R.id.tv_train_item_yxq);
                TextView tv_train_item_time = (TextView) holder.getView(R.id.tv_train_item_time);
                TextView tv_train_item_num = (TextView) holder.getView(R.id.tv_train_item_num);
                TextView tv_train_item_score = (TextView) holder.getView(R.id.tv_train_item_score);
                ImageView iv_train_item_icon = (ImageView) holder.getView(R.id.iv_train_item_icon);

                tv_train_item_name.setText(dataBean.name);
                tv_train_item_time.setText("考试时长：" + dataBean.duration + "分钟");
                tv_train_item_yxq.setText("有效期：" + dataBean.startTime + "至" + dataBean.endTime);
                tv_train_item_num.setText("考试次数：" + dataBean.userCount + "/" + dataBean.totalCount);
                tv_train_item_score.setText("成绩："+dataBean.scoreAnnounce);
                // Each item's own examState (0 to 3) selects its status icon; this local value is
                // separate from the fragment's filter field of the same name.
                int examState = dataBean.examState;
                switch (examState) {
                    case 0:
                        iv_train_item_icon.setBackgroundResource(R.drawable.icon_question_wks);
                        break;
                    case 1:
                        iv_train_item_icon.setBackgroundResource(R.drawable.icon_question_kkk);
                        break;
                    case 2:
                        iv_train_item_icon.setBackgroundResource(R.drawable.icon_question_ywc);
                        break;
                    case 3:
                        iv_train_item_icon.setBackgroundResource(R.drawable.icon_question_yjs);
                        break;
                    // Any state outside 0 to 3 falls back to a generic arrow drawable.
                    default:
                        iv_train_item_icon.setBackgroundResource(R.drawable.back_right);
                        break;
                }
            }
        };
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) { // 单条的事件。
                // The network check runs before startLoading, so no loading indicator is left open
                // when there is no connection.
                if (Util.isNetwork(getActivity())) {
                    startLoading("正在加载...");
                    // position indexes examsList, which is the list backing the adapter, so the
                    // item matches the row tapped.
                    faceRecognitionFlag= examsList.get(position).faceRecognitionFlag;
                    Config.INSTANCE.setExamUseCount(examsList.get(position).userCount);
                    // Passes false so no second dialog is shown; the indicator from startLoading
                    // stays up until a failure branch or getExamInfo's onFinish calls endLoading.
                    getExamValidate(userid, examsList.get(position).id,examsList.get(position).trainingIds,position, false);
                } else {
                    ToastUtils.warning(getString(R.string.no_network));
                }
            }
        });
        // Adapter is attached after the click listener is set, so every row is clickable from the
        // first bind.
        mSwipeMenuRecyclerView.setAdapter(mAapter);

        // 下拉刷新监听
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-to-refresh resets to page 1 and drops any search text, then replaces the list
            // without the progress dialog.
            page = 1;
            paramName = "";
            getExams(userid, examState, paramName, trainingId, "1", page, false, 0);
        });

        //上拉加载监听
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Only asks for a further page when at least 15 items are loaded; with fewer it
            // assumes the first page was the last and stops the load-more spinner at once. For
            // example, 12 items shown means finishLoadMore with no request.
            if (examsList.size() >= 15) {
                page++;
                getExams(userid, examState, paramName, trainingId, "1", page, false, 1);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });

        //初次加载考试列表
        getExams(userid, examState, "", trainingId, "1", page, isShow, 0);
    }

    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        // Flag 10005 reloads the first page with the current filter and clears the search text.
        // Flag 10010 restarts from page 1 and stores event.param as the search text, so a later
        // load-more keeps using it.
        if (event != null) {
            // Events with any other flag are ignored.
            switch (event.flag) {
                case 10005:
                    Logger.d("========EventBus返回我的考试列表刷新");
                    paramName = "";
                    page = 1;
                    getExams(userid, examState, "", trainingId, "1", page, true, 0);
                    break;
                case 10010:
                    paramName = event.param;
                    page = 1;
                    getExams(userid, examState, event.param, trainingId, "1", page, true, 0);
                    break;
            }
        }
    }

    /**
     * 获取考试公告
     */
    private void getExamInfo(String userid, String trainingid,int examId, String token,boolean isShow) {
        EntityRequest<ExamInfo> request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_EXAMS_INFO(), RequestMethod.GET, ExamInfo.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("examId", examId);
        HttpListener<ExamInfo> httpListener = new HttpListener<ExamInfo>() {
            @Override
            public void onSucceed(int what, Result<ExamInfo> result) {
                try {
                    ExamInfo examInfo = result.getResult();
                    // Succeeds only when status is 0 and data is present; every other path,
                    // including a parse exception, shows the same error toast.
                    if (examInfo != null && examInfo.status == 0) {
                        if (examInfo.data != null) {
                            //获取考试公告成功，跳转到考试公告页面
                            ExamInfoActivity.start(getActivity(), examInfo.data,token,trainingid, 10005,faceRecognitionFlag);
                        } else {
                            ToastUtils.error("获取考试公告失败，请联系管理员");
                        }
                    } else {
                        ToastUtils.error("获取考试公告失败，请联系管理员");
                    }
                } catch (Exception e) {
                    ToastUtils.error("获取考试公告失败，请联系管理员");
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
                // The single endLoading for a successful tap chain: getExamValidate and getToken
                // only close the loading indicator on their failure paths.
                endLoading();
            }
        };
        // isShow true shows a cancellable progress dialog through NoHttpUtils; false queues the
        // request silently. The tap chain always passes false.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * tid is the exam id from the tapped row and is passed on as bizId to getToken and then as
     * examId to getExamInfo.
     */
    private void getExamValidate(String userid,int tid, String trainingIds , int position,boolean isShow) {
        EntityRequest<ExamValidate> request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXAM_VALIDATE(), RequestMethod.GET, ExamValidate.class);
        request.setCancelSign("");
        request.add("uid", userid);
        request.add("tid", tid);
        request.add("trainingIds", trainingIds);
        HttpListener<ExamValidate> httpListener = new HttpListener<ExamValidate>() {
            @Override
            public void onSucceed(int what, Result<ExamValidate> result) {
                try {
                    ExamValidate examValidate = result.getResult();
                    if (examValidate != null && examValidate.status == 0) {
                        if (examValidate.data != null) {
                            // An ec of 1 allows the exam and moves on to the token request; any
                            // other value shows the server message mg and ends the chain.
                            int ec = examValidate.data.ec;
                            if (ec == 1) {
                                //请求token
                                getToken(userid, trainingIds,tid,1,position, isShow);
                            } else {
                                // The loading indicator is closed on each non-success path here,
                                // since onFinish below does nothing.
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

            // Left empty so that a successful response does not close the loading indicator while
            // getToken and getExamInfo are still running.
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
     * bizType is always 1 from the only caller; position is received but not used in the request.
     */
    private void getToken(String userid, String trainingid, int bizId, int bizType,int position, boolean isShow) {
        EntityRequest<ExamToken> request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXAM_Token(), RequestMethod.GET, ExamToken.class);
        request.setCancelSign("");
        // The token request identifies the exam by bizId together with bizType and the user id.
        request.add("bizId", bizId);
        request.add("bizType", bizType);
        request.add("userId", userid);
        HttpListener<ExamToken> httpListener = new HttpListener<ExamToken>() {
            @Override
            public void onSucceed(int what, Result<ExamToken> result) {

                try {
                    ExamToken examToken = result.getResult();
                    if (examToken != null && examToken.status == 0) {
                        // An empty or null token string is treated like a failed status and ends
                        // the chain with an error toast.
                        if (!TextUtils.isEmpty(examToken.data)) {
                            //请求成功
                            getExamInfo(userid, trainingid,bizId, examToken.data,isShow);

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
        // isShow is passed unchanged down the chain, so getExamInfo uses the same dialog choice.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }


    /**
     * 获取考试列表
     */
    private void getExams(String userid, Integer examState, String examName, Integer trainingId, String bindType, int page, boolean isShow, int what) {
        // Builds the list query; examState, examName, trainingId and bindType are only added when
        // set, so a null state asks for exams of every state.
        EntityRequest<Exams> request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_EXAMS(), RequestMethod.GET, Exams.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("type", 0);
        request.add("timestamp", System.currentTimeMillis());
        //0-未开始  1-可开考 2-已完成 3-已结束,null所有
        if (examState != null) {
            // The cast unboxes the Integer so the int overload of add is used; this branch is
            // reached only when examState is not null.
            request.add("examState", (int) examState);
        }
        if (!TextUtils.isEmpty(examName)) {
            request.add("examName", examName);
        }

        if (trainingId != null) {
            request.add("trainingId", (int) trainingId);
        }
        if (!TextUtils.isEmpty(bindType)) {
            request.add("bindType", bindType);
        }
        // Only the page number and the fixed page size from APIConsole change between pages of the
        // same query.
        request.add("page", page);
        request.add("pageSize", APIConsole.pageSize);
        HttpListener<Exams> httpListener = new HttpListener<Exams>() {
            @Override
            public void onSucceed(int what, Result<Exams> result) {
                // what tags the request: 0 replaces the list (first load, filter change, refresh,
                // events) and 1 appends the next page.
                if (what == 0) {
                    try {
                        Exams exams = result.getResult();
                        if (exams != null && exams.status == 0) {
                            // A success status with a null or empty data list is shown the same
                            // way as an error status: the list is cleared and the no-data panel
                            // appears.
                            if (exams.data != null && exams.data.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                                // Clearing before adding keeps a replaced page from mixing with
                                // older items, since the adapter reads examsList directly.
                                examsList.clear();
                                examsList.addAll(exams.data);
                                mAapter.notifyDataSetChanged();
                            } else {
                                examsList.clear();
                                mAapter.notifyDataSetChanged();
                                tv_no_data.setText(getText(R.string.app_no_data));
                                rl_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            examsList.clear();
                            mAapter.notifyDataSetChanged();
                            tv_no_data.setText(getText(R.string.app_no_data));
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        if (what == 0) {
                            examsList.clear();
                            mAapter.notifyDataSetChanged();
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText(getText(R.string.host_unknown));
                        } else if (what == 1) {
                            ToastUtils.warning(getString(R.string.host_unknown));
                        }
                    }

                } else if (what == 1) {
                    try {
                        Exams exams = result.getResult();
                        if (exams != null && exams.status == 0) {
                            // An empty page leaves the current items untouched. page was advanced
                            // by the load-more listener and is stepped back when nothing is added.
                            if (exams.data != null && exams.data.size() > 0) {
                                examsList.addAll(exams.data);
                                mAapter.notifyDataSetChanged();
                            } else {
                                MyExamFragment.this.page--;
                                ToastUtils.info("没有更多啦！");
                            }
                        } else {
                            MyExamFragment.this.page--;
                            ToastUtils.info("没有更多啦！");
                        }
                    } catch (Exception e) {
                        MyExamFragment.this.page--;
                        ToastUtils.warning(getString(R.string.host_unknown));
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // On a failed replace the list is emptied, and the panel text depends on whether
                // the device currently has a network.
                if (what == 0) {
                    examsList.clear();
                    mAapter.notifyDataSetChanged();
                    // getText and getString need an attached fragment, so the panel and toast are
                    // only updated while isAdded is true.
                    if (isAdded()) {
                        if (Util.isNetwork(getActivity())) {
                            tv_no_data.setText(getText(R.string.host_unknown));
                        } else {
                            tv_no_data.setText(getText(R.string.no_network));
                        }
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (what == 1) {
                    // Undoes the increment made by the load-more listener so the next attempt asks
                    // for the same page again, e.g. a failed page 3 leaves page at 2.
                    MyExamFragment.this.page--;
                    if (isAdded()) {
                        ToastUtils.warning(getString(R.string.host_unknown));
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                // Both spinners are stopped whatever the request type, since a replace may come
                // from pull-to-refresh and an append from load-more.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // When isShow is true the NoHttpUtils dialog was used instead, so endLoading is
                // only called for the silent variant.
                if (!isShow) {
                    endLoading();
                }
            }
        };
        // what is also passed to NoHttpUtils, which hands it back to onSucceed, onFailed and
        // onFinish to pick the replace or append branch.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here is paired with the page-end call in onPause under the same page
        // name.
        MobclickAgent.onPageStart("我的考试"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的考试");
    }
}
