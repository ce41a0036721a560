/*
 * Binds MRWKExamResultActivity's recycler view and three text views by id, with no click handlers,
 * and nulls them in unbind(). A missing id or a different view type fails when the binding is
 * made. After unbind() target is null, so a further unbind() throws.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class MRWKExamResultActivity_ViewBinding<T extends MRWKExamResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MRWKExamResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Here the list comes from R.id.recyclerView, not from R.id.list as in the other bindings.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredViewAsType throws IllegalStateException with this description if the id is
        // missing from source or the view is not a TextView.
        target.tv_mrwk_result_zts = Utils.findRequiredViewAsType(source, R.id.tv_mrwk_result_zts, "field 'tv_mrwk_result_zts'", TextView.class);
        target.tv_mrwk_result_dds = Utils.findRequiredViewAsType(source, R.id.tv_mrwk_result_dds, "field 'tv_mrwk_result_dds'", TextView.class);
        target.tv_mrwk_result_fs = Utils.findRequiredViewAsType(source, R.id.tv_mrwk_result_fs, "field 'tv_mrwk_result_fs'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind() passes this check, because it nulls target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.tv_mrwk_result_zts = null;
        target.tv_mrwk_result_dds = null;
        target.tv_mrwk_result_fs = null;

        this.target = null;
    }
}
