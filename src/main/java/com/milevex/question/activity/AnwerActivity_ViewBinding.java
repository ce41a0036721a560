/*
 * Binds AnwerActivity's layout views to its fields and wires two clicks: the back button to back()
 * and tv_question_dtk to openDTK(). The constructor looks up each view by id in source and fails
 * if one is missing or of the wrong type. unbind() clears the activity's fields and both click
 * listeners. The two clickable views are also kept in fields here, so unbind() can still reach
 * them after the activity's own references are gone. An instance is bound once and unbound once.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;
import com.milevex.view.CustomViewpager;

public class AnwerActivity_ViewBinding<T extends AnwerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.btnQuestionLeft because unbind() nulls the target's field first and
     * still needs this view to remove its listener.
     */
    private View btnQuestionLeft;

    private View tvQuestionDtk;

    @UiThread
    public AnwerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException with this description if the id is
        // absent from source or the view is not a CustomViewpager, so a layout change fails here,
        // at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'mViewPager'", CustomViewpager.class);
        // The view is found once, untyped, then cast for the field and reused for the listener.
        // The description names both uses, so an error for a missing view mentions each.
        view = Utils.findRequiredView(source, R.id.btn_question_left, "field 'btnQuestionLeft' and method 'back'");
        target.btnQuestionLeft = Utils.castView(view, R.id.btn_question_left, "field 'btnQuestionLeft'", ImageButton.class);
        btnQuestionLeft = view;
        // DebouncingOnClickListener drops clicks on bound views until the current click has been
        // handled, so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
        target.tv_question_name = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'tv_question_name'", TextView.class);
        target.tv_question_time = Utils.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tv_question_time'", TextView.class);
        // This follows the same pattern as the back button: one lookup serves both the
        // tvQuestionDtk field and the openDTK() click.
        view = Utils.findRequiredView(source, R.id.tv_question_dtk, "field 'tvQuestionDtk' and method 'openDTK'");
        target.tvQuestionDtk = Utils.castView(view, R.id.tv_question_dtk, "field 'tvQuestionDtk'", TextView.class);
        tvQuestionDtk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDTK();
            }
        });
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", LinearLayout.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.linearLayoutWeb = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayoutWeb'", LinearLayout.class);
        target.tv_modular_name = Utils.findRequiredViewAsType(source, R.id.tv_modular_name, "field 'tv_modular_name'", TextView.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        // Bound as a plain View, so any view type at this id is accepted.
        target.view_bottom_btn = Utils.findRequiredView(source, R.id.view_bottom_btn, "field 'view_bottom_btn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind(), so a repeat call throws here instead of
        // touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.btnQuestionLeft = null;
        target.tv_question_title = null;
        target.tv_question_name = null;
        target.tv_question_time = null;
        target.tvQuestionDtk = null;
        target.slidingLayout = null;
        target.dragView = null;
        target.recyclerView = null;
        target.linearLayoutWeb = null;
        target.tv_modular_name = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.view_bottom_btn = null;

        // Removing the listeners drops their captured reference to the activity, so the views no
        // longer keep it reachable.
        btnQuestionLeft.setOnClickListener(null);
        btnQuestionLeft = null;
        tvQuestionDtk.setOnClickListener(null);
        tvQuestionDtk = null;

        // This is cleared last and also serves as the flag that the guard above checks.
        this.target = null;
    }
}
