/*
 * Binds ExerciseAnwerActivity's title, web container, pager and list fields. It wires clicks on
 * ibtn_left to back() and on rlayout_dtk to openDTK(). Neither clickable view has a field on the
 * activity, so this class alone holds them, for unbind() to detach their listeners. unbind()
 * clears the four fields, removes both listeners and nulls target, after which another unbind()
 * throws.
 */
package com.milevex.question.activity;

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

public class ExerciseAnwerActivity_ViewBinding<T extends ExerciseAnwerActivity> implements Unbinder {
    protected T target;

    private View ibtnLeft;

    private View rlayoutDtk;

    @UiThread
    public ExerciseAnwerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
        target.linearLayoutWeb = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayoutWeb'", LinearLayout.class);
        // This view must be a ViewPager; a different type at this id fails the bind.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'mViewPager'", ViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        // This view is looked up only for its click. The description names just the method, so an
        // error for a missing view says which handler lost it.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'back'");
        ibtnLeft = view;
        // Debounced, so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_dtk, "method 'openDTK'");
        rlayoutDtk = view;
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
        // target is nulled at the end of unbind(), so only the first call gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_question_title = null;
        target.linearLayoutWeb = null;
        target.mViewPager = null;
        target.recyclerView = null;

        // Removing the listeners drops their captured references to the activity, so the views no
        // longer keep it reachable.
        ibtnLeft.setOnClickListener(null);
        ibtnLeft = null;
        rlayoutDtk.setOnClickListener(null);
        rlayoutDtk = null;

        this.target = null;
    }
}
