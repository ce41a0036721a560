/*
 * Connects ExamInfoActivity's annotated fields to views in the inflated layout and wires the start
 * button to examStart(). The constructor looks up each required view by id and casts it to its
 * field type, and unbind() clears those fields and the click listener. A binding can be unbound
 * once; a second unbind() throws.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class ExamInfoActivity_ViewBinding<T extends ExamInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can remove the listener from the same view it was set on.
     */
    private View viewStart;

    @UiThread
    public ExamInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;


        target.tv_question_exam_kqxz = Utils.findRequiredViewAsType(source,R.id.tv_question_exam_kqxz, "field 'tv_question_exam_kqxz'", TextView.class);
        target.tv_question_exam_name = Utils.findRequiredViewAsType(source,R.id.tv_question_exam_name, "field 'tv_question_exam_name'", TextView.class);
        target.tv_question_eaxm_time = Utils.findRequiredViewAsType(source,R.id.tv_question_exam_time, "field 'tv_question_eaxm_time'", TextView.class);
        target.tv_question_exam_username = Utils.findRequiredViewAsType(source,R.id.tv_question_exam_username, "field 'tv_question_exam_username'", TextView.class);


        // The start view is looked up once and then both cast into a field and given a listener.
        viewStart = Utils.findRequiredView(source, R.id.rl_question_exam_start,"field 'rl_question_exam_start' and method 'examStart'");
        target.rl_question_exam_start = Utils.castView(viewStart,R.id.rl_question_exam_start, "field 'rl_question_exam_start'", RelativeLayout.class);
        // Debouncing listener: taps in quick succession are dropped, limiting duplicate calls to
        // examStart().
        viewStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.examStart();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind() already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_question_exam_kqxz = null;
        target.tv_question_exam_name = null;
        target.tv_question_eaxm_time = null;
        target.tv_question_exam_username = null;
        target.rl_question_exam_start = null;

        viewStart.setOnClickListener(null);
        viewStart = null;

        this.target = null;
    }
}
