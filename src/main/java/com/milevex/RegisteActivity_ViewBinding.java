/*
 * Connects seven click targets in a RegisteActivity layout to the activity's handler methods. The
 * constructor finds each view by id in the given root view, keeps it in a field and sets a
 * debouncing click listener that calls the matching method on target. unbind reverses this: it
 * clears target and removes every listener. It may be called only once.
 */
package com.milevex;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RegisteActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker for a second unbind.
   */
  private RegisteActivity target;

  /**
   * Each view field keeps the view whose listener was set, so unbind can remove that listener.
   */
  private View view2131165526;

  private View view2131165528;

  private View view2131165530;

  private View view2131165533;

  private View view2131165531;

  private View view2131165532;

  private View view2131165527;

  @UiThread
  public RegisteActivity_ViewBinding(final RegisteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_registe_next, "method 'onGoNext'");
    view2131165526 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap runs onGoNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_registe_szdw, "method 'onSelectDW'");
    view2131165528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDW();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_registe_xb, "method 'onSelectSex'");
    view2131165530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_registe_zy, "method 'onSelectZY'");
    view2131165533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectZY();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_registe_zc, "method 'onSelectZC'");
    view2131165531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectZC();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_registe_zjlx, "method 'onSelectIDCard'");
    view2131165532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectIDCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_registe_rylb, "method 'onSelectRYLB'");
    view2131165527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRYLB();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the reference to target that the listener holds.
    view2131165526.setOnClickListener(null);
    view2131165526 = null;
    view2131165528.setOnClickListener(null);
    view2131165528 = null;
    view2131165530.setOnClickListener(null);
    view2131165530 = null;
    view2131165533.setOnClickListener(null);
    view2131165533 = null;
    view2131165531.setOnClickListener(null);
    view2131165531 = null;
    view2131165532.setOnClickListener(null);
    view2131165532 = null;
    view2131165527.setOnClickListener(null);
    view2131165527 = null;
  }
}
