/*
 * ButterKnife binding for EditMobileCodeActivity: the constructor assigns the five views the
 * activity uses from the source view, and unbind sets each one back to null. These are the submit
 * button, the resend link, the number tip, the countdown text and the code input. Each lookup uses
 * findRequiredViewAsType, which fails on a missing id or a wrong type, so the layout the activity
 * inflates must provide all of them with matching types.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.util.ClearEditText;

/** 控件绑定
 */
public class EditMobileCodeActivity_ViewBinding<T extends EditMobileCodeActivity> implements Unbinder {
    protected T target;
    @UiThread
    public EditMobileCodeActivity_ViewBinding(T target, View source) {
        this.target = target;
        // All five fields are set here, before the activity's onCreate reads them to attach
        // listeners and set text.
        target.bt_registe = Utils.findRequiredViewAsType(source, R.id.bt_registe, "field 'bt_registe'", Button.class);
        target.tv_regist_nocode = Utils.findRequiredViewAsType(source, R.id.tv_regist_nocode, "field 'tv_regist_nocode'", TextView.class);
        target.tv_mobile_tip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tv_mobile_tip'", TextView.class);
        target.tv_regist_number = Utils.findRequiredViewAsType(source, R.id.tv_regist_number, "field 'tv_regist_number'", TextView.class);
        target.et_registe_code = Utils.findRequiredViewAsType(source, R.id.et_registe_code, "field 'et_registe_code'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bt_registe = null;
        target.tv_regist_nocode = null;
        target.tv_mobile_tip = null;
        target.tv_regist_number = null;
        target.et_registe_code = null;
        this.target = null;
    }
}
