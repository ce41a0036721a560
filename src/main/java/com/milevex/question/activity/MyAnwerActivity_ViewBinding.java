/*
 * Binds MyAnwerActivity's list, web container, pager and title fields. It wires clicks on btn_left
 * to back() and on text_save to save(). The two clickable views are held only here, not on the
 * activity, so unbind() can detach their listeners. Each lookup fails at bind time if the id is
 * missing or the view has the wrong type. unbind() clears the fields and listeners and then nulls
 * target, so a second call throws.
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

public class MyAnwerActivity_ViewBinding<T extends MyAnwerActivity> implements Unbinder {
    protected T target;

    private View btnLeft;

    private View textSave;

    @UiThread
    public MyAnwerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.linearLayoutWeb = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayoutWeb'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'mViewPager'", ViewPager.class);
        target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
        // This view is looked up only for its click. The description names just the method, so an
        // error for a missing view says which handler lost it.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'back'");
        btnLeft = view;
        // Debounced, so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_save, "method 'save'");
        textSave = view;
        // Debounced too, so a double tap on text_save calls save() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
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
        target.linearLayoutWeb = null;
        target.mViewPager = null;
        target.tv_question_title = null;

        // Removing the listeners drops their captured references to the activity, so the views no
        // longer keep it reachable.
        btnLeft.setOnClickListener(null);
        btnLeft = null;
        textSave.setOnClickListener(null);
        textSave = null;

        this.target = null;
    }
}
