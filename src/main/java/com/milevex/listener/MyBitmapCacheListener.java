/*
 * Reacts to only one xUtils bitmap cache event: once the whole cache has been cleared, it shows
 * the image at iconURL in the given ImageView again. The other callbacks are left empty.
 */
package com.milevex.listener;

import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCacheListener;

public class MyBitmapCacheListener implements BitmapCacheListener {

	private BitmapUtils bitmapUtils;

	private ImageView iv_user_icon;

	private String iconURL;


	public MyBitmapCacheListener(BitmapUtils bitmapUtils, ImageView iv_user_icon, String iconURL) {
		this.bitmapUtils = bitmapUtils;
		this.iv_user_icon = iv_user_icon;
		this.iconURL = iconURL;
	}

	@Override
	public void onInitMemoryCacheFinished() {

	}

	@Override
	public void onInitDiskFinished() {
	}

	@Override
	public void onClearDiskCacheFinished(String arg0) {
	}

	@Override
	public void onClearDiskCacheFinished() {
	}

	@Override
	public void onClearCacheFinished() {
		// Runs after the clear, so the icon is loaded again instead of being served from the
		// removed cache.
		bitmapUtils.display(iv_user_icon, iconURL);
	}

	@Override
	public void onClearCacheFinished(String arg0) {

	}

	@Override
	public void onClearMemoryCacheFinished(String arg0) {
	}

	@Override
	public void onClearMemoryCacheFinished() {
	}

	@Override
	public void onCloseCacheFinished() {
	}

	@Override
	public void onFlushCacheFinished() {
	}
}
