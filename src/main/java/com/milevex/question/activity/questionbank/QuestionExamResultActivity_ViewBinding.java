/*
 * Binds the result screen's views for ButterKnife. The constructor looks up each view by id in
 * source and stores it in the matching field of target; a view that is missing or has the wrong
 * type makes the lookup fail, with the field name in the message. unbind sets those fields back to
 * null and drops target.
 */
package com.milevex.question.activity.questionbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.milevex.R;

public class QuestionExamResultActivity_ViewBinding<T extends QuestionExamResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionExamResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_result_wrong_fx = Utils.findRequiredViewAsType(source, R.id.ll_result_wrong_fx, "field 'll_result_wrong_fx'", LinearLayout.class);
    target.ll_result_success_fx = Utils.findRequiredViewAsType(source, R.id.ll_result_success_fx, "field 'll_result_success_fx'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", PieChart.class);
    target.tv_mockexam_jianyi = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_jianyi, "field 'tv_mockexam_jianyi'", TextView.class);
    target.tv_mockexam_zql = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_zql, "field 'tv_mockexam_zql'", TextView.class);
    target.tv_mockexam_score = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_score, "field 'tv_mockexam_score'", TextView.class);
    target.tv_mockexam_wrong = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_wrong, "field 'tv_mockexam_wrong'", TextView.class);
    target.tv_mockexam_success = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_success, "field 'tv_mockexam_success'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_result_wrong_fx = null;
    target.ll_result_success_fx = null;
    target.mChart = null;
    target.tv_mockexam_jianyi = null;
    target.tv_mockexam_zql = null;
    target.tv_mockexam_score = null;
    target.tv_mockexam_wrong = null;
    target.tv_mockexam_success = null;

    this.target = null;
  }
}
