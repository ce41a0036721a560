/*
 * Binds three views from a source view into the fields of a CourseActivity, and releases them in
 * unbind; calling unbind a second time throws because the target has already been cleared.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;

public class CourseActivity_ViewBinding<T extends CourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated type.
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.learn_lv = Utils.findRequiredViewAsType(source, R.id.learn_lv, "field 'learn_lv'", ListView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_no_data = null;
    target.learn_lv = null;
    target.lottieAnimationView = null;

    this.target = null;
  }
}
