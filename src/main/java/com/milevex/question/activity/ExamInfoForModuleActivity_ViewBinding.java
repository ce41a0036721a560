/*
 * Binds eleven of ExamInfoForModuleActivity's view fields by id. One of them, the
 * rl_question_exam_start layout, also gets a click that calls examStart(). Each lookup fails at
 * bind time if the id is missing or the view has the wrong type. unbind() nulls every field and
 * detaches the start listener through the copy held here. It then nulls target, so a second call
 * throws.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class ExamInfoForModuleActivity_ViewBinding<T extends ExamInfoForModuleActivity> implements Unbinder {
    protected T target;

    /**
     * A copy of the clickable view kept for unbind(), which needs it after
     * target.rlQuestionExamStart has been nulled.
     */
    private View rlQuestionExamStart;

    @UiThread
    public ExamInfoForModuleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException with this description if the id is
        // missing from source or the view is not a TextView.
        target.tvQuestionExamSjsm = Utils.findRequiredViewAsType(source, R.id.tv_question_exam_sjsm, "field 'tvQuestionExamSjsm'", TextView.class);
        target.rvQuestionExamList = Utils.findRequiredViewAsType(source, R.id.rv_question_exam_list, "field 'rvQuestionExamList'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        // One lookup serves both the field and the click. The description names both uses, so an
        // error for a missing view reports each.
        view = Utils.findRequiredView(source, R.id.rl_question_exam_start, "field 'rlQuestionExamStart' and method 'examStart'");
        // castView fails if the view at this id is not a RelativeLayout.
        target.rlQuestionExamStart = Utils.castView(view, R.id.rl_question_exam_start, "field 'rlQuestionExamStart'", RelativeLayout.class);
        rlQuestionExamStart = view;
        // Debounced, so a quick double tap calls examStart() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.examStart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQuestionExamSjsm = null;
        target.rvQuestionExamList = null;
        target.imageView = null;
        target.textView5 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.rlQuestionExamStart = null;

        // Removing the listener drops its captured reference to the activity.
        rlQuestionExamStart.setOnClickListener(null);
        rlQuestionExamStart = null;

        this.target = null;
    }
}
