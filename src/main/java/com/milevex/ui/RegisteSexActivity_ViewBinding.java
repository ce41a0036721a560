/*
 * Connects RegisteSexActivity's four view fields to views inside source and clears them again. The
 * constructor looks each one up by id and casts it. unbind nulls every field and drops the target,
 * so a second unbind throws.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class RegisteSexActivity_ViewBinding<T extends RegisteSexActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegisteSexActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class. The quoted field description is used in that error message.
        target.rl_registe_man = Utils.findRequiredViewAsType(source, R.id.rl_registe_man, "field 'rl_registe_man'", RelativeLayout.class);
        target.rl_registe_woman = Utils.findRequiredViewAsType(source, R.id.rl_registe_woman, "field 'rl_registe_woman'", RelativeLayout.class);
        target.iv_registe_woman = Utils.findRequiredViewAsType(source, R.id.iv_registe_woman, "field 'iv_registe_woman'", ImageView.class);
        target.iv_registe_man = Utils.findRequiredViewAsType(source, R.id.iv_registe_man, "field 'iv_registe_man'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rl_registe_man = null;
        target.rl_registe_woman = null;
        target.iv_registe_woman = null;
        target.iv_registe_man = null;

        this.target = null;
    }
}
