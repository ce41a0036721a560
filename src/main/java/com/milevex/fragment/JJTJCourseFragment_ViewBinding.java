/*
 * Looks up the four views of JJTJCourseFragment in the inflated layout, assigns them to its
 * fields, and sets the fields back to null on unbind.
 */
package com.milevex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;

public class JJTJCourseFragment_ViewBinding<T extends JJTJCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JJTJCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_no_project = Utils.findRequiredViewAsType(source, R.id.rl_no_project, "field 'rl_no_project'", RelativeLayout.class);
    target.tv_jj_go_search = Utils.findRequiredViewAsType(source, R.id.tv_jj_go_search, "field 'tv_jj_go_search'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.el_ii_course_list = Utils.findRequiredViewAsType(source, R.id.el_ii_course_list, "field 'el_ii_course_list'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_no_project = null;
    target.tv_jj_go_search = null;
    target.lottieAnimationView = null;
    target.el_ii_course_list = null;

    // Clearing target marks this binding as released and stops it holding the fragment.
    this.target = null;
  }
}
