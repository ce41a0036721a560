/*
 * Lets the user build a custom practice paper by choosing a question bank, then knowledge points,
 * then a question count on a seek bar, and sends that choice to the server. onCreate reads the
 * bank list, the first knowledge-point data and the current bank name and id from the intent
 * extras, then wires the bank row, the knowledge-point row, the create button and the seek bar.
 * Chosen knowledge points come back through EventBus as a QuestionEvent with flag 10015, which
 * refills mockExamZSD and zsdId. The create button joins zsdId into a comma list and posts it with
 * projectId and count. On success the activity finishes and posts a sticky QuestionEvent with flag
 * 10017 carrying the bank id and name; the EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.milevex.question.activity.questionbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.bean.OverstepAstrictPaper;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.bean.QuestionExamFL;
import com.milevex.question.bean.QuestionExamType;
import com.milevex.question.bean.QuestionPaper;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionHandExamActivity extends BaseActivity {
    @BindView(R.id.tv_mockexam_zsd)
    TextView tv_mockexam_zsd;
    @BindView(R.id.rl_mockexam_zsd)
    RelativeLayout rl_mockexam_zsd;
    @BindView(R.id.tv_mockexam_ssxm)
    TextView tv_mockexam_ssxm;
    @BindView(R.id.tv_mockexam_stsl)
    TextView tv_mockexam_stsl;
    @BindView(R.id.rl_mockexam_ssxm)
    RelativeLayout rl_mockexam_ssxm;
    @BindView(R.id.seekbar)
    AppCompatSeekBar seekbar;
    @BindView(R.id.bt_start_ok)
    Button bt_start_ok;

    //知识点列表
    private List<QuestionExamFL.DataBean.QuestionCategoryVOListBean> mockExamZSD = new ArrayList<>();
    /**
     * Question banks passed in as the "ssxm" extra; the bank dialog indexes this list by the
     * tapped position, so its order must match paperTypes.
     */
    private List<QuestionExamType.DataBean> mockExamTypes = new ArrayList<>();
    /**
     * Rebuilt from mockExamTypes each time the bank dialog opens, so dialog position n always
     * names mockExamTypes.get(n).
     */
    private List<String> paperTypes = new ArrayList<>();//题库名称集合
    /**
     * Ids of knowledge points whose isCheck is true; rebuilt on every 10015 event and emptied when
     * the bank changes, and the create button refuses to proceed while it is empty.
     */
    private List<Integer> zsdId = new ArrayList<>();
    //所属的项目名称和id
    private String projectName;
    /**
     * Falls back to 0 when the "projectId" extra is absent.
     */
    private int projectId;
    /**
     * These defaults are replaced in onCreate by data.totalSize and data.stepSize before the seek
     * bar is configured.
     */
    int maxLength = 100;
    int stepLength = 20;
    DecimalFormat df;
    /**
     * Question count sent as totalSize; starts at stepSize and follows every progress change,
     * including the snapped values set when a drag ends.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() must be non-null and hold both "ssxm" and "data", otherwise onCreate throws
        // before the screen is built.
        List<QuestionExamType.DataBean> ssxmList = (List<QuestionExamType.DataBean>) getIntent().getExtras().getSerializable("ssxm");
        QuestionExamFL.DataBean data= (QuestionExamFL.DataBean)
                getIntent().getExtras().getSerializable("data");
        // The field now refers to the list inside the intent's data bean, so later clear and
        // addAll calls act on that list.
        mockExamZSD=data.questionCategoryVOList;
        maxLength=data.totalSize;
        stepLength=data.stepSize;
        count = data.stepSize;
        projectName = getIntent().getExtras().getString("projectName","");
        projectId = getIntent().getExtras().getInt("projectId",0);
        // The extras are read before this call; the bound views are only used after it.
        super.onCreate(savedInstanceState);
        mockExamTypes.addAll(ssxmList);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        // Locale.US forces '.' as the decimal separator so Float.valueOf can parse the formatted
        // ratio in onStopTrackingTouch on devices whose locale uses a comma.
        df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        tv_mockexam_ssxm.setText(projectName);
        tv_mockexam_zsd.setText("请选择知识点");
        //设置试卷所属的项目
        rl_mockexam_ssxm.setOnClickListener(v->{
            paperTypes.clear();
            for (QuestionExamType.DataBean typesBean : mockExamTypes) {
                paperTypes.add(typesBean.questionCategoryName);
            }
            new MaterialDialog.Builder(this)
                    .title("选择题库")
                    .items(paperTypes)
                    .itemsCallback((dialog, view, which, text) -> {
                        // Picking the bank already shown changes nothing; a different bank empties
                        // the chosen knowledge points, so the next tap on the knowledge row
                        // fetches them again for the new projectId.
                        if(projectId!=mockExamTypes.get(which).questionCategoryId){
                            projectId = mockExamTypes.get(which).questionCategoryId;
                            projectName = mockExamTypes.get(which).questionCategoryName;
                            tv_mockexam_ssxm.setText(mockExamTypes.get(which).questionCategoryName);
                            //清空已选的知识点
                            mockExamZSD.clear();
                            zsdId.clear();
                            tv_mockexam_zsd.setText("请选择知识点");
                        }
                    })
                    .show();
        });
        bt_start_ok.setOnClickListener(v->{
            if(zsdId.size()>0){
                // The loading indicator started here is ended in getMockExam's onFinish.
                startLoading("正在创建试卷...");
                // Builds e.g. "3,7,9," and then drops the trailing comma to give "3,7,9"; the
                // substring cannot underflow because this branch needs at least one id.
                String categoryIds="";
                for (Integer zsdSun : zsdId) {
                    categoryIds+=zsdSun+",";
                }
                categoryIds=categoryIds.substring(0,categoryIds.length()-1);
                getMockExam(projectId,categoryIds,count);
            }else{
                ToastUtils.normal("请选择知识点");
            }

        });
        rl_mockexam_zsd.setOnClickListener(v->{
            // A non-empty list is handed to the selection screen as it is, isCheck flags included;
            // when it is empty, getMockExamFL loads it first and opens the same screen on success.
            if(mockExamZSD.size()>0){
                Intent intent = new Intent(this, QuestionExamTypeActivity.class);
                intent.putExtra("data", (Serializable) mockExamZSD);
                startActivity(intent);
            }else {
                //加载知识点数据
                getMockExamFL(projectId);
            }
        });
        // Max is set before progress because SeekBar clamps progress to the current max.
        seekbar.setMax(maxLength);
        seekbar.setProgress(stepLength);
        tv_mockexam_stsl.setText(stepLength+"");
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_mockexam_stsl.setText(progress+"");
                count=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //吸附到步长的整数倍
                int i1 = seekBar.getProgress();
                // Rounds progress to the nearest whole number of steps; with stepLength 20,
                // releasing at 47 gives 2.35, formatted "2.4", rounded to 2, so the bar lands on
                // 40.
                String s = df.format((float) i1 / stepLength);
                int round = Math.round(Float.valueOf(s));
                // A ratio that rounds to 0 (e.g. progress 2 gives "0.1") snaps up to one step
                // instead of zero, so the count never ends a drag below stepLength.
                if (round == 0) {
                    seekBar.setProgress(stepLength);
                } else {
                    i1 = stepLength * round;
                    // setProgress fires onProgressChanged, which updates count and the label to
                    // the snapped value.
                    seekBar.setProgress(i1);
                }
            }
        });
    }

    @Override
    protected BasePersenter createPresent() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        // The title is set while the content view is being built.
        setTitle("我来组卷");
        View childContent = View.inflate(this, R.layout.activity_question_hand_exam, null);
        return childContent;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration check in onCreate so unregister is only called for a registered
        // subscriber.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            switch (event.flag) {
                // Sent back from the knowledge-point selection screen with the full list and its
                // isCheck flags.
                case 10015://选择知识点回调
                    mockExamZSD.clear();
                    zsdId.clear();
                    // The incoming list replaces the old contents; a null isCheck counts as not
                    // chosen.
                    mockExamZSD.addAll(event.list);
                    for (QuestionExamFL.DataBean.QuestionCategoryVOListBean fLBean : mockExamZSD) {
                        if(fLBean.isCheck!=null&&fLBean.isCheck){
                            zsdId.add(fLBean.id);
                        }
                    }
                    if(zsdId.size()>0){
                        tv_mockexam_zsd.setText("您选择了"+zsdId.size()+"个知识点");
                    }else {
                        tv_mockexam_zsd.setText("请选择知识点");
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 获取知识的分类
     */
    private void getMockExamFL(int categoryId) {
        // Fetches the knowledge points of bank categoryId for the current user.
        EntityRequest<QuestionExamFL> request = new EntityRequest<>(Connect.APP_SELF_EXAM_KNOWLEDGE, RequestMethod.GET, QuestionExamFL.class);
        request.setCancelSign("");
        request.add("questionCategoryId", categoryId);
        request.add("userId", Config.INSTANCE.getUserId());
        HttpListener<QuestionExamFL> httpListener = new HttpListener<QuestionExamFL>() {
            @Override
            public void onSucceed(int what, Result<QuestionExamFL> response) {
                try {
                    QuestionExamFL mockExamType = response.getResult();
                    if (mockExamType != null && mockExamType.status == 0) {
                        if (mockExamType.data!=null&&mockExamType.data.questionCategoryVOList != null && mockExamType.data.questionCategoryVOList.size() > 0) {
                            // This is only reached from the knowledge row when mockExamZSD is
                            // empty, so after addAll the list holds just this bank's points.
                            mockExamZSD.addAll(mockExamType.data.questionCategoryVOList);
                            // Only the seek bar's max changes here; the current progress and count
                            // stay as they were.
                            maxLength=mockExamType.data.totalSize;
                            seekbar.setMax(maxLength);
                            // The new stepSize affects snapping from the next drag on. The seek
                            // bar's max follows the new total size.
                            stepLength=mockExamType.data.stepSize;
                            // Opens the selection screen right away with the freshly loaded list.
                            Intent intent = new Intent(QuestionHandExamActivity.this, QuestionExamTypeActivity.class);
                            intent.putExtra("data", (Serializable) mockExamZSD);
                            startActivity(intent);
                        } else {
                            ToastUtils.normal("该题库下没有知识点");
                        }
                    } else {
                        ToastUtils.error("数据加载失败");
                    }
                } catch (Exception e) {
                    ToastUtils.error("数据加载失败");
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
        NoHttpUtils.getInstance().add(this, "正在加载数据...",true,0, request, httpListener);
    }
    /**
     * 查询组卷次数是否超过限制
     *
     * @param categoryParentId
     */
    private void getLimitCount(int categoryParentId) {
        EntityRequest<OverstepAstrictPaper> request = new EntityRequest<>(Connect.APP_SELF_EXAM_CREATE_PAPER_LIMIT, RequestMethod.GET, OverstepAstrictPaper.class);
        request.setCancelSign("");
        request.add("questionCategoryId", categoryParentId);
        request.add("userId", Config.INSTANCE.getUserId());
        HttpListener<OverstepAstrictPaper> httpListener = new HttpListener<OverstepAstrictPaper>() {
            @Override
            public void onSucceed(int what, Result<OverstepAstrictPaper> response) {
                try {
                    OverstepAstrictPaper bean = response.getResult();
                    if (bean != null && bean.status == 0) {
                        // When the limit is not exceeded nothing further happens here and the
                        // loading indicator stays shown.
                        if (bean.data.isOverstep) {
                            QuestionHandExamActivity.this.endLoading();
                            ToastUtils.normal(TextUtils.isEmpty(bean.message) ? "组卷已经超过限制次数" : bean.message);
                        }
                    } else {
                        QuestionHandExamActivity.this.endLoading();
                        ToastUtils.error("组卷失败，请稍后重试");
                    }
                } catch (Exception e) {
                    QuestionHandExamActivity.this.endLoading();
                    ToastUtils.error("组卷失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                QuestionHandExamActivity.this.endLoading();
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add( 0, request, httpListener);
    }

    /**
     * 创建手动组卷的试卷
     */
    private void getMockExam(int projectId,String categoryIds,int count) {
        // Posts the chosen bank, its name, the comma-joined knowledge-point ids and the question
        // count as a new paper.
        EntityRequest<QuestionPaper> request = new EntityRequest<>(Connect.APP_SELF_EXAM_CREATE_PAPER, RequestMethod.POST, QuestionPaper.class);
        request.setCancelSign("");
        request.add("userId", Config.INSTANCE.getUserId());
        request.add("categoryParentId", projectId);
        request.add("categoryParentName", projectName);
        request.add("categoryIds", categoryIds);
        request.add("totalSize", count);
        HttpListener<QuestionPaper> httpListener = new HttpListener<QuestionPaper>() {
            @Override
            public void onSucceed(int what, Result<QuestionPaper> response) {
                try {
                    QuestionPaper bean = response.getResult();
                    if (bean != null && bean.status == 0) {
                        ToastUtils.normal("创建试卷成功");
                        // The event is posted sticky, so a subscriber that registers after this
                        // activity has finished still receives it.
                        finish();
                        EventBus.getDefault().postSticky(new QuestionEvent(10017,projectId,projectName));
                    } else if(bean.status==1){
                        ToastUtils.normal(TextUtils.isEmpty(bean.message) ? "组卷失败，请稍后重试" : bean.message);
                    }else {
                        ToastUtils.normal("组卷失败，请稍后重试");
                    }
                } catch (Exception e) {
                    ToastUtils.error("组卷失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
                // The loading started by the create button is ended here rather than in onSucceed
                // or onFailed.
                endLoading();
            }
        };
        NoHttpUtils.getInstance().add( 0, request, httpListener);
    }
}
