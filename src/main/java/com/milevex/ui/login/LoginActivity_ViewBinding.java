/*
 * Binds a LoginActivity to its layout. It fills the name and password fields, then attaches click
 * listeners that call login, regist and findPassword on the activity. The three clickable views
 * are kept so unbind can detach their listeners before it drops the activity, and unbind may run
 * only once.
 */
package com.milevex.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;
import com.milevex.util.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These view references exist only so unbind can remove the listeners it installed; the
     * activity never sees them.
     */
    private View btnLogin;

    private View tvRegist;

    private View tvFindPswd;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is looked up, remembered in its field
        // and then given its listener.
        View view;
        target.login_user_name = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'login_user_name'", ClearEditText.class);
        target.login_user_password = Utils.findRequiredViewAsType(source, R.id.login_user_password, "field 'login_user_password'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        btnLogin = view;
        // The Butter Knife debouncing listener ignores further clicks until the current one has
        // been dispatched, so a quick double tap triggers login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls back into the bound activity, which must still hold its fields; unbind
                // removes this listener before target is cleared.
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regist, "method 'regist'");
        tvRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.regist();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_pswd, "method 'findPassword'");
        tvFindPswd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.login_user_name = null;
        target.login_user_password = null;

        // Each listener is cleared before the view reference is dropped so a later click cannot
        // reach the released activity.
        btnLogin.setOnClickListener(null);
        btnLogin = null;
        tvRegist.setOnClickListener(null);
        tvRegist = null;
        tvFindPswd.setOnClickListener(null);
        tvFindPswd = null;

        this.target = null;
    }
}
