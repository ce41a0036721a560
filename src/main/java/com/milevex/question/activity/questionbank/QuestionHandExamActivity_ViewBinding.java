/*
 * Binds the seven views of QuestionHandExamActivity from an inflated layout and clears them again.
 * The constructor looks up each id in source through Utils.findRequiredViewAsType, which fails
 * when a view is missing or of another type, and writes it into the activity's package-visible
 * fields. unbind sets those fields and the stored target to null, so a second call is refused.
 */
package com.milevex.question.activity.questionbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class QuestionHandExamActivity_ViewBinding<T extends QuestionHandExamActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public QuestionHandExamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_mockexam_zsd = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_zsd, "field 'tv_mockexam_zsd'", TextView.class);
    target.rl_mockexam_zsd = Utils.findRequiredViewAsType(source, R.id.rl_mockexam_zsd, "field 'rl_mockexam_zsd'", RelativeLayout.class);
    target.tv_mockexam_ssxm = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_ssxm, "field 'tv_mockexam_ssxm'", TextView.class);
    target.tv_mockexam_stsl = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_stsl, "field 'tv_mockexam_stsl'", TextView.class);
    target.rl_mockexam_ssxm = Utils.findRequiredViewAsType(source, R.id.rl_mockexam_ssxm, "field 'rl_mockexam_ssxm'", RelativeLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AppCompatSeekBar.class);
    target.bt_start_ok = Utils.findRequiredViewAsType(source, R.id.bt_start_ok, "field 'bt_start_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_mockexam_zsd = null;
    target.rl_mockexam_zsd = null;
    target.tv_mockexam_ssxm = null;
    target.tv_mockexam_stsl = null;
    target.rl_mockexam_ssxm = null;
    target.seekbar = null;
    target.bt_start_ok = null;

    // Clearing the reference is what makes the check above fire on any later call.
    this.target = null;
  }
}
