/*
 * Shows the answer card for an exam or practice paper: a five-column grid of question cells
 * grouped under full-width rows, plus a submit button. Paper data and mode flags arrive as intent
 * extras from start. Tapping a cell posts a sticky QuestionEvent carrying that question and closes
 * the screen. Submitting asks for confirmation, then posts a sticky QuestionEvent whose code is
 * the pageFlag the caller passed, so the earlier screen acts on it after this one finishes.
 * paperType picks the rules: 0 for an exam, 2 for a mock exam, anything else for practice.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.adapter.DTKAdapter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.Paper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.util.TimeUtils;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Comments : 答题卡页面
 */
public class DTKActivity extends BaseActivity {

    @BindView(R.id.list)
    SwipeMenuRecyclerView list;
    private List<DTKBean> dtkBean;
    Paper paper;
    DTKAdapter mWrapper;
    /**
     * Event code sent back on submit. Only 10006, 10003 and 10016 produce an event.
     */
    int pageFlag;
    /**
     * When above 0, jumping to a question from the card is blocked.
     */
    int moduleNum;
    int paperType;
    int questionAllCount;

    /**
     * The list is put as Serializable, so every DTKBean and Paper must be serializable for the
     * intent to carry them.
     */
    public static void start(Context context, List<DTKBean> dtkBean, Paper paper, int questionAllCount, int paperType, int pageFlag, int moduleNum) {
        Intent intent = new Intent(context, DTKActivity.class);
        intent.putExtra("dtk", (Serializable) dtkBean);
        intent.putExtra("paper", paper);
        intent.putExtra("questionAllCount", questionAllCount);
        intent.putExtra("paperType", paperType);
        intent.putExtra("pageFlag", pageFlag);
        intent.putExtra("moduleNum", moduleNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. getContentView and the click handlers depend
        // on paperType, paper and pageFlag.
        dtkBean = (List<DTKBean>) getIntent().getSerializableExtra("dtk");
        paper = (Paper) getIntent().getSerializableExtra("paper");
        questionAllCount = getIntent().getIntExtra("questionAllCount", 0);
        paperType = getIntent().getIntExtra("paperType", 0);
        pageFlag = getIntent().getIntExtra("pageFlag", 0);
        moduleNum = getIntent().getIntExtra("moduleNum", 0);
        super.onCreate(savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        list.setLayoutManager(gridLayoutManager);
        mWrapper = new DTKAdapter(this, dtkBean, paperType);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Lets header rows fill the whole grid while question cells share a row five at a
                // time.
                return setSpanSize(position);
            }
        });
        mWrapper.setClickListener(new DTKAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int parentPosition, int position) {

                if (moduleNum > 0) {
                    ToastUtils.normal("该考试不可跳转");
                } else {
                    // Picks question position inside group parentPosition. The event is sticky so
                    // the receiver still gets it after this activity finishes.
                    EventBus.getDefault().postSticky(new QuestionEvent(10002, dtkBean.get(parentPosition).qs.get(position)));
                    finish();
                }

            }
        });
        list.setAdapter(mWrapper);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_question_dtk, null);
        setTitle("答题卡");
        setBtSaveUser(0);
        if (paperType == 0) {
            bt_save_user.setText("交卷");
        } else if (paperType == 2) {
            bt_save_user.setText("交卷");
        } else {
            bt_save_user.setText("交卷");
        }
        bt_save_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNetwork(DTKActivity.this)) {
                    if (paperType == 0) {
                        // The 30-minute rule applies only to exams (paperType 0) when the paper's
                        // meta tsz is 1 and tqz is 0 or 1.
                        if( paper.meta.tsz==1){
                            long hm = TimeUtils.getTimeSpanByNow(paper.data.meta.detailVO.startTime, 1);
                            // 1000 * 60 * 30 = 1,800,000, the 30 minutes in milliseconds that the
                            // toast names. A span below that blocks submission.
                            if ((paper.meta.tqz == 0 || paper.meta.tqz == 1) && hm < 1000 * 60 * 30) {
                                ToastUtils.normal("开考30分钟内禁止交卷");
                                return;
                            }
                        }
                        showMessage(DTKActivity.this, "确定结束考试并交卷？", 0);
                    } else if (paperType == 2) {
                        showMessage(DTKActivity.this, "确定交卷吗？", 0);
                    } else {
                        showMessage(DTKActivity.this, "确定保存并结束练习？", 0);
                    }
                } else {
                    // Offline, an exam cannot be submitted at all, while mock exams and practice
                    // may still end. Practice passes type 1 so the receiver knows nothing was
                    // saved.
                    if (paperType == 0) {
                        ToastUtils.error(getString(R.string.no_network));
                    } else if (paperType == 2) {
                        showMessage(DTKActivity.this, "模拟考试功能尚处于测试阶段，您的答题痕迹暂不做保存？", 0);
                    } else {
                        showMessage(DTKActivity.this, "当前无网络连接，无法保存答题痕迹，是否结束练习？", 1);
                    }

                }

            }
        });
        return childContent;
    }

    private int setSpanSize(int position) {
        // View types 0 and 2 take all 5 columns, and type 1 takes a single cell.
        switch (mWrapper.getItemViewType(position)) {
            case 0:
            case 2:
                return 5;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    public void showMessage(Context context, String message, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(message).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A pageFlag other than these three only closes the dialog, and the activity stays
                // open.
                if (pageFlag == 10006) {
                    // Only this event carries type: 0 for a normal finish and 1 for ending
                    // practice while offline.
                    EventBus.getDefault().postSticky(new QuestionEvent(10006, type));
                    finish();
                } else if (pageFlag == 10003) {
                    EventBus.getDefault().postSticky(new QuestionEvent(10003));
                    finish();
                }else if(pageFlag==10016){
                    EventBus.getDefault().postSticky(new QuestionEvent(10016));
                    finish();
                }
            }
        });
        AlertDialog alert = builder.create();
        // The dialog is not cancelable with back, yet it can still be dismissed by touching
        // outside it.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
