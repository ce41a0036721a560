/*
 * Binds MRWKAnwerActivity's list, title, submit text, WebView and pager fields. It wires clicks on
 * tv_question_submit to save() and on bt_back_user to back(). The constructor fails at bind time
 * if any id is missing or a view has the wrong type. unbind() nulls the five fields, detaches both
 * listeners through the copies held here, and then nulls target, so a repeat call throws.
 */
package com.milevex.question.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class MRWKAnwerActivity_ViewBinding<T extends MRWKAnwerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here because unbind() nulls target.tv_question_submit before it removes this view's
     * listener.
     */
    private View tvQuestionSubmit;

    private View btBackUser;

    @UiThread
    public MRWKAnwerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
        // One lookup serves both the field and the save() click. The description names both uses,
        // so an error for a missing view reports each.
        view = Utils.findRequiredView(source, R.id.tv_question_submit, "field 'tv_question_submit' and method 'save'");
        target.tv_question_submit = Utils.castView(view, R.id.tv_question_submit, "field 'tv_question_submit'", TextView.class);
        tvQuestionSubmit = view;
        // Debounced, so a quick double tap on submit calls save() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        // This view must be a WebView, or the bind fails.
        target.webview__question = Utils.findRequiredViewAsType(source, R.id.webview__question, "field 'webview__question'", WebView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'mViewPager'", ViewPager.class);
        // bt_back_user has no activity field, so only this class holds the view.
        view = Utils.findRequiredView(source, R.id.bt_back_user, "method 'back'");
        btBackUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind(), so only the first call gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.tv_question_title = null;
        target.tv_question_submit = null;
        target.webview__question = null;
        target.mViewPager = null;

        // Removing the listeners drops their captured references to the activity.
        tvQuestionSubmit.setOnClickListener(null);
        tvQuestionSubmit = null;
        btBackUser.setOnClickListener(null);
        btBackUser = null;

        this.target = null;
    }
}
