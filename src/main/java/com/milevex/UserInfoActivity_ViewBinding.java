/*
 * Connects UserInfoActivity's annotated fields to views in its layout. The constructor looks up
 * each TextView and ImageView by id, assigns it to the activity, and attaches a debounced click
 * listener that calls selectPersonType. unbind reverses this: it nulls the fields, detaches the
 * listener and drops the target, and it may be called only once.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Keeps the person-type row so unbind can remove the click listener attached to it.
   */
  private View view2131165542;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field it was meant for.
    target.tv_user_zy = Utils.findRequiredViewAsType(source, R.id.tv_user_zy, "field 'tv_user_zy'", TextView.class);
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    target.tv_user_ks = Utils.findRequiredViewAsType(source, R.id.tv_user_ks, "field 'tv_user_ks'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_loginname = Utils.findRequiredViewAsType(source, R.id.tv_user_loginname, "field 'tv_user_loginname'", TextView.class);
    target.tv_user_xb = Utils.findRequiredViewAsType(source, R.id.tv_user_xb, "field 'tv_user_xb'", TextView.class);
    target.tv_user_sjh = Utils.findRequiredViewAsType(source, R.id.tv_user_sjh, "field 'tv_user_sjh'", TextView.class);
    target.tv_user_adress = Utils.findRequiredViewAsType(source, R.id.tv_user_adress, "field 'tv_user_adress'", TextView.class);
    target.tv_user_zjlx = Utils.findRequiredViewAsType(source, R.id.tv_user_zjlx, "field 'tv_user_zjlx'", TextView.class);
    target.tv_user_zjhm = Utils.findRequiredViewAsType(source, R.id.tv_user_zjhm, "field 'tv_user_zjhm'", TextView.class);
    target.tv_user_dw = Utils.findRequiredViewAsType(source, R.id.tv_user_dw, "field 'tv_user_dw'", TextView.class);
    target.tv_user_zc = Utils.findRequiredViewAsType(source, R.id.tv_user_zc, "field 'tv_user_zc'", TextView.class);
    target.tv_user_rylb = Utils.findRequiredViewAsType(source, R.id.tv_user_rylb, "field 'tv_user_rylb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_rylb, "method 'selectPersonType'");
    view2131165542 = view;
    // The debouncing listener filters out repeated clicks in quick succession, so one tap does not
    // start several person-type requests.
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
    // A second unbind call fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_user_zy = null;
    target.iv_user_icon = null;
    target.tv_user_ks = null;
    target.tv_user_name = null;
    target.tv_user_loginname = null;
    target.tv_user_xb = null;
    target.tv_user_sjh = null;
    target.tv_user_adress = null;
    target.tv_user_zjlx = null;
    target.tv_user_zjhm = null;
    target.tv_user_dw = null;
    target.tv_user_zc = null;
    target.tv_user_rylb = null;

    // Removing the listener stops a detached row from still calling back into the activity.
    view2131165542.setOnClickListener(null);
    view2131165542 = null;

    this.target = null;
  }
}
