/*
 * Wires ApplyforCreditsActivity's three annotated view fields to the views found by id in the
 * source view, and nulls them again on unbind. unbind works once per binding: it clears target, so
 * a second call throws IllegalStateException.
 */
package com.milevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milevex.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ApplyforCreditsActivity_ViewBinding<T extends ApplyforCreditsActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ApplyforCreditsActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the layout lacks the id or the view has another type.
		target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
		target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_news, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
		target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.main_lottie_loading, "field 'lottieAnimationView'", LottieAnimationView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rl_no_data = null;
		target.mSwipeMenuRecyclerView = null;
		target.lottieAnimationView = null;

		this.target = null;
	}
}
