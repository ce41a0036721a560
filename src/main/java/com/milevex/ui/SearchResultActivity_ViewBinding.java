/*
 * Connects SearchResultActivity's view fields to views found by id in a source view, using
 * ButterKnife's Utils so each view is required and cast to the field's type. btn_search_left is
 * also wired to searchBack through a debouncing click listener. unbind clears every field,
 * detaches that listener and drops the target; calling it a second time throws
 * IllegalStateException.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;
import com.milevex.util.ClearEditText;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View view2131821316;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted text names the field in that error.
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_news, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_actionbar_search, "field 'mEditText'", ClearEditText.class);
    target.tv_search_course = Utils.findRequiredViewAsType(source, R.id.tv_search_course, "field 'tv_search_course'", TextView.class);
    // The button is looked up once and used both for the field and for the click wiring.
    View view = Utils.findRequiredView(source, R.id.btn_search_left, "field 'btn_search_left' and method 'searchBack'");
    target.btn_search_left = Utils.castView(view, R.id.btn_search_left, "field 'btn_search_left'", ImageButton.class);
    view2131821316 = view;
    // DebouncingOnClickListener drops quick repeated clicks, so searchBack runs once for a burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rl_no_data = null;
    target.lottieAnimationView = null;
    target.mSwipeMenuRecyclerView = null;
    target.mEditText = null;
    target.tv_search_course = null;
    target.btn_search_left = null;

    // The listener is removed so the button no longer holds a reference to the activity through
    // it.
    view2131821316.setOnClickListener(null);
    view2131821316 = null;

    this.target = null;
  }
}
