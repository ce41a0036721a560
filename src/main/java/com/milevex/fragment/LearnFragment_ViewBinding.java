/*
 * Binds LearnFragment's lottieAnimationView to the main_lottie_loading view on construction and
 * sets it to null again in unbind(). The target is cleared afterwards, so a second unbind() throws
 * IllegalStateException.
 */
package com.milevex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;

public class LearnFragment_ViewBinding<T extends LearnFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LearnFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException if main_lottie_loading is missing or is not a
        // LottieAnimationView.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lottieAnimationView = null;

        this.target = null;
    }
}
