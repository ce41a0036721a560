/*
 * Main screen with four bottom tabs driven by a RadioGroup. Each checked radio id maps to a
 * position. A FragmentStatePagerAdapter, used here without a ViewPager, creates or reuses that
 * position's fragment inside fl_content, and the other tab fragments there are hidden. onCreate
 * also starts push, requests an update check that can finish every activity, and registers a
 * connectivity receiver that onDestroy unregisters. Back must be pressed twice within two seconds
 * to exit.
 */
package com.milevex;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.milevex.api.AppApplication;
import com.milevex.api.MyApplication;
import com.milevex.fragment.FineFragment;
import com.milevex.fragment.LearnFragment;
import com.milevex.fragment.news.MedicalInfoFragment;
import com.milevex.receiver.NetBroadcastReceiver;
import com.milevex.ui.my.MyFragment;
import com.milevex.util.ActivityManager;
import com.lihaodong.appupdate.APPUpdateAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MainActivity extends FragmentActivity  {
	private RadioGroup radioGroup;
	private FrameLayout fl_content;
	/**
	 * Tab position 0 to 3; an unknown radio id leaves the previous value in place.
	 */
	protected int index;
	private NetBroadcastReceiver netReceiver;
	private IntentFilter intentFilter;
	/**
	 * Length of the double-press exit window in milliseconds.
	 */
	private long waitTime = 2000;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long touchTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		// 友盟
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
        // exitApp closes every activity. updateListener sets HAVE_VERSION_APP to false for flag 1
        // and true for flag 2; any other flag leaves it unchanged.
        APPUpdateAgent.forceUpdate(this, "http://api.app-vendor.example/api/app/getAppVersion?app=ybs&deviceType=1", new APPUpdateAgent.ExitInterface() {
                    @Override
                    public void exitApp() {
                        AppApplication.finishAllActivity();
                    }

                    @Override
                    public void updateListener(int flag, String versionName, String content) {
                        super.updateListener(flag, versionName, content);
                        switch (flag) {
                            case 1:
                                MyApplication.HAVE_VERSION_APP = false;
                                break;
                            case 2:
                                MyApplication.HAVE_VERSION_APP = true;
                                break;
                            default:
                                break;
                        }
					}
        });
		//将Activity添加到容器中
		ActivityManager.getInstance().addActivity(this);
		// Registered once per instance; the matching unregisterReceiver is in onDestroy.
		if(netReceiver==null){
			netReceiver=new NetBroadcastReceiver();
			intentFilter=new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(netReceiver, intentFilter);
		}
	}
	/**
	 * Saves nothing and does not call super, so no fragment state goes into the bundle and a
	 * recreated activity does not get back old tab fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	private void init() {
		fl_content = (FrameLayout) this.findViewById(R.id.fl_content);
		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedid) {
						switch (checkedid) {
						case R.id.radioNews:
							index = 0;
							break;
						case R.id.radioFine:
							index = 1;
							break;
						case R.id.radioLearn:
							index = 2;
							break;
						case R.id.radioMy:
							index = 3;
							break;
						default:
							break;
						}
						// instantiateItem reuses the fragment the adapter already holds for index
						// or calls getItem to add a new one; finishUpdate commits that addition.
						Fragment fragment = (Fragment) fspAdapter.instantiateItem(fl_content, index);
						// setPrimaryItem marks this fragment as the user-visible one;
						// FragmentStatePagerAdapter uses only the fragment argument, not the
						// position.
						fspAdapter.setPrimaryItem(fl_content, 0, fragment);
						fspAdapter.finishUpdate(fl_content);
						// Every tab's fragment stays added to fl_content, so only the chosen one is shown.
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						// The manager can hold fragments from other containers, so only those
						// whose id is fl_content are shown or hidden.
						for (Fragment tab : getSupportFragmentManager().getFragments()) {
							if (tab.getId() == R.id.fl_content) {
								if (tab == fragment) {
									transaction.show(tab);
								} else {
									transaction.hide(tab);
								}
							}
						}
						// commitNow applies the show and hide at once instead of on a later frame.
						transaction.commitNow();
					}
				});
		// Checking fires the listener above, which builds and shows the news tab at startup.
		radioGroup.check(R.id.radioNews);
	}
	/**
	 * Created when the activity is constructed, before onCreate. getItem makes a new fragment per
	 * position and returns null for any position outside 0 to 3.
	 */
	FragmentStatePagerAdapter fspAdapter = new FragmentStatePagerAdapter(
			getSupportFragmentManager()) {
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new MedicalInfoFragment();
				break;
			case 1:
				fragment = new FineFragment();
				break;
			case 2:
				fragment = new LearnFragment();
				break;
			case 3:
				fragment = new MyFragment();
				break;
			}
			return fragment;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press shows a toast and records its time; a second press within waitTime
		// exits. Example: a press at 10000 ms toasts, then one at 11500 ms (1500 < 2000) exits,
		// while one at 12500 ms would toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (4 == keyCode)) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - touchTime) >= waitTime) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				touchTime = currentTime;
			} else {

				AppApplication.finishAllActivity();
			}
			// Consuming the event stops the default back action from finishing this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(netReceiver);
	}

}
