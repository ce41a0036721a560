/*
 * Binds six views found under a root view into fields of a FineFragment, then clears them again.
 * The constructor fills each field by resource id. unbind nulls the same six fields and drops the
 * target, so it can run only once per binding, after construction.
 */
package com.milevex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;
import com.milevex.util.ClearEditText;

public class FineFragment_ViewBinding<T extends FineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view is
    // not of the given class.
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_actionbar_search, "field 'mEditText'", ClearEditText.class);
    target.tv_search_course = Utils.findRequiredViewAsType(source, R.id.tv_search_course, "field 'tv_search_course'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call sees the target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_no_data = null;
    target.lottieAnimationView = null;
    target.recyclerview = null;
    target.mEditText = null;
    target.tv_search_course = null;
    target.tv_no_data = null;

    // Clearing the target last is what arms the null check above against repeated calls.
    this.target = null;
  }
}
