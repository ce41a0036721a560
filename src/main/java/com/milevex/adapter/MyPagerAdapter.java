/*
 * Shows a looping banner of news images in a ViewPager, loading each picture through xUtils
 * BitmapUtils. Tapping a page opens WebActivity with that news item's title, link, image and
 * description. Page positions run far past the list size and are folded back with modulo, both
 * when loading the image and when handling a click.
 */
package com.milevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milevex.R;
import com.milevex.WebActivity;
import com.milevex.bean.News;
import com.milevex.util.ScreenSizeUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

	private List<News> imageurl;
	private Context mContext;
	private BitmapUtils bitmapUtils;

	public MyPagerAdapter(Context context, List<News> strings) {
		this.mContext = context;
		this.imageurl = strings;
		int screenWidth = ScreenSizeUtil.getScreenWidth(context);
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.lunbo_default);// 设置默认的图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.lunbo_default);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));// 设置显示图片的最大尺寸
		// Caps decoded images at screen width by a 16:9 height using integer division: a
		// 1080-pixel screen gives 1080 / 16 = 67, times 9 = 603.
		bitmapUtils.configDefaultBitmapMaxSize(screenWidth, screenWidth / 16 * 9);
	}

	@Override
	public int getCount() {
		// Two or more items report Integer.MAX_VALUE pages so the user can keep swiping; a single
		// item does not loop, and an empty list shows no pages.
		if (imageurl.size() > 1) {
			return Integer.MAX_VALUE;
		} else if (imageurl.size() == 1){
			return 1;
		} else{
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// onClick reads clickPos, the position of this page.
		final int clickPos = position;
		// position % size picks the news entry, so with 3 items page 7 shows entry 1.
		bitmapUtils.display(image, imageurl.get(position % imageurl.size()).getImage());

		((ViewPager) container).addView(image);

		image.setOnClickListener(new View.OnClickListener() {
			private int i;

			@Override
			public void onClick(View v) {
				int size = imageurl.size();
				// Turns clickPos into a 1-based item number, and i - 1 picks the list entry. For 3
				// items, clickPos 4 gives 4 % 3 + 1 = 2 and clickPos 6 gives 1.
				i = clickPos % size + 1;
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.setFlags(8);
				intent.putExtra("title", imageurl.get(i-1).getNewsTitle());
				intent.putExtra("url", imageurl.get(i-1).getInformationUrl());
				intent.putExtra("image", imageurl.get(i-1).getImage());
				intent.putExtra("des", imageurl.get(i-1).getDescription());
				mContext.startActivity(intent);
			}
		});

		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
