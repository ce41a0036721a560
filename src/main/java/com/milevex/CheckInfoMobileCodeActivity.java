/*
 * Confirms a profile's mobile number by SMS before saving the profile. getCode makes a random
 * four-digit code on the device, signs the request with MD5 and asks the server to text the code.
 * On success, mHandler stores the code in preferences and starts a 60-second countdown run by
 * handler; when it ends, a link offers a resend through a popup. On save, the typed code is
 * compared with the stored one, and a match sends the CheckInfoBean fields to the basic-info
 * update call. editHandler turns that reply into saved preferences and a call to ActivityManager's
 * checkExit.
 */
package com.milevex;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milevex.bean.CheckInfoBean;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.MD5Util;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码界面
 */
public class CheckInfoMobileCodeActivity extends BaseActivity implements
		View.OnClickListener {
	// 注册按钮
	@ViewInject(R.id.bt_registe)
	private Button bt_registe;
	// 收不到验证码按钮
	@ViewInject(R.id.tv_regist_nocode)
	private TextView tv_regist_nocode;
	// 提示手机号
	@ViewInject(R.id.tv_mobile_tip)
	private TextView tv_mobile_tip;
	// 重新发送验证码信息
	@ViewInject(R.id.tv_regist_number)
	private TextView tv_regist_number;
	// 验证码EditText
	@ViewInject(R.id.et_registe_code)
	private ClearEditText et_registe_code;

	// 手机号
	private String mobile;
	// 用户id
	private String userid;
	// 验证码入口
	private int viewFlag;

	// 计时秒数
	private int recLen = 60;

	/**
	 * Built on first use by showPopupWindow and reused after that.
	 */
	private PopupWindow popWindow;

	private PerferencesUtil perferencesUtil;
	
	/**
	 * Holds the code of the latest request. It is copied to the "mobilecode" preference only when
	 * a send succeeds, so a save is checked against the code from the last successful send.
	 */
	private String newCode = "";
	
	/**
	 * Read from the "checkInfo" extra in onCreate. It supplies the mobile number and the profile
	 * fields sent on save.
	 */
	private CheckInfoBean checkInfo;

	/**
	 * Handles the reply to the profile update. On "success", the user name and mobile are saved;
	 * viewFlag 0 then opens MainActivity before calling checkExit, and viewFlag 1 only calls
	 * checkExit. An empty body or unparsable JSON is re-sent to this handler as what 108, which
	 * hides the loader and shows the host-unknown toast.
	 */
	private Handler editHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 106:
				Message message = Message.obtain();
				String data = msg.getData().getString("data");
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject obj = new JSONObject(data);
						String state = obj.optString("state");
						String errmsg = obj.optString("info");
						if ("success".equals(state)) {
							// 保存当前用户名和手机号
							perferencesUtil.saveString("loginname", checkInfo.getUserName());
							perferencesUtil.saveString("mobile", mobile);
							
							setLoad(View.GONE);
							PromptManager.showToast(CheckInfoMobileCodeActivity.this,
									errmsg);

							if (viewFlag == 0) {
								Intent intent = new Intent(
										CheckInfoMobileCodeActivity.this,
										MainActivity.class);
								startActivity(intent);
								ActivityManager.getInstance().checkExit();
							} else if (viewFlag == 1) {
								ActivityManager.getInstance().checkExit();
							}
						} else if ("fail".contains(state)) {
							setLoad(View.GONE);
							PromptManager.showToast(CheckInfoMobileCodeActivity.this,
									errmsg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						message.what = 108;
						editHandler.sendMessage(message);
					}
				} else {
					message.what = 108;
					editHandler.sendMessage(message);
				}
				break;
			case 108:
				setLoad(View.GONE);
				PromptManager.showToast(CheckInfoMobileCodeActivity.this,
						R.string.host_unknown, R.drawable.false_prompt);
				break;
			}
		}
	};

	/**
	 * Runs the countdown. onDestroy clears its queue, so no tick touches the views after the
	 * screen is gone.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each what 1 is one tick: recLen drops by one and the label updates, and while it is
			// above zero the next tick is posted a second later. Starting from 60, the label shows
			// 59 after one second, and the chain stops at 0 after 60 seconds, swapping the label
			// for the resend link.
			case 1:
				recLen--;
				tv_regist_number.setText("重新发送验证码需要" + recLen + "秒");
				if (recLen > 0) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				} else {
					tv_regist_number.setVisibility(View.GONE);
					tv_regist_nocode.setVisibility(View.VISIBLE);
				}
				break;
			case 106:
				Message message = Message.obtain();
				String data = msg.getData().getString("data");
				if (TextUtils.isEmpty(data)) {
					message.what = 108;
				}
				break;
			case 108:
				setLoad(View.GONE);
				PromptManager.showToast(CheckInfoMobileCodeActivity.this,
						R.string.host_unknown, R.drawable.false_prompt);
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 106:
				setLoad(View.GONE);
				Message message = Message.obtain();
				String data = msg.getData().getString("data");
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject obj = new JSONObject(data);
						String state = obj.optString("state");
						String msg1 = obj.optString("info");

						// "success" with info "0" shows the success toast and starts the
						// countdown. "success" with any other info, or "fail", shows the resend
						// link at once instead.
						if ("success".equals(state)) {
							// 获取短信验证码成功发送到当前缓存文件
							perferencesUtil.saveString("mobilecode", newCode);

							if ("0".equals(msg1)) {
								PromptManager.showToast(
										CheckInfoMobileCodeActivity.this,
										"验证码获取成功");
								// Reset before the first tick so that every resend counts down the
								// full 60 seconds.
								recLen = 60;
								tv_regist_nocode.setVisibility(View.GONE);
								tv_regist_number.setVisibility(View.VISIBLE);
								Message mesg = handler.obtainMessage(1);
								handler.sendMessageDelayed(mesg, 1000);
							} else {
								tv_regist_number.setVisibility(View.GONE);
								tv_regist_nocode.setVisibility(View.VISIBLE);
								PromptManager.showToast(
										CheckInfoMobileCodeActivity.this,
										"获取验证码失败");
							}
						} else if ("fail".equals(state)) {
							tv_regist_number.setVisibility(View.GONE);
							tv_regist_nocode.setVisibility(View.VISIBLE);
							PromptManager.showToast(
									CheckInfoMobileCodeActivity.this, msg1);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						message.what = 108;
						mHandler.sendMessage(message);
					}
				} else {
					// An empty body or a parse error becomes what 108 on this handler, which hides
					// the loader and shows the resend link again.
					message.what = 108;
					mHandler.sendMessage(message);
				}
				break;
			case 108:
				setLoad(View.GONE);
				tv_regist_number.setVisibility(View.GONE);
				tv_regist_nocode.setVisibility(View.VISIBLE);
				PromptManager.showToast(CheckInfoMobileCodeActivity.this,
						R.string.host_unknown, R.drawable.false_prompt);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		perferencesUtil = PerferencesUtil.getinstance(this);
		// Defaults to empty. It is sent as the Id of the profile update.
		userid = perferencesUtil.getString("userid", "");
		
		checkInfo = (CheckInfoBean)getIntent().getExtras().getSerializable("checkInfo");
		viewFlag = getIntent().getExtras().getInt("viewFlag");
		mobile = checkInfo.getMobile();

		bt_registe.setText("保存");
		// 监听
		bt_registe.setOnClickListener(this);
		tv_regist_nocode.setOnClickListener(this);
		tv_mobile_tip.setText("短信验证码发送到" + mobile);
		// The first code is requested as soon as the screen opens.
		getCode();
		
		// Registers with the shared ActivityManager singleton, whose checkExit editHandler calls
		// after a successful save.
		ActivityManager.getInstance().addCheckMobileActivity(this);
	}

	// 获取验证码
	private void getCode() {
		// Cleared first, so a request that never reaches the network leaves no old code in the
		// field.
		newCode = "";
		if (Util.isNetwork(this)) {
			setLoad(View.VISIBLE);
			SecureRandom random = new SecureRandom();
			// Four independent digits from 0 to 9 are appended as text, so leading zeros are kept:
			// draws of 0, 4, 0, 9 give "0409".
			for (int i = 0; i < 4; i++) {
				int code = random.nextInt(10);
				newCode += code;
			}
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String date = formatter.format(curDate);
			// The MD5 digest covers a fixed key string, the millisecond timestamp, the mobile
			// number and the code, in that order. The timestamp, mobile and code are also sent in
			// plain form next to it.
			String param = MD5Util.MD5Encode("YOUR_SMS_SIGN_KEY" + date + mobile + newCode,
					"UTF-8");

			NetWrokUtil.startSent("http://api.medhost.example/api/user/sendSms"
					+ "?signNature=" + param + "&timestamp=" + date + "&mobile="
					+ mobile + "&code=" + newCode, "", mHandler,
					getApplicationContext(), 1005);
		} else {
			PromptManager.showToast(CheckInfoMobileCodeActivity.this,
					R.string.no_network, R.drawable.false_prompt);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_registe:
			KeyBoardUtils.closeKeybord(et_registe_code,
					CheckInfoMobileCodeActivity.this);
			String code = et_registe_code.getText().toString().trim();
			if (!TextUtils.isEmpty(code)) {
				//读取存储缓存的验证码
				String oldCode = perferencesUtil.getString("mobilecode", "");
				// The typed code is compared with the preference written by mHandler, not with
				// newCode. Before any successful send the stored value is empty, and an empty
				// entry has already been rejected above, so nothing can match until a send has
				// succeeded.
				if (oldCode.equals(code)) {
					setLoad(View.VISIBLE);

					// Only the title and user name go through enc; the other values are appended
					// as they are.
					NetWrokUtil.startSent("http://api.medhost.example/api/"
							+ "user/updateUserbasicInfo?Id=" + userid +
							"&Mobile="+checkInfo.getMobile()
							+"&Title="+enc(checkInfo.getTitle())
							+"&SpecialtyId1="+checkInfo.getSpecialtyId1()
							+"&SpecialtyId2="+checkInfo.getSpecialtyId2()
							+"&userName="+enc(checkInfo.getUserName())
							+"&personType="+checkInfo.getPersonType()
							+"&versionId=3.0", "", editHandler, this, 1005);
				} else {
					PromptManager.showToast(this,
							R.string.no_regist_code_error,
							R.drawable.false_prompt);
				}
			} else {
				PromptManager.showToast(this, R.string.no_regist_code,
						R.drawable.false_prompt);
			}
			break;
		// 收不到验证码
		case R.id.tv_regist_nocode:
			showPopupWindow(tv_regist_nocode);
			break;
		}

		// The base class's click handling runs after this screen's own cases.
		super.onClick(v);
	}

	@Override
	public void clickLeftButton() {
		finish();
	}

	@Override
	protected BasePersenter createPresent() {
		return null;
	}

	@Override
	public View getContentView() {
		setTitle("完善个人信息");
		View childContent = View.inflate(this,
				R.layout.activity_registe_mobile, null);
		return childContent;
	}

	// 弹框
	private void showPopupWindow(View parent) {
		// The window and its listeners are built only once.
		if (popWindow == null) {
			// 获取自定义布局文件的视图
			final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.quit_select_pop, null);

			popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);

			initPop(view);

		}

		// These settings are applied again on each show. Being focusable and outside-touchable
		// lets a tap outside the window, or the back key, dismiss it.
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true); // 使其聚集
		popWindow.setOutsideTouchable(true); // 设置允许在外点击消失
		popWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景

		// 软键盘不会挡着popupwindow
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置菜单显示的位置
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 初始化弹出窗口
	 */
	public void initPop(View view) {
		TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
		LinearLayout quit_cancel = (LinearLayout) view
				.findViewById(R.id.quit_cancel);
		quit_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dismisses the popup before calling getCode, which resets newCode and sends a new
				// request.
				popWindow.dismiss();
				getCode();
			}
		});
		quit_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow.dismiss();
			}
		});

	}
	
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("完善验证码");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善验证码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown ticks so that none runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * URL-encodes the string form of value as UTF-8: null becomes the text "null", and "Dr Li"
     * becomes "Dr+Li". The catch returns the raw text only if UTF-8 were unsupported.
     */
    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
