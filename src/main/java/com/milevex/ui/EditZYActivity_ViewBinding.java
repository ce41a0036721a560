/*
 * Binds EditZYActivity's lv_technical field to the ListView with that id in the source view, and
 * sets it back to null on unbind.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class EditZYActivity_ViewBinding<T extends EditZYActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EditZYActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if source lacks the id or the view there is not a ListView.
        target.lv_technical = Utils.findRequiredViewAsType(source, R.id.lv_technical, "field 'lv_technical'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_technical = null;

        this.target = null;
    }
}
