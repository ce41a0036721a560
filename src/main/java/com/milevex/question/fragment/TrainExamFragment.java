/*
 * Shows the signed-in user's exams from training classes, filtered by training class, exam state
 * and an optional name keyword, and opens a chosen exam's notice page. loadData fetches the user's
 * classes; getTraining turns them into the first dropdown's labels and calls initDropDown, which
 * builds both filter menus, the list and its refresh handlers, then loads the first page. Every
 * list reload goes through getExams, reading the shared filter fields page, examState, trainingId
 * and paramName, and fills examsList, which backs the adapter directly. Tapping an exam runs the
 * chain getExamValidate, getToken, getExamInfo, each step starting the next only on success.
 * EventBus events reload the list or apply a search keyword.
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
 * Views found in onCreateView exist right away, but the list, no-data views and refresh layout are
 * only assigned inside initDropDown, so getExams relies on initDropDown having run first.
 */
public class TrainExamFragment extends BaseAppFragment {

    private View mRootView;

    private DropDownMenu dropDownMenu;
    /**
     * Initial tab labels: the second reads "可开考" because the state filter starts on that item,
     * matching the default examState of 1.
     */
    private String[] headers = {"全部", "可开考"};
    /**
     * Built by getTraining: index 0 is "全部" and index i from 1 up is the name of trainsList.get(i
     * - 1); it stays null until the first class list succeeds.
     */
    private String[] TRAINS;
    /**
     * A row index maps to examState as index minus one, with index 0 meaning no state parameter;
     * for example row 3, "已完成", sends examState 2.
     */
    private String[] STATUS = {"全部", "未开始", "可开考", "已完成", "已结束"};
    private ListDropDownAdapter trainAdapter;
    private ListDropDownAdapter statusAdapter;
    /**
     * Order matters: the class list is added before the status list, matching the order of
     * headers.
     */
    private List<View> popupViews = new ArrayList<>();

    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    /**
     * Backed by examsList itself, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter mAapter;

    /**
     * Parallel to TRAINS, shifted by one because TRAINS has the extra "全部" entry at index 0.
     */
    private List<Trains.DataBean.ListBean> trainsList = new ArrayList<>();
    private List<Exams.DataBean> examsList = new ArrayList<>();

    /**
     * Last page actually shown; reset to 1 by refresh, filter taps and events, and advanced only
     * when a load-more response brings rows.
     */
    private int page = 1;
    private Integer examState = 1;//考试状态：不传全部 0：未开始、1：可开考、2：已完成、3：已结束
    private Integer trainingId = null;//需要传训练班ID
    private String paramName = "";//考试名称关键字
    /**
     * Read once in onCreateView; every request in this class sends this value.
     */
    private String userid;

    /**
     * Face-recognition flag of the last tapped exam, kept here because the validate, token and
     * notice requests run asynchronously and only the last one forwards it to ExamInfoActivity.
     */
    private int faceRecognitionFlag = 0;

    /**
     * Takes no arguments; all state is set up in onCreateView and loadData.
     */
    public static TrainExamFragment getInstance() {
        return new TrainExamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_question_my_exam, null);
        dropDownMenu = (DropDownMenu) mRootView.findViewById(R.id.dropDownMenu);
        ButterKnife.bind(this, mRootView);

        // Captured before any request, since loadData and all later calls pass this field.
        userid = Config.INSTANCE.getUserId();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        // This indicator is cleared either by a getTraining failure path or, on success, by
        // getExams's onFinish, because isShow false is passed all the way through initDropDown to
        // the first getExams call.
        startLoading("正在初始化数据...");
        getTraining(userid, false);
    }

    /**
     * Needs TRAINS to be set, since Arrays.asList on a null array throws; exceptions propagate to
     * getTraining, whose catch shows the init error toast.
     */
    private void initDropDown(boolean isShow) throws Exception {
        ListView trainView = new ListView(getActivity());
        trainView.setDividerHeight(0);
        trainAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(TRAINS));
        trainView.setAdapter(trainAdapter);

        ListView statusView = new ListView(getActivity());
        statusView.setDividerHeight(0);
        statusAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(STATUS));
        // Row 2 is "可开考", which corresponds to the default examState of 1, so the selected row and
        // the sent filter agree at start.
        statusAdapter.setCheckItem(2);
        statusView.setAdapter(statusAdapter);

        popupViews.add(trainView);
        popupViews.add(statusView);

        //训练班条件
        trainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With class names present the tab is relabeled and the menu closed; otherwise the
                // class list is requested again with a dialog while the list reload below still
                // runs.
                if (TRAINS != null && TRAINS.length > 0) {
                    trainAdapter.setCheckItem(position);
                    dropDownMenu.setTabText(position == 0 ? TRAINS[0] : TRAINS[position]);
                    dropDownMenu.closeMenu();
                } else {
                    getTraining(userid, true);
                }
                // Row 0 clears trainingId so getExams omits it; row n selects trainsList.get(n -
                // 1), for example tapping row 2 filters by the second class.
                switch (position) {
                    case 0:
                        trainingId = null;
                        break;
                    default:
                        trainingId = trainsList.get(position - 1).id;
                        break;
                }
                // Page and keyword are reset but examState is kept, so class and state filters
                // combine.
                page = 1;
                paramName = "";
                // what 0 replaces the list instead of appending, and isShow true shows the request
                // dialog.
                getExams(userid, examState, "", trainingId, "2", page, true, 0);
            }
        });
        //状态条件
        statusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? STATUS[0] : STATUS[position]);
                dropDownMenu.closeMenu();
                // Each branch also clears the keyword, so picking a state drops any earlier
                // search; examState null makes getExams leave the state parameter out.
                switch (position) {
                    case 0:
                        examState = null;
                        paramName = "";
                        break;
                    case 1:
                        examState = 0;
                        paramName = "";
                        break;
                    case 2:
                        examState = 1;
                        paramName = "";
                        break;
                    case 3:
                        examState = 2;
                        paramName = "";
                        break;
                    case 4:
                        examState = 3;
                        paramName = "";
                        break;
                }
                page = 1;
                // trainingId is kept, so the current class filter still applies.
                getExams(userid, examState, "", trainingId, "2", page, true, 0);
            }
        });

        // The content view is handed to DropDownMenu below, and the list, refresh and no-data
        // views are then looked up inside it.
        View rl_content_view = View.inflate(mContext, R.layout.fragment_question_my_exam_contentview, null);
        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rl_content_view);

        // mRefreshLayout is an inherited field; getExams's onFinish calls it, so it must be
        // assigned before any list request completes.
        mRefreshLayout = (SmartRefreshLayout) rl_content_view.findViewById(R.id.refreshLayout);
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) rl_content_view.findViewById(R.id.recycler_view);
        rl_no_data = (RelativeLayout) rl_content_view.findViewById(R.id.rl_no_data);
        tv_no_data = (TextView) rl_content_view.findViewById(R.id.tv_no_data);

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。

        // 创建列表适配器：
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
                // For example userCount 1 and totalCount 3 show "考试次数：1/3".
                tv_train_item_num.setText("考试次数：" + dataBean.userCount + "/" + dataBean.totalCount);
                tv_train_item_score.setText("成绩：" + dataBean.scoreAnnounce);
                //状态：0：未开始、1：可开考、2：已完成、3：已结束
                switch (dataBean.examState) {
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
                    // Any state outside 0 to 3 falls back to the arrow drawable.
                    default:
                        iv_train_item_icon.setBackgroundResource(R.drawable.back_right);
                        break;
                }
            }
        };
        // RecyclerView的Item点击监听。
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Offline taps only show a warning, so no loading indicator is left running.
                if (Util.isNetwork(getActivity())) {
                    startLoading("正在加载...");
                    // Stored before the async chain starts: the flag is read later by getExamInfo,
                    // and the use count goes into the shared Config.
                    faceRecognitionFlag = examsList.get(position).faceRecognitionFlag;
                    Config.INSTANCE.setExamUseCount(examsList.get(position).userCount);
                    // isShow false keeps the requests silent; every failure branch in the chain
                    // calls endLoading, and success ends in getExamInfo's onFinish.
                    getExamValidate(userid, examsList.get(position).id, examsList.get(position).trainingIds, position, false);
                } else {
                    ToastUtils.warning(getString(R.string.no_network));
                }
            }
        });

        mSwipeMenuRecyclerView.setAdapter(mAapter);

        // Refresh reloads page 1 with the current class and state but no keyword; with isShow
        // false, onFinish also ends the loading indicator.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            paramName = "";
            getExams(userid, examState, paramName, trainingId, "2", page, false, 0);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // With fewer than 15 rows loaded, no next page is requested and the load-more spinner
            // is stopped right away.
            if (examsList.size() >= 15) {
                // what 1 appends the next page to the current list; page advances once it arrives.
                getExams(userid, examState, paramName, trainingId, "2", page + 1, false, 1);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });

        // First list load with the defaults: examState 1, no class filter, page 1, bindType "2".
        getExams(userid, examState, "", trainingId, "2", page, isShow, 0);
    }

    /**
     * EventBus接收消息
     */
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        // Flag 10004 reloads the first page with the current filters. It is the same value passed
        // as the request code to ExamInfoActivity.start.
        if (event != null) {
            // Flag 10009 stores event.param as the keyword, so later load-more and 10004 reloads
            // keep it until a refresh or filter tap clears it.
            switch (event.flag) {
                case 10004://刷新考试列表
                    Logger.d("========EventBus返回培训班考试列表刷新");
                    page = 1;
                    getExams(userid, examState, paramName, trainingId, "2", page, true, 0);
                    break;
                case 10009:
                    //根据关键字搜索
                    paramName = event.param;
                    page = 1;
                    getExams(userid, examState, event.param, trainingId, "2", page, true, 0);
                    break;
            }
        }
    }

    /**
     * 获取我的培训班
     */
    private void getTraining(String userid, boolean isShow) {
        // Expired classes are included since excludeExpire is false; this endpoint counts status
        // 200 as success, while the others in this class check for status 0.
        EntityRequest request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_TRAINS(), RequestMethod.GET, Trains.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("excludeExpire", false);
        HttpListener httpListener = new HttpListener<Trains>() {
            @Override
            public void onSucceed(int what, Result<Trains> result) {
                try {
                    Trains trains = result.getResult();
                    if (trains != null && trains.status == 200) {
                        // An empty class list still yields TRAINS of just "全部", so the menus are
                        // built either way; a null list throws inside the try and ends in the
                        // error toast.
                        if (trains.data != null && trains.data.list.size() > 0) {
                            trainsList.clear();
                            trainsList.addAll(trains.data.list);
                            List<String> s = new ArrayList<>();
                            s.add("全部");
                            for (Trains.DataBean.ListBean l : trainsList) {
                                s.add(l.name);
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
                        // Loading is ended only on failure paths; on success the first getExams
                        // call ends it.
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
                // getString needs the fragment attached, so the toast is skipped once it has been
                // removed.
                if (isAdded()) {
                    ToastUtils.warning(getString(R.string.host_unknown));
                }
            }

            @Override
            public void onFinish(int what) {

            }

        };
        // isShow picks the queue overload that shows a dialog over the activity; both use what 0.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 获取公告
     */
    private void getExamInfo(String userid, String trainingid, int examId, String token, boolean isShow) {
        // Last step of the tap chain: only status 0 with non-null data opens ExamInfoActivity,
        // passing the token, class ids, request code 10004 and the stored face flag.
        EntityRequest request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_EXAMS_INFO(), RequestMethod.GET, ExamInfo.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("examId", examId);
        HttpListener httpListener = new HttpListener<ExamInfo>() {
            @Override
            public void onSucceed(int what, Result<ExamInfo> result) {
                try {
                    ExamInfo examInfo = result.getResult();
                    if (examInfo != null && examInfo.status == 0) {
                        if (examInfo.data != null) {
                            //进入考试公告页面
                            ExamInfoActivity.start(getActivity(), examInfo.data, token, trainingid, 10004, faceRecognitionFlag);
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
                // Runs after success or failure, so the indicator from the item tap is always
                // cleared here.
                endLoading();
            }

        };
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 调用考试验证服务器
     */
    private void getExamValidate(final String userid, final int tid, final String trainingIds, int position, boolean isShow) {
        // Asks the server whether the user may take exam tid under the given class ids before any
        // token is requested.
        EntityRequest request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXAM_VALIDATE(), RequestMethod.GET, ExamValidate.class);
        request.setCancelSign("");
        request.add("uid", userid);
        request.add("tid", tid);
        request.add("trainingIds", trainingIds);
        HttpListener httpListener = new HttpListener<ExamValidate>() {
            @Override
            public void onSucceed(int what, Result<ExamValidate> result) {
                try {
                    ExamValidate examValidate = result.getResult();
                    if (examValidate != null && examValidate.status == 0) {
                        if (examValidate.data != null) {
                            // 错误码 1 ：验证成功
                            int ec = examValidate.data.ec;
                            // Only ec 1 continues to getToken, with bizType 1; any other ec shows
                            // the server's message mg as a toast.
                            if (ec == 1) {
                                getToken(userid, tid, trainingIds, 1, position, isShow);
                            } else {
                                endLoading();
                                // 错误描述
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
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 调用获取Token接口
     */
    private void getToken(final String userid, final int bizId, final String trainingIds, int bizType, int position, boolean isShow) {
        // Requests an exam token for bizId and bizType; the token text arrives as data.
        EntityRequest request = new EntityRequest<>(Connect.INSTANCE.getAPP_EXAM_Token(), RequestMethod.GET, ExamToken.class);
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
                        // A null or empty token counts as failure, just like a non-zero status.
                        if (!TextUtils.isEmpty(examToken.data)) {
                            // The exam id sent to the notice request is the bizId passed here,
                            // which was the tapped exam's id.
                            getExamInfo(userid, trainingIds, bizId, examToken.data, isShow);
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
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    /**
     * 获取我的考试
     */
    private void getExams(String userid, Integer examState, String examName, Integer trainingId, String bindType, int page, boolean isShow, int what) {
        // Optional filters are sent only when set: examState and trainingId when non-null,
        // examName and bindType when non-empty; type is always 0.
        EntityRequest request = new EntityRequest<>(Connect.INSTANCE.getAPP_USER_EXAMS(), RequestMethod.GET, Exams.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("type", 0);
        request.add("timestamp", System.currentTimeMillis());//当前时间
        if (examState != null)
            request.add("examState", examState.intValue());//考试状态：不传全部 0：未开始、1：可开考、2：已完成、3：已结束
        if (!TextUtils.isEmpty(examName))
            request.add("examName", examName);//考试名称关键字
        if (trainingId != null)
            request.add("trainingId", trainingId.intValue());//需要传训练班ID
        if (!TextUtils.isEmpty(bindType)) {
            request.add("bindType", bindType);
        }
        // The page size comes from APIConsole, while the load-more check uses a fixed 15.
        request.add("page", page);
        request.add("pageSize", APIConsole.pageSize);
        HttpListener httpListener = new HttpListener<Exams>() {
            @Override
            public void onSucceed(int what, Result<Exams> result) {
                try {
                    // The what checked here is the value handed back by the queue, the same what
                    // passed to add below: 0 replaces the list, 1 appends.
                    if (what == 0) {
                        Exams exams = result.getResult();
                        if (exams != null && exams.status == 0) {
                            if (exams.data != null && exams.data.size() > 0) {
                                // The no-data panel is hidden only when rows arrive; empty or
                                // non-zero-status replies clear the list and show it instead.
                                rl_no_data.setVisibility(View.GONE);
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
                    } else if (what == 1) {
                        Exams exams = result.getResult();
                        if (exams != null && exams.status == 0) {
                            if (exams.data != null && exams.data.size() > 0) {
                                // The requested page is stored only when rows arrive; for example
                                // with page 2 shown, load more asks for 3, and an empty reply
                                // leaves page at 2 so the next attempt asks for 3 again.
                                TrainExamFragment.this.page = page;
                                examsList.addAll(exams.data);
                                mAapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.info("没有更多啦！");
                            }
                        } else {
                            ToastUtils.info("没有更多啦！");
                        }
                    }

                } catch (Exception e) {
                    // An exception in a replace load clears the list and shows the host-unknown
                    // text; in an append load the current rows are kept and only a toast is shown.
                    if (what == 0) {
                        examsList.clear();
                        mAapter.notifyDataSetChanged();
                        if (isAdded()) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText(getText(R.string.host_unknown));
                        }
                    } else if (what == 1) {
                        if (isAdded()) {
                            ToastUtils.warning(getString(R.string.host_unknown));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                if (what == 0) {
                    examsList.clear();
                    mAapter.notifyDataSetChanged();

                    if (isAdded()) {
                        // The no-data text tells a missing network apart from an unreachable host.
                        if (Util.isNetwork(getActivity())) {
                            tv_no_data.setText(getText(R.string.host_unknown));
                        } else {
                            tv_no_data.setText(getText(R.string.no_network));
                        }
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (what == 1) {
                    if (isAdded()) {
                        ToastUtils.warning(getString(R.string.host_unknown));
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                // Both spinners are stopped whichever one started the request, since this listener
                // serves refresh, load more and plain reloads.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Only silent requests end the fragment's own indicator, which is how the
                // startLoading from loadData is cleared after the first list arrives.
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

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, pairing the analytics page view with onPause.
        MobclickAgent.onPageStart("培训班考试"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the name passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("培训班考试");
    }
}
