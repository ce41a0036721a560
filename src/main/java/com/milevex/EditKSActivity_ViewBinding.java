/*
 * ButterKnife binding for EditKSActivity: the constructor looks up ll_save_ks and et_update_ks in
 * the source view and assigns them to the activity's fields, and unbind clears them.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout ids and
 * field types must match the activity.
 */
package com.milevex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.util.ClearEditText;

/** 控件绑定
 */
public class EditKSActivity_ViewBinding<T extends EditKSActivity> implements Unbinder {
    protected T target;
    @UiThread
    public EditKSActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ll_save_ks = Utils.findRequiredViewAsType(source, R.id.ll_save_ks, "field 'll_save_ks'", LinearLayout.class);
        target.et_update_ks = Utils.findRequiredViewAsType(source, R.id.et_update_ks, "field 'et_update_ks'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once: target is set to null at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_save_ks = null;
        target.et_update_ks = null;
        this.target = null;
    }
}
