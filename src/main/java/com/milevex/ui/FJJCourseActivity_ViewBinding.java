/*
 * Attaches the three views that FJJCourseActivity reads through @BindView, looking each up by id
 * in the source view, and clears them again in unbind. findRequiredViewAsType throws when an id is
 * absent or its view has another type, so the layout must contain all three.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;

public class FJJCourseActivity_ViewBinding<T extends FJJCourseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FJJCourseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        target.el_course_list = Utils.findRequiredViewAsType(source, R.id.el_course_list, "field 'el_course_list'", ExpandableListView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_no_data = null;
        target.el_course_list = null;
        target.lottieAnimationView = null;

        this.target = null;
    }
}
