/*
 * Binds the views of a user info screen to fields of its activity, and wires one tappable row to
 * the activity's selectPersonType handler. The constructor looks up each view under the given root
 * by resource id and stores it on the target. unbind clears those same fields and detaches the
 * click listener. Construction must come first, and unbind may run only once, because it nulls the
 * target and a second call throws.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this row.
   */
  private View rlUserRylb;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the root or the view is not of the
    // given class; the quoted text names the field in that error.
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    target.tv_user_loginname = Utils.findRequiredViewAsType(source, R.id.tv_user_loginname, "field 'tv_user_loginname'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_zjlx = Utils.findRequiredViewAsType(source, R.id.tv_user_zjlx, "field 'tv_user_zjlx'", TextView.class);
    target.tv_user_zjhm = Utils.findRequiredViewAsType(source, R.id.tv_user_zjhm, "field 'tv_user_zjhm'", TextView.class);
    target.tv_user_xb = Utils.findRequiredViewAsType(source, R.id.tv_user_xb, "field 'tv_user_xb'", TextView.class);
    target.tv_user_sjh = Utils.findRequiredViewAsType(source, R.id.tv_user_sjh, "field 'tv_user_sjh'", TextView.class);
    target.tv_user_adress = Utils.findRequiredViewAsType(source, R.id.tv_user_adress, "field 'tv_user_adress'", TextView.class);
    target.tv_user_dw = Utils.findRequiredViewAsType(source, R.id.tv_user_dw, "field 'tv_user_dw'", TextView.class);
    target.tv_user_rylb = Utils.findRequiredViewAsType(source, R.id.tv_user_rylb, "field 'tv_user_rylb'", TextView.class);
    target.tv_user_zy = Utils.findRequiredViewAsType(source, R.id.tv_user_zy, "field 'tv_user_zy'", TextView.class);
    target.tv_user_ks = Utils.findRequiredViewAsType(source, R.id.tv_user_ks, "field 'tv_user_ks'", TextView.class);
    target.tv_user_zc = Utils.findRequiredViewAsType(source, R.id.tv_user_zc, "field 'tv_user_zc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_user_rylb, "method 'selectPersonType'");
    rlUserRylb = view;
    // DebouncingOnClickListener drops taps that follow one another too quickly, so a double tap
    // does not start selectPersonType twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPersonType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_icon = null;
    target.tv_user_loginname = null;
    target.tv_user_name = null;
    target.tv_user_zjlx = null;
    target.tv_user_zjhm = null;
    target.tv_user_xb = null;
    target.tv_user_sjh = null;
    target.tv_user_adress = null;
    target.tv_user_dw = null;
    target.tv_user_rylb = null;
    target.tv_user_zy = null;
    target.tv_user_ks = null;
    target.tv_user_zc = null;

    // Removes the listener so that the anonymous class, which holds the target, is no longer
    // reachable from the row view.
    rlUserRylb.setOnClickListener(null);
    rlUserRylb = null;

    this.target = null;
  }
}
