/*
 * Binds EditRYLBActivity's lv_personType field to the ListView with that id in the source view,
 * and sets it back to null on unbind.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class EditRYLBActivity_ViewBinding<T extends EditRYLBActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EditRYLBActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if source has no view with this id or the view is not a ListView.
        target.lv_personType = Utils.findRequiredViewAsType(source, R.id.lv_personType, "field 'lv_personType'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_personType = null;

        this.target = null;
    }
}
