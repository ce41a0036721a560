/*
 * Connects ExerciseResultActivity to its layout. The constructor looks up the two text views and
 * the close area in the source view, stores the text views in the activity's fields, and sends
 * clicks on the close area to closeResult through a debouncing listener. unbind undoes this once
 * by clearing the fields and the listener; a second call throws IllegalStateException.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class ExerciseResultActivity_ViewBinding<T extends ExerciseResultActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View view2131821034;

    @UiThread
    public ExerciseResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_question_exercise_item1 = Utils.findRequiredViewAsType(source, R.id.tv_question_exercise_item1, "field 'tv_question_exercise_item1'", TextView.class);
        target.tv_question_exercise_item2 = Utils.findRequiredViewAsType(source, R.id.tv_question_exercise_item2, "field 'tv_question_exercise_item2'", TextView.class);
        View view;
        // findRequiredView throws if the id is not present in the source view.
        view = Utils.findRequiredView(source, R.id.rl_close_exercise_result, "method 'closeResult'");
        view2131821034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeResult();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_question_exercise_item1 = null;
        target.tv_question_exercise_item2 = null;

        view2131821034.setOnClickListener(null);
        view2131821034 = null;

        this.target = null;
    }
}
