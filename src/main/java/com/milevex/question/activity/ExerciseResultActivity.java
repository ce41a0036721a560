/*
 * Shows the outcome of a saved exercise. The start intent carries a serializable result bean and
 * the entry flag; onCreate reads them before calling super.onCreate, then fills two text views
 * with result.ac over result.qt and the kgs score. Back is consumed and the base left button is
 * hidden, which leaves the close area bound to closeResult as the exit shown here. closeResult
 * repeats the sticky-event and finish sequence of ExerciseAnwerActivity.backHome.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.ExercisePaperSubmitResult;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ExerciseResultActivity extends BaseActivity {

    ExercisePaperSubmitResult.DataBean result;

    @BindView(R.id.tv_question_exercise_item1)
    TextView tv_question_exercise_item1;
    @BindView(R.id.tv_question_exercise_item2)
    TextView tv_question_exercise_item2;
    private int pageFlag;

    public static void start(Context context, ExercisePaperSubmitResult.DataBean result, int pageFlag) {
        Intent intent = new Intent(context, ExerciseResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("pageFlag", pageFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first, and the view fields are only touched after super.onCreate
        // returns.
        result = (ExercisePaperSubmitResult.DataBean) getIntent().getSerializableExtra("result");
        pageFlag = getIntent().getExtras().getInt("pageFlag");

        super.onCreate(savedInstanceState);
        tv_question_exercise_item1.setText("您本次答题：" + result.ac + "/" + result.qt);
        // The pattern prints up to four decimals and drops trailing zeros: 85.5 shows as 85.5,
        // 90.0 as 90 and 1.23456 as 1.2346.
        DecimalFormat df = new DecimalFormat("###.####");
        tv_question_exercise_item2.setText("客观题得分：" + df.format(result.kgs));
    }

    @Override
    protected BasePersenter createPresent() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_question_exercise_result, null);
        setTitle("结果");
        // Hides the base class's left button.
        btn_left.setVisibility(View.GONE);
        return childContent;
    }

    @OnClick(R.id.rl_close_exercise_result)
    public void closeResult() {
        //按入口标识发送粘性事件
        if (pageFlag == 10007)
            EventBus.getDefault().postSticky(new QuestionEvent(10007));
        else if (pageFlag == 10008)
            EventBus.getDefault().postSticky(new QuestionEvent(10008));

        //关闭所有考试界面
        ExerciseAnwerActivity anwerActivity = (ExerciseAnwerActivity) AppApplication.findActivity(ExerciseAnwerActivity.class);
        if (anwerActivity != null) anwerActivity.finish();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the answer screen underneath stays until closeResult finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //友盟统计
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
