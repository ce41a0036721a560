/*
 * Binds a RegisteZYActivity to its layout. The constructor puts the ListView with id lv_regist
 * into the activity's lv_regist field, and unbind nulls that field and then the target reference.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class RegisteZYActivity_ViewBinding<T extends RegisteZYActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegisteZYActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no such id or the view is not a ListView, so
        // a layout mismatch fails here at bind time.
        target.lv_regist = Utils.findRequiredViewAsType(source, R.id.lv_regist, "field 'lv_regist'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_regist = null;

        this.target = null;
    }
}
