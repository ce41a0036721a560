/*
 * Connects ForgotPasswordActivity's two ClearEditText fields and its ll_find_psw click to the
 * activity, routing the click to forgotPassword, and undoes all of this in unbind. The clicked
 * view is kept in llFindPsw so unbind can remove its listener.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;
import com.milevex.util.ClearEditText;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
    protected T target;

    private View llFindPsw;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.et_find_psw_code = Utils.findRequiredViewAsType(source, R.id.et_find_psw_code, "field 'et_find_psw_code'", ClearEditText.class);
        target.et_find_psw_name = Utils.findRequiredViewAsType(source, R.id.et_find_psw_name, "field 'et_find_psw_name'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.ll_find_psw, "method 'forgotPassword'");
        llFindPsw = view;
        // DebouncingOnClickListener drops a click that follows too soon after a handled one, so a
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.forgotPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_find_psw_code = null;
        target.et_find_psw_name = null;

        // Clearing the listener drops its reference to target, so the view no longer holds the
        // activity.
        llFindPsw.setOnClickListener(null);
        llFindPsw = null;

        this.target = null;
    }
}
