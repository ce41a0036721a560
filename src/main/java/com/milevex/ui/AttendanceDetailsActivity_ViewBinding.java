/*
 * Binds AttendanceDetailsActivity's no-data panel, swipe-menu list and refresh layout to the views
 * with those ids in source, and sets them back to null on unbind. The source view must already
 * contain all three ids when the constructor runs.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AttendanceDetailsActivity_ViewBinding<T extends AttendanceDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AttendanceDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class. The
        // quoted field name is used in that exception's message.
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_news, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_no_data = null;
        target.mSwipeMenuRecyclerView = null;
        target.swipe_layout = null;

        // Dropping the reference keeps this binding from holding the activity after unbind.
        this.target = null;
    }
}
