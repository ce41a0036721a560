package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.milevex.adapter.PXBAdapter;
import com.milevex.bean.FJJPXBBean;
import com.milevex.bean.FJJPXBListBean;
import com.milevex.bean.JJPXBBean;
import com.milevex.bean.JJPXBListBean;
import com.milevex.bean.PXBBean;
import com.milevex.bean.SQXFBean;
import com.milevex.dao.FJJPXBDao;
import com.milevex.dao.JJPXBDao;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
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

public class CourseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView learn_lv;
    private RefreshLayout rl_learn_container;
    private RelativeLayout rl_no_data;
    private PXBAdapter mAdapter;
    private String userid;
    private List<PXBBean> pxbs = new ArrayList<>();
    private PerferencesUtil perferencesUtil;
    private int binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = getIntent().getExtras().getInt("binding");
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        super.onCreate(savedInstanceState);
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
        rl_learn_container.setOnRefreshListener(this);
        learn_lv = (ListView) childContent.findViewById(R.id.learn_lv);
        rl_no_data = (RelativeLayout) childContent.findViewById(R.id.rl_no_data);
        mAdapter = new PXBAdapter(pxbs, glideRequest, CourseActivity.this);
        learn_lv.setAdapter(mAdapter);
        learn_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (pxbs.get(position).isFlag()) {
                    Intent jjIntent = new Intent(CourseActivity.this, JJProjectActivity.class);
                    jjIntent.putExtra("trainId", pxbs.get(position).getTrainingId());
                    startActivity(jjIntent);
                } else {
                    int isBind = pxbs.get(position).getIsbind();
                    int creditBingdingTerm= pxbs.get(position).getCreditBingdingTerm();
                    boolean isSQXF=false;
                    PXBBean pxb = pxbs.get(position);
                    if (!pxb.isFlag()) {
                        int applyCredit = pxb.getApplyCredit();
                        int includeCredits = pxb.getIncludeCredits();
                        int isApply = pxb.getIsApply();
                        if (includeCredits == 0 && applyCredit == 1 && isApply == 0) {
                            isSQXF = true;
                        }
                    }
                    Intent fjjIntent = new Intent(CourseActivity.this, FJJCourseActivity.class);
                    fjjIntent.putExtra("trainId", pxbs.get(position).getTrainingId());
                    fjjIntent.putExtra("isSQXF", isSQXF);
                    fjjIntent.putExtra("isBind", isBind);
                    fjjIntent.putExtra("creditBingdingTerm", creditBingdingTerm);
                    fjjIntent.putExtra("sqxfBean", setSQXF(position));
                    startActivity(fjjIntent);
                }
            }
        });
        //首先判断网络
        if (Util.isNetwork(CourseActivity.this)) {
            getData(userid, true);
        } else {
            try {
                List<PXBBean> pxb = CourseInfoUtil.getJJAndFJJpxb(getApplicationContext());
                pxbs.addAll(pxb);
                if (pxbs != null && pxbs.size() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                HToast.error(getString(R.string.load_data_fail));
            }
        }
        return childContent;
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
        getData(userid, false);
    }

    //申请学分信息
    private SQXFBean setSQXF(int pos) {
        SQXFBean sqxf = new SQXFBean();
        sqxf.setId(pxbs.get(pos).getTrainingId());
        sqxf.setTrainingId(pxbs.get(pos).getTrainingId());
        sqxf.setCredit(pxbs.get(pos).getCredits() + "");
        sqxf.setCourseName(pxbs.get(pos).getTrainName());
        sqxf.setOptionalCredit_1(pxbs.get(pos).getCreditCateggory() == 6? pxbs.get(pos).getCredits():0);
        sqxf.setOptionalCredit_2(pxbs.get(pos).getCreditCateggory() == 7? pxbs.get(pos).getCredits():0);
        sqxf.setOptionalCredit_3(pxbs.get(pos).getCreditCateggory() == 8? pxbs.get(pos).getCredits():0);
        sqxf.setProjectType(pxbs.get(pos).getProjectCategory());
        sqxf.setCategory(pxbs.get(pos).getCreditCateggory() == 6?"I":pxbs.get(pos).getCreditCateggory() == 7?"II":"其他");
        sqxf.setCategoryType(pxbs.get(pos).getCreditCateggory());
        sqxf.setApplyCredit(pxbs.get(pos).getApplyCredit());
        return sqxf;
    }

    /**
     * 获取绑定学习卡后可申请学分
     */
    public void getData(String userid, boolean isShow) {
        if (isShow) {
            startLoading("正在加载课程...");
        }
        pxbs.clear();
        EntityRequest<JJPXBListBean> request = new EntityRequest<>("http://api.course.example/api/Project/getCredit", RequestMethod.GET, JJPXBListBean.class);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<JJPXBListBean>() {
            @Override
            public void onSucceed(int what, Result<JJPXBListBean> result) {
                try {
                    JJPXBListBean jjpxbList = result.getResult();
                    if (jjpxbList != null && jjpxbList.getList() != null && jjpxbList.getList().size() > 0) {
                        List<JJPXBBean> jjpxbs = jjpxbList.getList();
                        CourseInfoUtil.deleteJJPXB(CourseActivity.this);
                        for (JJPXBBean jjpxb : jjpxbs) {
                            BeanFactory.getInstance(JJPXBDao.class, getApplicationContext()).insert(jjpxb);
                            PXBBean pxb = new PXBBean();
                            pxb.setTrainName(jjpxb.getTrainingName());
                            pxb.setFlag(true);
                            pxb.setSumOne(jjpxb.getSumCredit());
                            pxb.setSumTwo(jjpxb.getSumNotApplyCredit());
                            pxb.setSumThree(jjpxb.getSumApplyCredit());
                            pxb.setTrainingId(jjpxb.getTrainingId());
                            pxbs.add(pxb);
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailed(int what) {
            }
            @Override
            public void onFinish(int what) {
                getFJJData(userid, isShow);
            }
        });
    }

    /**
     * 获取非绑定学习卡的业务与课程数据
     */
    public void getFJJData(String userid, boolean isShow) {
        EntityRequest<FJJPXBListBean> request = new EntityRequest<>("http://api.course.example/api/Course/getCountCourse", RequestMethod.GET, FJJPXBListBean.class);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<FJJPXBListBean>() {
            @Override
            public void onSucceed(int what, Result<FJJPXBListBean> result) {
                try {
                    FJJPXBListBean fjjpxbList = result.getResult();
                    if (fjjpxbList != null && fjjpxbList.getList() != null && fjjpxbList.getList().size() > 0) {
                        List<FJJPXBBean> fjjpxbs = fjjpxbList.getList();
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
                            pxbs.add(pxb);
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailed(int what) {
            }
            @Override
            public void onFinish(int what) {
                if (isShow) {
                    endLoading();
                } else {
                    rl_learn_container.setRefreshing(false);
                }
                if (pxbs != null && pxbs.size() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
