/*
 * Binds DTKActivity's list field to the SwipeMenuRecyclerView at R.id.list and nulls it in
 * unbind(). A missing view or a different view type fails at bind time, and a second unbind()
 * throws.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DTKActivity_ViewBinding<T extends DTKActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DTKActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind(), so only the first call gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;

        this.target = null;
    }
}
