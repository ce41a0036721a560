/*
 * Binds ForgotPasswordActivity's two input fields and its click handler to views of an inflated
 * layout, and undoes all of it in unbind. The constructor looks up each required view by id; the
 * clicked view is kept only so unbind can detach its listener. unbind may run once: a second call
 * throws because target is already null.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.util.ClearEditText;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
    protected T target;

    private View view2131165403;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.et_find_psw_name = Utils.findRequiredViewAsType(source, R.id.et_find_psw_name, "field 'et_find_psw_name'", ClearEditText.class);
        target.et_find_psw_code = Utils.findRequiredViewAsType(source, R.id.et_find_psw_code, "field 'et_find_psw_code'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.ll_find_psw, "method 'forgotPassword'");
        view2131165403 = view;
        // The debouncing listener forwards a click on ll_find_psw to forgotPassword.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_find_psw_name = null;
        target.et_find_psw_code = null;

        view2131165403.setOnClickListener(null);
        view2131165403 = null;

        this.target = null;
    }
}
