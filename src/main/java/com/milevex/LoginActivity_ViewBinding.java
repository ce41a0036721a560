/*
 * Binds LoginActivity's two ClearEditText fields and three click handlers to views in the given
 * source view. The constructor looks up each view, stores it, and sets a debounced listener that
 * calls regist, findPassword or login on the target. unbind reverses this: it nulls the fields,
 * detaches each listener and drops the target. A second unbind throws IllegalStateException.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.util.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept only so unbind can remove its listener.
     */
    private View view2131165693;

    private View view2131165642;

    private View view2131165250;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or of another type; the quoted
        // text names the field in that error.
        target.login_user_password = Utils.findRequiredViewAsType(source, R.id.login_user_password, "field 'login_user_password'", ClearEditText.class);
        target.login_user_name = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'login_user_name'", ClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_registe, "method 'regist'");
        view2131165693 = view;
        // Butter Knife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled, so one tap cannot call regist twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.regist();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_psw, "method 'findPassword'");
        view2131165642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPassword();
            }
        });
        // The login button; its handler closes the keyboard and then starts the presenter call.
        view = Utils.findRequiredView(source, R.id.cv_login_name, "method 'login'");
        view2131165250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is used so the null check and the field clearing act on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.login_user_password = null;
        target.login_user_name = null;

        // Each listener captures target, so it is detached before the reference is dropped;
        // otherwise the view would keep the activity reachable.
        view2131165693.setOnClickListener(null);
        view2131165693 = null;
        view2131165642.setOnClickListener(null);
        view2131165642 = null;
        view2131165250.setOnClickListener(null);
        view2131165250 = null;

        // Cleared last, which makes any later unbind fail the check above.
        this.target = null;
    }
}
