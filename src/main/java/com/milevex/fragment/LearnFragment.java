/*
 * Builds a two-column grid of learning features in three sections (training, exams, credits) and
 * routes taps on its tiles to screens or to network lookups. Each section holds fixed tiles plus
 * extra tiles that the server configures. loadData calls getTrains(false), which only sets
 * isShowMrwk. getTrains then calls showModule, which fetches the server tiles, and showModule
 * calls initLearnData, which rebuilds the list, hides the loading animation and installs a new
 * adapter. An AppEvent of type 1017 reruns the same chain. Tapping the daily micro-course tile
 * calls getTrains(true), which navigates and then also rebuilds the grid.
 */
package com.milevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.adapter.LearnAdapter;
import com.milevex.api.AppApplication;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.bean.AppEvent;
import com.milevex.bean.AppModule;
import com.milevex.bean.AppModuleType;
import com.milevex.bean.LearnParent;
import com.milevex.bean.MRWKTraining;
import com.milevex.bean.QueryCredits;
import com.milevex.bean.QueryCreditsBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.listener.LearnItemListener;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.activity.questionbank.home.MyQuestionBankHomeActivity;
import com.milevex.question.bean.QuestionExamType;
import com.milevex.util.NetWorkUtils;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.GridItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class LearnFragment extends BaseAppFragment implements LearnItemListener {

    /**
     * Inflated layout, used by both ButterKnife binding and init.
     */
    private View mRootView;
    /**
     * Configured once in init; its adapter is replaced on every initLearnData call.
     */
    RecyclerView mRecyclerView;
    /**
     * Recreated on every grid build rather than updated in place.
     */
    private LearnAdapter mAdapter;
    /**
     * Loading animation bound by ButterKnife; it stays visible until the first grid build hides
     * it.
     */
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;
    /**
     * Set by getTrains and read by initLearnData to decide whether the daily micro-course tile is
     * added. Any error or non-login path resets it to false.
     */
    private boolean isShowMrwk = false;


    /**
     * Returns a new instance each call, with no arguments bundle.
     */
    public static LearnFragment getInstance() {
        LearnFragment sf = new LearnFragment();
        return sf;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the fragment framework attaches the returned view to the container
        // itself.
        mRootView = inflater.inflate(R.layout.fragment_learn, null);
        // Binding must come before the Lottie callback, because the callback uses
        // lottieAnimationView.
        ButterKnife.bind(this, mRootView);

        // The composition is loaded from assets through a callback; if it comes back null, the
        // view shows no animation.
        LottieComposition.Factory.fromAssetFileName(mContext, "main_middle_loading.json",
                composition -> {
                    if (composition != null) {
                        lottieAnimationView.setComposition(composition);
                        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                        lottieAnimationView.playAnimation();
                    }
                });

        // Sets up the list only; no adapter exists until initLearnData runs.
        init(mRootView);
        return mRootView;
    }

    private void init(View mRootView) {
        // Two columns: headers span both through the span lookup set in initLearnData, and tiles
        // take one.
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(getContext(), R.color.line));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    @Override
    protected void loadData() {
        // Silent refresh: isShow=false only updates the micro-course flag and is also passed
        // through to MyObserver, so the grid is rebuilt without navigating.
        getTrains(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume under the same page name.
        MobclickAgent.onPageEnd("培训");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing; it must match the name used in onPause.
        MobclickAgent.onPageStart("培训");
    }


    @Subscribe
    public void onEventMainThread(AppEvent event) {
        // Null events and other types are ignored; type 1017 refreshes the trainings and the
        // server tiles.
        if (event != null && event.getType() == 1017) {
            getTrains(false);
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered check ensures unregister is only called for a subscriber that is
        // actually registered.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * 学分查询
     */
    public void CXXF(String userid) {
        // The response is read as a raw string and parsed below as a JSON array of QueryCredits.
        EntityRequest<String> request = new EntityRequest<>(Connect.INSTANCE.getAPP_QUERY_CREDIT(), RequestMethod.GET,
                String.class);
        request.add("userId", userid);
        // Passes a progress message to the request helper; results arrive in the listener below.
        NoHttpUtils.getInstance().add(mContext, "正在查询学分...", true, 0, request, new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> result) {
                try {
                    String jsonArray = result.getResult();
                    // A payload that is not a JSON array throws here, and the catch below turns
                    // that into the failure toast.
                    List<QueryCredits> queryCredits = JSON.parseArray(jsonArray, QueryCredits.class);
                    if (queryCredits != null && queryCredits.size() > 0) {
                        // One running total per bucket, summed from each record's credit string.
                        Double oneCredit = 0.0;
                        Double twoCredit = 0.0;
                        Double threeCredit = 0.0;

                        List<QueryCreditsBean> queryCreditsBeans = new ArrayList<>();

                        // Bucket for categoryType "6".
                        QueryCreditsBean queryCreditsBean1 = new QueryCreditsBean();
                        queryCreditsBean1.setCategoryType("6");
                        queryCreditsBean1.setName("I类学分");
                        List<QueryCreditsBean.QueryCredit> q1 = new ArrayList<>();

                        // Bucket for categoryType "7".
                        QueryCreditsBean queryCreditsBean2 = new QueryCreditsBean();
                        queryCreditsBean2.setCategoryType("7");
                        queryCreditsBean2.setName("II类学分");
                        List<QueryCreditsBean.QueryCredit> q2 = new ArrayList<>();

                        // Catch-all bucket with an empty categoryType; it receives every record
                        // whose type is neither "6" nor "7", including a null type.
                        QueryCreditsBean queryCreditsBean3 = new QueryCreditsBean();
                        queryCreditsBean3.setCategoryType("");
                        queryCreditsBean3.setName("其他类学分");
                        List<QueryCreditsBean.QueryCredit> q3 = new ArrayList<>();


                        // Each record is copied into a QueryCredit for its bucket and its credit
                        // is added to that bucket's total; null elements are skipped.
                        for (QueryCredits queryCredit : queryCredits) {
                            if (queryCredit == null) {
                                continue;
                            }
                            if ("6".equals(queryCredit.getCategoryType())) {
                                QueryCreditsBean.QueryCredit queryCredit1 =
                                        new QueryCreditsBean.QueryCredit();
                                queryCredit1.setCredit(queryCredit.getCredit());
                                queryCredit1.setId(queryCredit.getId());
                                queryCredit1.setName(queryCredit.getName());
                                queryCredit1.setCategoryType(queryCredit.getCategoryType());
                                queryCredit1.setCategory(queryCredit.getCategory());

                                // A null or empty credit counts as 0. Example: type-6 credits
                                // "1.5", "" and "2" give oneCredit 3.5. A non-numeric credit
                                // throws NumberFormatException, and the whole query then fails
                                // through the catch.
                                oneCredit = oneCredit + Double.parseDouble(TextUtils.isEmpty(queryCredit.getCredit()) ?
                                        "0" : queryCredit.getCredit());
                                q1.add(queryCredit1);
                                continue;
                            } else if ("7".equals(queryCredit.getCategoryType())) {
                                QueryCreditsBean.QueryCredit queryCredit2 =
                                        new QueryCreditsBean.QueryCredit();
                                queryCredit2.setCredit(queryCredit.getCredit());
                                queryCredit2.setId(queryCredit.getId());
                                queryCredit2.setName(queryCredit.getName());
                                queryCredit2.setCategoryType(queryCredit.getCategoryType());
                                queryCredit2.setCategory(queryCredit.getCategory());

                                twoCredit = twoCredit + Double.parseDouble(TextUtils.isEmpty(queryCredit.getCredit()) ?
                                        "0" : queryCredit.getCredit());
                                q2.add(queryCredit2);
                                continue;
                            } else {
                                QueryCreditsBean.QueryCredit queryCredit3 =
                                        new QueryCreditsBean.QueryCredit();
                                queryCredit3.setCredit(queryCredit.getCredit());
                                queryCredit3.setId(queryCredit.getId());
                                queryCredit3.setName(queryCredit.getName());
                                queryCredit3.setCategoryType(queryCredit.getCategoryType());
                                queryCredit3.setCategory(queryCredit.getCategory());

                                threeCredit = threeCredit + Double.parseDouble(TextUtils.isEmpty(queryCredit.getCredit()) ?
                                        "0" : queryCredit.getCredit());
                                q3.add(queryCredit3);
                            }
                        }

                        //设置总分
                        queryCreditsBean1.setScore(oneCredit);
                        // Totals are stored as doubles; for example, summing 0.1 and 0.2 yields
                        // 0.30000000000000004.
                        queryCreditsBean2.setScore(twoCredit);
                        queryCreditsBean3.setScore(threeCredit);
                        //添加数据
                        queryCreditsBean1.setQueryCredits(q1);
                        queryCreditsBean2.setQueryCredits(q2);
                        queryCreditsBean3.setQueryCredits(q3);
                        //添加到集合
                        queryCreditsBeans.add(queryCreditsBean1);
                        queryCreditsBeans.add(queryCreditsBean2);
                        queryCreditsBeans.add(queryCreditsBean3);

                        // The credit query screen receives the whole bucket list as one object.
                        ARouter.getInstance().build("/app/learn/activity_xfcx")
                                .withObject("credits", queryCreditsBeans)
                                .navigation();
                    } else {
                        // Reached when parsing gives null or an empty array.
                        ToastUtils.error("没有可以查询的学分！");
                    }
                } catch (Exception e) {
                    // Covers parse errors, number format errors and anything thrown while
                    // navigating.
                    ToastUtils.error("查询学分失败，请稍后重试！");
                }
            }

            @Override
            public void onFailed(int what) {
                // Transport failures share the unknown-host message.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }


    /**
     * 检测是否需要绑定学习卡
     */
    public void getBindCard(String userid) {
        // Without a network connection no request is made; only the no-network toast shows.
        if (NetWorkUtils.isNetWorkAvailable(mContext)) {
            EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getIS_BIND_LEARN_CARD(),
                    RequestMethod.GET, JSONObject.class);
            request.add("userId", userid);
            NoHttpUtils.getInstance().add(mContext, "正在检测是否有需要绑定学习卡...", true, 0, request, new HttpListener<JSONObject>() {

                @Override
                public void onSucceed(int what, Result<JSONObject> result) {
                    try {
                        // A missing "binding" key unboxes null and throws, as does a null result;
                        // both reach the catch.
                        int binding = result.getResult().getInteger("binding");
                        // After any successful check the flag is set, so later taps on "my
                        // courses" consult Util.getIsBindCard instead of always asking the server.
                        AppApplication.perferencesUtil().saveBoolean("isBindCardPrompt", true);
                        // The server's binding value is forwarded unchanged to the courses screen.
                        ARouter.getInstance().build("/app/learn/activity_wdkc").withInt("binding", binding)
                                .navigation();
                    } catch (Exception e) {
                        ToastUtils.error("检测失败，请稍后重试！");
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
        } else ToastUtils.error(getString(R.string.no_network));
    }


    /**
     * 获取题库类型
     */
    private void getQuestionTypes(boolean isShow) {
        // Fetches the question bank categories for the current user.
        EntityRequest<QuestionExamType> request = new EntityRequest<>(Connect.APP_SELF_EXAM_CATEGORY, RequestMethod.GET,
                QuestionExamType.class);
        request.add("userId", Config.INSTANCE.getUserId());

        HttpListener<QuestionExamType> httpListener = new HttpListener<QuestionExamType>() {

            @Override
            public void onSucceed(int what, Result<QuestionExamType> result) {
                try {
                    QuestionExamType questionExamType = result.getResult();
                    // A status other than 0, or a null body, counts as an initialisation failure.
                    if (questionExamType != null && questionExamType.status == 0) {
                        if (questionExamType.data != null && questionExamType.data.size() > 0) {
                            Intent intent = new Intent(getActivity(), MyQuestionBankHomeActivity.class);
                            // The cast to Serializable happens inside the try, so a list type that
                            // cannot be cast ends in the failure toast.
                            intent.putExtra("data", (Serializable) questionExamType.data);
                            startActivity(intent);
                        } else {
                            // A success with no categories shows a plain notice instead of opening
                            // the screen.
                            ToastUtils.normal("您没有题库");
                        }
                    } else ToastUtils.error("初始化数据失败！");
                } catch (Exception e) {
                    ToastUtils.error("初始化数据失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        };
        // isShow chooses the helper overload that shows a progress message against the activity;
        // otherwise the request runs silently. This class only calls it with true.
        if (isShow) {
            NoHttpUtils.getInstance().add(getActivity(), "正在加载数据...", true, 0,
                    request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    private void getTrains(boolean isShow) {
        // When logged out, no request is made; the tile is hidden and the grid is still built
        // through showModule.
        if (Config.INSTANCE.isLogin()) {
            UserMethods.traningList(new MyObserver<MRWKTraining>(getActivity(),
                    new ObserverOnNextListener<MRWKTraining>() {

                        @Override
                        public void onError(int what, @NotNull Throwable e) {
                            // On any request error, in both modes, the tile is hidden and the grid
                            // is built.
                            isShowMrwk = false;
                            showModule();
                        }

                        @Override
                        public void onNext(MRWKTraining result) {
                            try {
                                int state = result.getState();
                                // isShow=true comes from a tap and navigates; isShow=false only
                                // records whether the tile should appear.
                                if (isShow) {
                                    if (state == 0) {
                                        List<MRWKTraining.DataBean> mrwkTrainings = result.getData();
                                        if (mrwkTrainings != null && mrwkTrainings.size() > 0) {
                                            // One training opens its detail screen by id. Several
                                            // trainings open the list screen with the full list
                                            // and the first id.
                                            if (mrwkTrainings.size() == 1) {
                                                ARouter.getInstance().build("/app/learn/activity_mrwk")
                                                        .withInt("traningId", mrwkTrainings.get(0).getId())
                                                        .navigation();
                                            } else {
                                                ARouter.getInstance().build("/app/learn/activity_mrwk_training")
                                                        .withObject("mrwkTrainings", mrwkTrainings)
                                                        .withInt("traningId", mrwkTrainings.get(0).getId())
                                                        .navigation();
                                            }
                                        } else {
                                            // State 0 with no trainings: the notice says courses
                                            // are not yet available.
                                            ToastUtils.normal("课程建设中，敬请期待!");
                                        }
                                    } else {
                                        ToastUtils.normal("获取数据失败");
                                    }
                                } else {
                                    // The tile is shown only when state is 0 and the data list is
                                    // non-empty.
                                    if (state == 0) {
                                        List<MRWKTraining.DataBean> mrwkTrainings = result.getData();
                                        if (mrwkTrainings != null && mrwkTrainings.size() > 0) {
                                            isShowMrwk = true;
                                        } else {
                                            isShowMrwk = false;
                                        }
                                    } else {
                                        isShowMrwk = false;
                                    }
                                }
                            } catch (Exception e) {
                                // For example, a null result throws on getState. In tap mode the
                                // user sees a toast and the flag is left unchanged; in silent mode
                                // the tile is hidden.
                                if (isShow) {
                                    ToastUtils.normal("获取数据失败");
                                } else {
                                    isShowMrwk = false;
                                }
                            } finally {
                                // Runs on every onNext, so both modes finish by rebuilding the
                                // grid with the current flag.
                                showModule();
                            }
                        }
                    }, isShow, "正在加载..."), Config.INSTANCE.getUserId());
        } else {
            isShowMrwk = false;
            showModule();
        }
    }


    private void showModule() {
        // Logged-out users get only the built-in tiles.
        if (Config.INSTANCE.isLogin()) {
            // No progress message for this request; its outcome only decides whether server tiles
            // are merged in.
            UserMethods.showModule(new MyObserver<>(getActivity(),
                    new ObserverOnNextListener<AppModule>() {
                        @Override
                        public void onError(int what, @NotNull Throwable e) {
                            // On error, the grid falls back to the built-in tiles.
                            initLearnData(false, null);
                        }

                        @Override
                        public void onNext(AppModule result) {
                            // Server tiles are used only when code is 0 and the list is non-empty;
                            // any other reply falls back to the built-in tiles.
                            if (result != null && result.code == 0 &&
                                    result.appModules != null && result.appModules.size() > 0) {
                                initLearnData(true, result.appModules);
                            } else {
                                initLearnData(false, null);
                            }
                        }
                    }, false, ""), Config.INSTANCE.getUserId());
        } else {
            initLearnData(false, null);
        }
    }

    private void initLearnData(boolean isShowSetModule, List<AppModule.AppModulesBean> data) {
        // Builds a fresh list per call: a header (itemType 1, span 2) followed by tiles (itemType
        // 2, span 1) for channels 1, 2 and 3 in order. Example: with isShowMrwk true and two
        // server tiles of channel 1, the first section has 1 + 4 + 2 = 7 entries.
        List<LearnParent> mData = new ArrayList<>();

        LearnParent head1 = new LearnParent();
        // Header rows span both columns and carry only a name.
        head1.itemType = 1;
        head1.name = "培训相关";
        head1.spanSize = 2;
        mData.add(head1);

        LearnParent head1module1 = new LearnParent();
        head1module1.itemType = 2;
        head1module1.name = "我的课程";
        head1module1.channelType = 1;
        head1module1.icon = R.drawable.wodekecheng;
        head1module1.spanSize = 1;
        head1module1.moduleFlag = AppModuleType.WDKC;
        head1module1.isSetModule = false;
        mData.add(head1module1);

        LearnParent head1module2 = new LearnParent();
        head1module2.itemType = 2;
        head1module2.channelType = 1;
        head1module2.name = "考勤记录";
        head1module2.icon = R.drawable.kaoqinjilu;
        head1module2.spanSize = 1;
        head1module2.moduleFlag = AppModuleType.KQJL;
        head1module2.isSetModule = false;
        mData.add(head1module2);

        LearnParent head1module3 = new LearnParent();
        head1module3.itemType = 2;
        head1module3.channelType = 1;
        head1module3.name = "绑定学习卡";
        head1module3.icon = R.drawable.bangdingxuexika;
        head1module3.spanSize = 1;
        head1module3.moduleFlag = AppModuleType.BDXXK;
        head1module3.isSetModule = false;
        mData.add(head1module3);

        // The daily micro-course tile is added only when the last getTrains call set the flag.
        if (isShowMrwk) {
            LearnParent head1module4 = new LearnParent();
            head1module4.itemType = 2;
            head1module4.name = "每日微课";
            head1module4.channelType = 1;
            head1module4.icon = R.drawable.meiriweike;
            head1module4.spanSize = 1;
            head1module4.moduleFlag = AppModuleType.MRWK;
            head1module4.isSetModule = false;
            mData.add(head1module4);
        }

        // Server tiles for channel 1 are appended after the built-in training tiles, before the
        // next header.
        setChangeModule(isShowSetModule, mData, data, 1);

        LearnParent head2 = new LearnParent();
        head2.itemType = 1;
        head2.name = "考试相关";
        head2.spanSize = 2;
        mData.add(head2);

        LearnParent head2module1 = new LearnParent();
        head2module1.itemType = 2;
        head2module1.name = "我的练习";
        head2module1.channelType = 2;
        head2module1.icon = R.drawable.wodelianxi;
        head2module1.spanSize = 1;
        head2module1.moduleFlag = AppModuleType.WDLX;
        head2module1.isSetModule = false;
        mData.add(head2module1);

        LearnParent head2module2 = new LearnParent();
        head2module2.itemType = 2;
        head2module2.channelType = 2;
        head2module2.name = "我的考试";
        head2module2.icon = R.drawable.wodekaoshi;
        head2module2.spanSize = 1;
        head2module2.moduleFlag = AppModuleType.WDKS;
        head2module2.isSetModule = false;
        mData.add(head2module2);

        LearnParent head2module3 = new LearnParent();
        head2module3.itemType = 2;
        head2module3.channelType = 2;
        head2module3.name = "我的题库";
        head2module3.icon = R.drawable.wodetiku;
        head2module3.spanSize = 1;
        head2module3.moduleFlag = AppModuleType.WDTK;
        head2module3.isSetModule = false;
        mData.add(head2module3);

        // Channel 2 server tiles go after the exam tiles.
        setChangeModule(isShowSetModule, mData, data, 2);

        LearnParent head3 = new LearnParent();
        head3.itemType = 1;
        head3.name = "学分相关";
        head3.spanSize = 2;
        mData.add(head3);

        LearnParent head3module1 = new LearnParent();
        head3module1.itemType = 2;
        head3module1.name = "学分查询";
        head3module1.channelType = 3;
        head3module1.icon = R.drawable.xuefenchaxun;
        head3module1.spanSize = 1;
        head3module1.moduleFlag = AppModuleType.XFCX;
        head3module1.isSetModule = false;
        mData.add(head3module1);

        LearnParent head3module2 = new LearnParent();
        head3module2.itemType = 2;
        head3module2.channelType = 3;
        head3module2.name = "申请学分";
        head3module2.icon = R.drawable.shenqingxuefen;
        head3module2.spanSize = 1;
        head3module2.moduleFlag = AppModuleType.SQXF;
        head3module2.isSetModule = false;
        mData.add(head3module2);

        // Channel 3 server tiles close the list.
        setChangeModule(isShowSetModule, mData, data, 3);

        // Hides the loading animation before the first adapter appears; later calls find it
        // already gone.
        finshLoading();

        // A new adapter on every build replaces the old one, with this fragment as the click
        // listener.
        mAdapter = new LearnAdapter(mData, glideRequest, this);
        mRecyclerView.setAdapter(mAdapter);
        // The lookup reads spanSize from the same list the adapter shows, so headers take both
        // columns and tiles take one.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mData.get(position).spanSize);
    }

    private void setChangeModule(boolean isShowSetModule, List<LearnParent> mData, List<AppModule.AppModulesBean> data, int channelType) {
        // When isShowSetModule is false, data may be null and is never read. When true, showModule
        // has already checked that it is non-empty. Tiles whose channelType is not 1, 2 or 3 are
        // never shown.
        if (isShowSetModule) {
            for (AppModule.AppModulesBean bean : data) {
                if (bean.channelType == channelType) {
                    LearnParent module = new LearnParent();
                    module.itemType = 2;
                    module.name = bean.channelName;
                    module.channelType = bean.channelType;
                    // Server tiles use moduleIcon and url instead of a drawable and a moduleFlag.
                    // isSetModule=true routes their clicks to the web page branch.
                    module.moduleIcon = bean.moduleIcon;
                    module.spanSize = 1;
                    module.url = bean.url;
                    module.isSetModule = true;
                    mData.add(module);
                }
            }
        }
    }


    @Override
    public void onItemClickListener(LearnParent module) {
        // Server-configured tiles open the web page screen; built-in tiles are dispatched by
        // moduleFlag below.
        if (module.isSetModule) {
            if (Util.isNetwork(mContext)) {
                ARouter.getInstance().build("/app/h5/activity")
                        .withString("title", module.name)
                        .withString("target", module.url + (module.url != null && module.url.contains("?") ? "&" : "?")
                                + "userid=" + Config.INSTANCE.getUserId())
                        .navigation();
            } else {
                ToastUtils.error(getString(R.string.no_network));
            }
        } else {
            switch (module.moduleFlag) {
                case WDKC:
                    // Requires login. Before the first successful check it always asks the server.
                    // After that it asks again only when Util.getIsBindCard is true; otherwise it
                    // opens the courses screen directly with binding 2.
                    if (Config.INSTANCE.isLogin()) {
                        boolean isBindCardPrompt = AppApplication.perferencesUtil()
                                .getBoolean("isBindCardPrompt", false);
                        if (!isBindCardPrompt) {
                            getBindCard(Config.INSTANCE.getUserId());
                        } else {
                            if (Util.getIsBindCard(mContext)) {
                                getBindCard(Config.INSTANCE.getUserId());
                            } else {
                                ARouter.getInstance().build("/app/learn/activity_wdkc")
                                        .withInt("binding", 2)
                                        .navigation();
                            }
                        }
                    } else {
                        // The same login dialog and code 1033 are used by every tile that needs
                        // login.
                        PromptManager.PromptDialog(getActivity(),
                                mContext.getString(R.string.login_prompt), "马上登录", "取消"
                                , 1033);
                    }
                    break;
                case KQJL:
                    // Attendance needs the network but not a login check here.
                    if (Util.isNetwork(mContext)) {
                        MobclickAgent.onEvent(mContext, "event_attendanceManagement");
                        ARouter.getInstance().build("/app/learn/activity_kqgl").navigation();
                    } else {
                        ToastUtils.error(getString(R.string.no_network));
                    }
                    break;
                case BDXXK:
                    // Opens the bind card screen with no network or login check.
                    ARouter.getInstance().build("/app/learn/activity_bdxxk").navigation();
                    break;
                case MRWK:
                    if (Util.isNetwork(mContext)) {
                        // Tap mode navigates on success, and its finally block also rebuilds the
                        // grid.
                        getTrains(true);
                    } else {
                        ToastUtils.error(getString(R.string.no_network));
                    }
                    break;
                case WDLX:
                    if (Util.isNetwork(mContext)) {
                        MobclickAgent.onEvent(mContext, "event_exercise");
                        ARouter.getInstance().build("/app/learn/activity_wdlx").navigation();
                    } else {
                        ToastUtils.error(getString(R.string.no_network));
                    }
                    break;
                case WDKS:
                    if (Util.isNetwork(mContext)) {
                        ARouter.getInstance().build("/app/learn/activity_wdks").navigation();
                    } else {
                        ToastUtils.error(getString(R.string.no_network));
                    }
                    break;
                case WDTK:
                    // Login is checked before the network, so a logged-out user sees the login
                    // dialog even when offline.
                    if (Config.INSTANCE.isLogin()) {
                        if (Util.isNetwork(mContext)) {
                            getQuestionTypes(true);
                        } else {
                            ToastUtils.error(getString(R.string.no_network));
                        }
                    } else PromptManager.PromptDialog(getActivity(),
                            mContext.getString(R.string.login_prompt), "马上登录", "取消"
                            , 1033);
                    break;
                case XFCX:
                    // Login, then network, then the credit query; its result screen is opened from
                    // inside CXXF.
                    if (Config.INSTANCE.isLogin()) {
                        if (Util.isNetwork(mContext)) {
                            MobclickAgent.onEvent(mContext, "event_queryCredit");
                            CXXF(Config.INSTANCE.getUserId());
                        } else {
                            ToastUtils.error(getString(R.string.no_network));
                        }
                    } else {
                        PromptManager.PromptDialog(getActivity(),
                                mContext.getString(R.string.login_prompt), "马上登录", "取消"
                                , 1033);
                    }
                    break;
                case SQXF:
                    // Applying for credits checks only the network, not login.
                    if (Util.isNetwork(mContext)) {
                        MobclickAgent.onEvent(mContext, "event_applyCredit");
                        ARouter.getInstance().build("/app/learn/activity_sqxf").navigation();
                    } else {
                        ToastUtils.error(getString(R.string.no_network));
                    }
                    break;
                // Unknown flags do nothing.
                default:
                    break;
            }
        }
    }

    private void finshLoading() {
        // The visibility check makes later calls no-ops once the animation has been hidden.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }


}
