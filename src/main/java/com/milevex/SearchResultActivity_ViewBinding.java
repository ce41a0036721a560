/*
 * Connects a SearchResultActivity to its layout. The constructor looks up each required view by id
 * inside source, checks its type and stores it in the matching activity field. It also wires the
 * back button to searchBack through a debouncing click listener. unbind reverses this by clearing
 * those fields and the button's listener, then sets target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.util.ClearEditText;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View btnSearchLeftView;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_actionbar_search, "field 'mEditText'", ClearEditText.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_news, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.tv_search_course = Utils.findRequiredViewAsType(source, R.id.tv_search_course, "field 'tv_search_course'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    // The button is looked up once as a plain View for the listener and then cast for the field;
    // the error text names both the field and the method in case the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_search_left, "field 'btn_search_left' and method 'searchBack'");
    target.btn_search_left = Utils.castView(view, R.id.btn_search_left, "field 'btn_search_left'", ImageButton.class);
    btnSearchLeftView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mSwipeMenuRecyclerView = null;
    target.tv_search_course = null;
    target.swipe_layout = null;
    target.rl_no_data = null;
    target.btn_search_left = null;

    btnSearchLeftView.setOnClickListener(null);
    btnSearchLeftView = null;

    this.target = null;
  }
}
