/*
 * Connects a question-answer activity to its layout. Four view fields are filled from the source
 * view, and the back and iv_exercises_dtk_img views call the activity's back and openDTK on click.
 * unbind nulls the fields, removes both listeners and drops the target, so it must follow the
 * constructor and can run only once.
 */
package com.milevex.question.activity.questionbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class QuestionAnwerActivity_ViewBinding<T extends QuestionAnwerActivity> implements Unbinder {
    protected T target;

    private View back;

    private View ivExercisesDtkImg;

    @UiThread
    public QuestionAnwerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
        // The field linearLayoutWeb is bound to the view with id linearLayout; the names differ,
        // so a layout change must keep that id.
        target.linearLayoutWeb = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayoutWeb'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'mViewPager'", ViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        back = view;
        // Debounced clicks, so a quick double tap calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exercises_dtk_img, "method 'openDTK'");
        ivExercisesDtkImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDTK();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_question_title = null;
        target.linearLayoutWeb = null;
        target.mViewPager = null;
        target.recyclerView = null;

        // The listeners capture target, so they are removed here to keep the views from holding
        // the activity after unbind.
        back.setOnClickListener(null);
        back = null;
        ivExercisesDtkImg.setOnClickListener(null);
        ivExercisesDtkImg = null;

        this.target = null;
    }
}
