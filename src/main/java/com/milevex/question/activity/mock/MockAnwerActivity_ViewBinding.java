/*
 * Connects a mock-answer activity to its layout. The constructor fills four view fields from the
 * source view and wires the left and right buttons to the activity's back and openDTK methods, and
 * unbind reverses both. The two button views are kept in fields only so that unbind can remove
 * their listeners. unbind must follow the constructor and can run only once.
 */
package com.milevex.question.activity.mock;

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

public class MockAnwerActivity_ViewBinding<T extends MockAnwerActivity> implements Unbinder {
    protected T target;

    private View btnLeft;

    private View btnRight;

    @UiThread
    public MockAnwerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'mViewPager'", ViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.webview__question = Utils.findRequiredViewAsType(source, R.id.webview__question, "field 'webview__question'", WebView.class);
        // The id must exist in source; a missing view throws, quoting the method it was meant for.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'back'");
        btnLeft = view;
        // Debounced, so a quick double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'openDTK'");
        btnRight = view;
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
        target.mViewPager = null;
        target.recyclerView = null;
        target.webview__question = null;

        // The anonymous listeners capture target, so removing them keeps the buttons from holding
        // the activity after unbind.
        btnLeft.setOnClickListener(null);
        btnLeft = null;
        btnRight.setOnClickListener(null);
        btnRight = null;

        this.target = null;
    }
}
