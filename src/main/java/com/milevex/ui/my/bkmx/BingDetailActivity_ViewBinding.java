/*
 * Binds a BingDetailActivity to its layout. The constructor assigns four views to the activity:
 * the list, a Lottie loading animation, and a no-data RelativeLayout with its TextView. unbind
 * nulls all four and then the target, and throws if it is called twice.
 */
package com.milevex.ui.my.bkmx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;

public class BingDetailActivity_ViewBinding<T extends BingDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BingDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field name and view id differ here: mListView is filled from lv_bing_detail and
        // lottieAnimationView from main_lottie_loading, so renaming an id in the layout must be
        // matched in these lookups.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_bing_detail, "field 'mListView'", ListView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws once bindings are cleared, so the activity must call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the activity's fields are cleared; no listeners were set, so there is nothing to
        // detach.
        target.mListView = null;
        target.lottieAnimationView = null;
        target.rl_no_data = null;
        target.tv_no_data = null;

        this.target = null;
    }
}
