/*
 * Binds the activity's recycler_view_fl field to the SwipeMenuRecyclerView with that id in the
 * source view, and unbind clears it. Calling unbind twice throws, since the first call sets target
 * to null.
 */
package com.milevex.question.activity.mock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MockExamTypeActivity_ViewBinding<T extends MockExamTypeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MockExamTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is absent or is not a SwipeMenuRecyclerView.
        target.recycler_view_fl = Utils.findRequiredViewAsType(source, R.id.recycler_view_fl, "field 'recycler_view_fl'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler_view_fl = null;

        this.target = null;
    }
}
