/*
 * Binds the activity's mRecyclerView field to the RecyclerView with id rv in the source view and
 * sets it back to null on unbind. Calling unbind again after that throws IllegalStateException.
 */
package com.milevex.question.activity.questionbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;

public class QuestionExamTypeActivity_ViewBinding<T extends QuestionExamTypeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public QuestionExamTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if no view with id rv exists in source or if that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
