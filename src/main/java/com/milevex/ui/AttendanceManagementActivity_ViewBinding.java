/*
 * Binds AttendanceManagementActivity's three view fields from a source view by id, and clears them
 * again when unbind is called.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AttendanceManagementActivity_ViewBinding<T extends AttendanceManagementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttendanceManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or its view is of
    // another type.
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_news, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_no_data = null;
    target.mSwipeMenuRecyclerView = null;
    target.lottieAnimationView = null;

    this.target = null;
  }
}
