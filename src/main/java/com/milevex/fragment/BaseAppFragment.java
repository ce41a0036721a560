/*
 * Gives subclass fragments a one-time lazy data load, shared Glide and preferences helpers,
 * EventBus registration, and simple progress and message dialogs. Loading depends on two
 * conditions. onActivityCreated marks the view as ready, setUserVisibleHint reports visibility,
 * and both go through checkLoadData, which calls the subclass's loadData once both conditions
 * hold. A subclass that wants the pull-to-refresh header set up must assign mRefreshLayout in
 * onCreateView, because onActivityCreated runs initView after that.
 */
package com.milevex.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.milevex.util.DynamicTimeFormat;
import com.milevex.util.PerferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseAppFragment extends BFragment{

	/**
	 * Subclasses set this during onCreateView; if it stays null, initView skips the header setup.
	 */
	protected SmartRefreshLayout mRefreshLayout;
	/**
	 * 应该加载的View都加载上了么?
	 */
	private boolean mIsViewCreated;
	private ClassicsHeader mClassicsHeader;
	private Drawable mDrawableProgress;

	protected RequestManager glideRequest;
	protected PerferencesUtil perferencesUtil;


	//数据是否已经加载过
	private boolean    mIsDataLoaded;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy. Registration relies on the @Subscribe method below,
		// because EventBus rejects a class that has no subscriber methods.
		EventBus.getDefault().register(this);
		glideRequest = Glide.with(this);

		perferencesUtil = PerferencesUtil.getinstance(getContext());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set before checkLoadData so that a visibility hint which arrived before the view existed
		// now triggers the load.
		mIsViewCreated = true;//需要保证view以上已经加载完成
		initView();
		checkLoadData();
	}
	private void initView() {

        //获取刷新头部的进度图标(view id 为 3)
        if(mRefreshLayout!=null) {
			mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
			mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
			mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
			mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
			mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(3)).getDrawable();
			if (mDrawableProgress instanceof LayerDrawable) {
				mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
			}
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			checkLoadData();
		}
	}
	protected abstract void loadData();
	/**
	 * 检测下是否需要加载数据
	 */
	private void checkLoadData() {
		// All three conditions must hold. A hint that arrives before onActivityCreated is ignored
		// here and retried from onActivityCreated. The flag is set before loadData and never
		// cleared, so loadData runs at most once per instance through this path.
		if (mIsViewCreated && getUserVisibleHint() && !mIsDataLoaded) {
			mIsDataLoaded = true;
			loadData();
		}
	}

	@Subscribe
	public void onEventMainThread(Object object) {

	}


	ProgressDialog dialog;
	public void startLoading(String msg) {
		// One dialog is reused across calls. A null msg keeps the previous title, and an empty msg
		// shows the default loading text.
		if (dialog == null) dialog = new ProgressDialog(mContext);
		if (msg != null)
			dialog.setTitle(TextUtils.isEmpty(msg) ? "正在加载中..." : msg);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		dialog.show();
	}

	public void endLoading() {
		// Does nothing if startLoading was never called.
		if (dialog != null) dialog.dismiss();
	}
	protected void showMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("温馨提示")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定", (dialog, id) -> {

				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
}
