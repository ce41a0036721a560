/*
 * ButterKnife binding for JJCourseFragment. The constructor looks up four views by id in the
 * source view and assigns them to the fragment's fields. unbind() sets those fields to null and
 * drops the stored target. The constructor must run before unbind(), and calling unbind() a second
 * time throws IllegalStateException.
 */
package com.milevex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;

public class JJCourseFragment_ViewBinding<T extends JJCourseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public JJCourseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view has another type; the quoted field text goes into that message.
        target.el_ii_course_list = Utils.findRequiredViewAsType(source, R.id.el_ii_course_list, "field 'el_ii_course_list'", ExpandableListView.class);
        target.tv_jj_go_search = Utils.findRequiredViewAsType(source, R.id.tv_jj_go_search, "field 'tv_jj_go_search'", TextView.class);
        target.rl_no_project = Utils.findRequiredViewAsType(source, R.id.rl_no_project, "field 'rl_no_project'", RelativeLayout.class);
        // The field lottieAnimationView is bound to id main_lottie_loading, an id not named after
        // the field.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.el_ii_course_list = null;
        target.tv_jj_go_search = null;
        target.rl_no_project = null;
        target.lottieAnimationView = null;

        // Nulling target drops the fragment reference and lets the check above reject a repeated
        // call.
        this.target = null;
    }
}
