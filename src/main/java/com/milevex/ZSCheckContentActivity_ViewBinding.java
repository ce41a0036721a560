/*
 * Binds nine TextView fields of a ZSCheckContentActivity to views found in a source view, and
 * clears them again. The constructor looks up each view by its R.id and stores it on the target.
 * unbind nulls those same fields and drops the target reference, so it must follow construction
 * and can succeed only once.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ZSCheckContentActivity_ViewBinding<T extends ZSCheckContentActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public ZSCheckContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view is not a TextView, so a layout lacking any of these ids fails at bind
    // time rather than later.
    target.tv_zs_sfrq = Utils.findRequiredViewAsType(source, R.id.tv_zs_sfrq, "field 'tv_zs_sfrq'", TextView.class);
    target.tv_zs_syxf = Utils.findRequiredViewAsType(source, R.id.tv_zs_syxf, "field 'tv_zs_syxf'", TextView.class);
    target.tv_zs_szks = Utils.findRequiredViewAsType(source, R.id.tv_zs_szks, "field 'tv_zs_szks'", TextView.class);
    target.tv_zs_name = Utils.findRequiredViewAsType(source, R.id.tv_zs_name, "field 'tv_zs_name'", TextView.class);
    target.tv_zs_bh = Utils.findRequiredViewAsType(source, R.id.tv_zs_bh, "field 'tv_zs_bh'", TextView.class);
    target.tv_zs_xmmc = Utils.findRequiredViewAsType(source, R.id.tv_zs_xmmc, "field 'tv_zs_xmmc'", TextView.class);
    target.tv_zs_xfl_type = Utils.findRequiredViewAsType(source, R.id.tv_zs_xfl_type, "field 'tv_zs_xfl_type'", TextView.class);
    target.tv_zs_szjg = Utils.findRequiredViewAsType(source, R.id.tv_zs_szjg, "field 'tv_zs_szjg'", TextView.class);
    target.tv_zs_xmlb = Utils.findRequiredViewAsType(source, R.id.tv_zs_xmlb, "field 'tv_zs_xmlb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_zs_sfrq = null;
    target.tv_zs_syxf = null;
    target.tv_zs_szks = null;
    target.tv_zs_name = null;
    target.tv_zs_bh = null;
    target.tv_zs_xmmc = null;
    target.tv_zs_xfl_type = null;
    target.tv_zs_szjg = null;
    target.tv_zs_xmlb = null;

    this.target = null;
  }
}
