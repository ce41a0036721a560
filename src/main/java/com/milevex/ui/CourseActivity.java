/*
 * Shows the user's trainings, merged from two chained GET requests: the card-bound trainings
 * first, then the others. Each successful response replaces that kind's local cache, and the
 * offline path reads from that cache. The field loading works as a token: every getData call
 * creates a fresh list, and callbacks from an older load see that their list is no longer loading
 * and stop. The field failed records which load had a failed request, so that load shows the
 * cached trainings instead. pxbs and trains are rebuilt together in showList, and the list shows
 * trains.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.milevex.JJProjectActivity;
import com.milevex.R;
import com.milevex.adapter.PXBAdapter;
import com.milevex.api.Connect;
import com.milevex.bean.FJJPXBBean;
import com.milevex.bean.FJJPXBListBean;
import com.milevex.bean.JJPXBBean;
import com.milevex.bean.JJPXBListBean;
import com.milevex.bean.PXBBean;
import com.milevex.dao.FJJPXBDao;
import com.milevex.dao.JJPXBDao;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.Trains;
import com.milevex.util.ActivityManager;
import com.milevex.util.BeanFactory;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.view.RefreshLayout;
import com.lihaodong.toast.HToast;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程 (/app/learn/activity_wdkc): the user's trainings, those bound to a learning card
 * and the others, cached for offline use. A card-bound training opens JJProjectActivity, any
 * other FJJCourseActivity.
 */
public class CourseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.learn_lv)
    ListView learn_lv;
    private RefreshLayout rl_learn_container;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;
    private PXBAdapter mAdapter;
    private String userid;
    /**
     * Kept index-aligned with trains, because the item click reads both at the same position.
     */
    private List<PXBBean> pxbs = new ArrayList<>();
    // The trainings of the latest load, shown in pxbs once both requests have finished
    private List<PXBBean> loading = new ArrayList<>();
    // The load of which a request failed: it shows the cached trainings instead
    private List<PXBBean> failed;
    // The rows PXBAdapter shows, one for each of pxbs
    private List<Trains.DataBean.ListBean> trains = new ArrayList<>();
    private PerferencesUtil perferencesUtil;
    private int binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, together with userid; the prompt only appears when binding
        // is 1.
        binding = getIntent().getExtras().getInt("binding");
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        super.onCreate(savedInstanceState);
        setData();
        setBindCard();
        ActivityManager.getInstance().addSQXFActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void setBindCard() {
        switch (binding) {
            case 1:
                // Prompts the user to bind a card, using request code 1034; any other binding
                // value shows nothing.
                PromptManager.PromptDialog(CourseActivity.this, "为了不影响你的课程学习，请绑定学习卡", "确定", "取消", 1034);
                break;
        }
    }


    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("我的课程");
        View childContent = View.inflate(this, R.layout.activity_learn_training, null);
        rl_learn_container = (RefreshLayout) childContent.findViewById(R.id.rl_learn_container);
        rl_learn_container.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        // Pull-to-refresh runs getData with isShow false, which tells getFJJData's onFinish to
        // stop this spinner.
        rl_learn_container.setOnRefreshListener(this);
        return childContent;
    }

    // The views are bound after getContentView, so the list is set up here.
    private void setData() {
        mAdapter = new PXBAdapter(trains, glideRequest, CourseActivity.this);
        learn_lv.setAdapter(mAdapter);
        learn_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A flagged item is card-bound and opens JJProjectActivity; otherwise the Integer
                // id built in toTrain and the row itself go to FJJCourseActivity.
                if (pxbs.get(position).isFlag()) {
                    Intent jjIntent = new Intent(CourseActivity.this, JJProjectActivity.class);
                    jjIntent.putExtra("trainId", pxbs.get(position).getTrainingId());
                    startActivity(jjIntent);
                } else {
                    Intent fjjIntent = new Intent(CourseActivity.this, FJJCourseActivity.class);
                    fjjIntent.putExtra("trainId", trains.get(position).id.intValue());
                    fjjIntent.putExtra("creditBingdingTerm", pxbs.get(position).getCreditBingdingTerm());
                    fjjIntent.putExtra("trainBean", trains.get(position));
                    startActivity(fjjIntent);
                }
            }
        });
        //首先判断网络
        if (Util.isNetwork(CourseActivity.this)) {
            LottieComposition.Factory.fromAssetFileName(this, "main_middle_loading.json", (composition) -> {
                // A null composition means the asset could not be loaded, so nothing plays.
                if (composition != null) {
                    lottieAnimationView.setComposition(composition);
                    lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                    lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                    lottieAnimationView.playAnimation();
                }
            });
            getData(userid, true);
        } else {
            // If reading the cache throws, pxbs stays empty and showList shows the no-data view.
            try {
                List<PXBBean> pxb = CourseInfoUtil.getJJAndFJJpxb(getApplicationContext());
                pxbs.addAll(pxb);
            } catch (Exception e) {
                HToast.error(getString(R.string.load_data_fail));
            }
            showList();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Each refresh starts a new load, which supersedes any load still running.
        getData(userid, false);
    }

    /**
     * Always rebuilds trains from pxbs, so the two lists stay the same length, and toggles the
     * no-data view on whether pxbs is empty.
     */
    private void showList() {
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
        trains.clear();
        for (PXBBean pxb : pxbs) {
            trains.add(toTrain(pxb));
        }
        if (pxbs.size() > 0) {
            rl_no_data.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    // A list row, which is also what FJJCourseActivity reads as "trainBean": its credit details,
    // with a trainProcess where the training's credit can be applied for.
    private Trains.DataBean.ListBean toTrain(PXBBean pxb) {
        Trains.DataBean.ListBean train = new Trains.DataBean.ListBean();
        train.id = Integer.valueOf(pxb.getTrainingId());
        train.name = pxb.getTrainName();
        train.trainingNotice = pxb.getTrainingNotice();
        train.projectTypeName = CourseInfoUtil.getProjectCategory(pxb.getProjectCategory());
        train.creditTypeName = CourseInfoUtil.getCreditCateggory(pxb.getCreditCateggory());
        train.creditValue = pxb.getCredits();
        // Only a training that is not card-bound and has includeCredits 0, applyCredit 1 and
        // isApply 0 gets a trainProcess (studyStatus 2, creditStatus 0). For example, the same
        // training with isApply 1 keeps trainProcess null.
        if (!pxb.isFlag() && pxb.getIncludeCredits() == 0 && pxb.getApplyCredit() == 1 && pxb.getIsApply() == 0) {
            train.trainProcess = new Trains.DataBean.ListBean.TrainProcessBean();
            train.trainProcess.studyStatus = 2;
            train.trainProcess.creditStatus = 0;
        }
        return train;
    }

    /**
     * 获取绑定学习卡后可申请学分
     */
    public void getData(String userid, boolean isShow) {
        // The new list becomes the token for this load; an earlier load still in flight holds a
        // different list, so its onFinish checks fail.
        final List<PXBBean> loaded = new ArrayList<>();
        loading = loaded;
        EntityRequest<JJPXBListBean> request = new EntityRequest<>(Connect.INSTANCE.getGET_JJ_PXB(), RequestMethod.GET, JJPXBListBean.class);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<JJPXBListBean>() {
            @Override
            public void onSucceed(int what, Result<JJPXBListBean> result) {
                try {
                    JJPXBListBean jjpxbList = result.getResult();
                    if (jjpxbList != null && jjpxbList.getList() != null) {
                        List<JJPXBBean> jjpxbs = jjpxbList.getList();
                        // The card-bound cache is cleared only when a non-null list arrives, so a
                        // failed or empty-body response leaves the old cache for offline use.
                        CourseInfoUtil.deleteJJPXB(CourseActivity.this);
                        for (JJPXBBean jjpxb : jjpxbs) {
                            BeanFactory.getInstance(JJPXBDao.class, getApplicationContext()).insert(jjpxb);
                            PXBBean pxb = new PXBBean();
                            pxb.setTrainName(jjpxb.getTrainingName());
                            pxb.setFlag(true);
                            pxb.setTrainingId(jjpxb.getTrainingId());
                            loaded.add(pxb);
                        }
                    }
                } catch (Exception e) {
                    // A parse error shows a message, but onFinish still chains to getFJJData with
                    // whatever rows were added so far.
                    HToast.error(getString(R.string.load_data_fail));
                }
            }
            @Override
            public void onFailed(int what) {
                // This only marks the load; the second request still runs, and getFJJData's
                // onFinish swaps in the cache.
                failed = loaded;
            }
            @Override
            public void onFinish(int what) {
                // Only the latest load goes on; if a refresh has replaced loading meanwhile, this
                // chain stops here.
                if (loaded == loading) {
                    getFJJData(userid, isShow);
                }
            }
        });
    }

    /**
     * 获取非绑定学习卡的业务与课程数据
     */
    public void getFJJData(String userid, boolean isShow) {
        // Equals the list getData created, since this is only called while that list is still
        // loading, so these rows are appended after the card-bound ones.
        final List<PXBBean> loaded = loading;
        EntityRequest<FJJPXBListBean> request = new EntityRequest<>(Connect.INSTANCE.getGET_FJJ_PXB(), RequestMethod.GET, FJJPXBListBean.class);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<FJJPXBListBean>() {
            @Override
            public void onSucceed(int what, Result<FJJPXBListBean> result) {
                try {
                    FJJPXBListBean fjjpxbList = result.getResult();
                    if (fjjpxbList != null && fjjpxbList.getList() != null) {
                        List<FJJPXBBean> fjjpxbs = fjjpxbList.getList();
                        // Same rule as the card-bound cache: the non-card cache is replaced only
                        // when a list arrives.
                        CourseInfoUtil.deleteFJJPXB(CourseActivity.this);
                        for (FJJPXBBean fjjpxb : fjjpxbs) {
                            BeanFactory.getInstance(FJJPXBDao.class, getApplicationContext()).insert(fjjpxb);
                            PXBBean pxb = new PXBBean();
                            pxb.setTrainName(fjjpxb.getTrainingName());
                            pxb.setFlag(false);
                            pxb.setSumOne(fjjpxb.getSumNotLearn());
                            pxb.setSumTwo(fjjpxb.getSumLearning());
                            pxb.setSumThree(fjjpxb.getSumLearned());
                            pxb.setTrainingId(fjjpxb.getTrainingId());
                            pxb.setIsApply(fjjpxb.getIsApply());
                            pxb.setApplyCredit(fjjpxb.getApplyCredit());
                            pxb.setIncludeCredits(fjjpxb.getIncludeCredits());
                            pxb.setIsbind(fjjpxb.getIsBind());

                            pxb.setProjectCategory(fjjpxb.getProjectCategory());
                            pxb.setCreditCateggory(fjjpxb.getCreditCateggory());
                            pxb.setCredits(fjjpxb.getCredits());
                            pxb.setCreditBingdingTerm(fjjpxb.getCreditBingdingTerm());
                            loaded.add(pxb);
                        }
                    }
                } catch (Exception e) {
                    HToast.error(getString(R.string.load_data_fail));
                }
            }
            @Override
            public void onFailed(int what) {
                // Either request failing sends the whole load to the cached path below.
                failed = loaded;
            }
            @Override
            public void onFinish(int what) {
                // The spinner is stopped even for a superseded load, because a newer refresh may
                // already have stopped its own.
                if (!isShow) {
                    rl_learn_container.setRefreshing(false);
                }
                if (loaded == loading) {
                    pxbs.clear();
                    // failed holding an older load's list still counts as success here. If the
                    // card-bound request succeeded and this one failed, the cache shows the fresh
                    // card-bound trainings plus the old non-card ones.
                    if (failed != loaded) {
                        pxbs.addAll(loaded);
                    } else {
                        HToast.error(getString(R.string.host_unknown));
                        try {
                            pxbs.addAll(CourseInfoUtil.getJJAndFJJpxb(getApplicationContext()));
                        } catch (Exception e) {
                            HToast.error(getString(R.string.load_data_fail));
                        }
                    }
                    // Both paths end here, which also hides the loading animation that setData
                    // started.
                    showList();
                }
            }
        });
    }
}
