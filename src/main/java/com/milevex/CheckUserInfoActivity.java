/*
 * Shows a user's profile from a CheckInfoBean passed in the intent, lets the user change person
 * type, specialty, technical title, username and mobile, and then hands a rebuilt bean to the next
 * page. Choices travel through public static fields and lists. A row click records in flag which
 * list it asked for and sends a request. The handler parses the reply, marks the item whose id
 * matches the stored id, and opens a picker page. On return, onResume copies the checked items
 * back into the static name and id fields and refreshes the text views.
 */
package com.milevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milevex.bean.CheckInfoBean;
import com.milevex.bean.MajorBean.Major;
import com.milevex.bean.TechnicalBean;
import com.milevex.bean.TechnicalBean.Technical;
import com.milevex.util.ActivityManager;
import com.milevex.util.GsonUtil;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.RegisteUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

/** 完善个人信息页面 */
public class CheckUserInfoActivity extends Activity implements OnClickListener {
	private TextView tv_info_realName, tv_info_userName, tv_info_rylb,
			tv_info_zy1, tv_info_zc, tv_info_mobile;
	private RelativeLayout rl_info_userName, rl_info_rylb, rl_info_zy,
			rl_info_zc, rl_info_mobile, rl_check_title, rl_loading;
	private RelativeLayout rl_info_next;
	/**
	 * Which list the last row click requested: 0 is person type, 1 is title and 2 is specialty
	 * one. The handler branches on its value when a reply arrives, so a later click changes how an
	 * earlier reply is routed.
	 */
	private int flag;
	// 人员类别列表
	public static List<Technical> rylblists;
	// 技术职称列表
	public static List<Technical> zclists;
	// 专业一列表
	public static List<Technical> zylists;
	// 专业二列表
	public static List<Major> zy2lists;
	// 专业一
	public static String zy = "";
	// 专业一id
	public static String zyid = "";
	// 专业二
	public static String zy2 = "";
	// 专业二id
	public static String zy2id = "";
	// 人员类别
	public static String rylb = "";
	// 人员类别id
	public static String rylbid = "";
	// 手机号
	public static String mobile = "";
	// 用户名
	public static String loginName = "";
	/**
	 * Read from the intent's "info" extra and used only to fill the screen in setView.
	 */
	private CheckInfoBean checkInfo;
	private PerferencesUtil perferencesUtil;
	/**
	 * Taken from the "flag" extra and passed unchanged as "viewFlag" to the next page.
	 */
	private int viewFlag;
	/**
	 * Two back presses closer than waitTime milliseconds exit the app. touchTime starts at 0, so
	 * the first press always only shows the prompt.
	 */
	private long waitTime = 2000;
	private long touchTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_user_info);
		PushAgent.getInstance(this).onAppStart();
		perferencesUtil = PerferencesUtil.getinstance(this);
		// getExtras() must be non-null and hold "info", or this line throws. getInt("flag") gives
		// 0 when that extra is absent.
		checkInfo = (CheckInfoBean) getIntent().getExtras().getSerializable(
				"info");
		viewFlag = getIntent().getExtras().getInt("flag");
		// initView must run before setView, since setView writes into the views found there. Its
		// setClickable call must also come after setOnClickListener, which makes a view clickable
		// again.
		initView();
		setView(checkInfo);
		// 添加完善手机号码的页面
		ActivityManager.getInstance().addCheckMobileActivity(this);
		// 添加到activity管理
		ActivityManager.getInstance().addActivity(this);
	};

	/**
	 * 初始化页面
	 * 
	 * @param checkInfo 个人信息
	 */
	private void setView(CheckInfoBean checkInfo) {
		tv_info_realName.setText(checkInfo.getRealName());
		tv_info_userName.setText(checkInfo.getUserName());
		// Fills the static fields that onClick, onResume and setCheckInfo read later. Being
		// static, they outlive this instance.
		rylb = checkInfo.getPersonTypeName();
		rylbid = checkInfo.getPersonType();
		tv_info_rylb.setText(rylb);
		zy = checkInfo.getSpecialtyId1Name();

		zy2 = checkInfo.getSpecialtyId2Name();
		zy2id = checkInfo.getSpecialtyId2();
		zyid = checkInfo.getSpecialtyId1();
		// A missing name may arrive as the text "null"; both that and empty become "". For
		// example, zy "A" and zy2 "null" give the label "A ".
		if (TextUtils.isEmpty(zy) || zy.equals("null")) {
			zy = "";
		}
		if (TextUtils.isEmpty(zy2) || zy2.equals("null")) {
			zy2 = "";
		}
		tv_info_zy1.setText(zy + " " + zy2);
		zc = checkInfo.getTitleName();
		zcid = checkInfo.getTitle();
		tv_info_zc.setText(zc);
		tv_info_mobile.setText(checkInfo.getMobile());
		// The username row responds to taps only while no username is set.
		if (checkInfo.getUserName() == null) {
			rl_info_userName.setClickable(true);
		} else {
			rl_info_userName.setClickable(false);
		}
		mobile = checkInfo.getMobile();
		loginName = checkInfo.getUserName();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		tv_info_realName = (TextView) findViewById(R.id.tv_info_realName);
		tv_info_userName = (TextView) findViewById(R.id.tv_info_userName);
		tv_info_rylb = (TextView) findViewById(R.id.tv_info_rylb);
		tv_info_zy1 = (TextView) findViewById(R.id.tv_info_zy1);
		tv_info_zc = (TextView) findViewById(R.id.tv_info_zc);
		tv_info_mobile = (TextView) findViewById(R.id.tv_info_mobile);
		rl_info_userName = (RelativeLayout) findViewById(R.id.rl_info_userName);
		rl_info_rylb = (RelativeLayout) findViewById(R.id.rl_info_rylb);
		rl_info_zy = (RelativeLayout) findViewById(R.id.rl_info_zy);
		rl_info_zc = (RelativeLayout) findViewById(R.id.rl_info_zc);
		rl_info_mobile = (RelativeLayout) findViewById(R.id.rl_info_mobile);
		rl_check_title = (RelativeLayout) findViewById(R.id.rl_check_title);
		rl_info_next = (RelativeLayout) findViewById(R.id.rl_info_next);
		rl_info_userName.setOnClickListener(this);
		rl_info_rylb.setOnClickListener(this);
		rl_info_zy.setOnClickListener(this);
		rl_info_zc.setOnClickListener(this);
		rl_info_mobile.setOnClickListener(this);
		rl_info_next.setOnClickListener(this);
	}

	/**
	 * Created with the activity on the main thread, so replies can touch views directly. It is
	 * passed to NetWrokUtil.startSent to receive the reply.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Message message;
			switch (msg.what) {
			// 请求返回的列表数据
			case 106:
				rl_loading.setVisibility(View.GONE);
				// Obtained up front but used only to post code 108 back to this same handler when
				// the reply body is empty.
				message = Message.obtain();
				String data = msg.getData().getString("data");
				if (!TextUtils.isEmpty(data)) {
					TechnicalBean technicalBean = (TechnicalBean)GsonUtil.json2Object(data, TechnicalBean.class);
					// Items are marked checked when their id equals the stored id. The child page
					// reads and changes these static lists, and onResume
					// reads them back.
					if (flag == 1) {
						// With zcid empty, every title is unchecked. Otherwise only items whose id
						// equals zcid are checked: zcid "3" over ids "1" and "3" checks the
						// second.
						TechnicalBean technicalBeanzc = (TechnicalBean)GsonUtil.json2Object(data, TechnicalBean.class);
						zclists = technicalBeanzc.getList();
						for (Technical zcBean : zclists) {
							if (TextUtils.isEmpty(zcid)) {
								zcBean.setIsCheck(false);
							} else if (zcid.equals(zcBean.getId())) {
								zcBean.setIsCheck(true);
							} else {
								zcBean.setIsCheck(false);
							}
						}
						Intent zcintent = new Intent(CheckUserInfoActivity.this,
								CheckInfoTechnicalActivity.class);
						startActivity(zcintent);
					} else if (flag == 0) {
						TechnicalBean technicalBeanrylb = (TechnicalBean)GsonUtil.json2Object(data, TechnicalBean.class);
						rylblists = technicalBeanrylb.getList();
						for (Technical rylbBean : rylblists) {
							if (TextUtils.isEmpty(rylbid)) {
								rylbBean.setIsCheck(false);
							} else if (rylbid.equals(rylbBean.getId())) {
								rylbBean.setIsCheck(true);
							} else {
								rylbBean.setIsCheck(false);
							}
						}
						Intent rylbintent = new Intent(CheckUserInfoActivity.this,
								CheckInfoRYLBActivity.class);
						startActivity(rylbintent);
					} else if (flag == 2) {
						TechnicalBean technicalBeanzy = (TechnicalBean)GsonUtil.json2Object(data, TechnicalBean.class);
						zylists = technicalBeanzy.getList();
						for (Technical zyBean : zylists) {
							if (TextUtils.isEmpty(zyid)) {
								zyBean.setIsCheck(false);
							} else if (zyid.equals(zyBean.getId())) {
								zyBean.setIsCheck(true);
							} else {
								zyBean.setIsCheck(false);
							}
						}
						Intent intent = new Intent(CheckUserInfoActivity.this,
								CheckInfoZYActivity.class);
						startActivity(intent);
					}
				} else {
					// An empty reply is treated like an error reply: the loading overlay hides and
					// the unknown-host toast shows.
					message.what = 108;
					sendMessage(message);
				}
				break;
			// 错误信息
			case 108:
				// Hides the overlay that onClick showed before sending the request.
				rl_loading.setVisibility(View.GONE);
				PromptManager.showToast(CheckUserInfoActivity.this,
						R.string.host_unknown, R.drawable.false_prompt);
				break;
			}
		};
	};
	// 技术职称
	private String zc = "";
	// 技术职称id
	private String zcid = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 用户名
		case R.id.rl_info_userName:
			// onResume redisplays the static loginName, so a change made to that field while this
			// page is covered shows on return.
			Intent nameintent = new Intent(this, CheckInfoLoginNameActivity.class);
			nameintent.putExtra("name", loginName);
			startActivity(nameintent);
			break;
		// 人员类别
		case R.id.rl_info_rylb:
			// Person type needs no earlier choice. Its reply is routed by flag 0 to
			// CheckInfoRYLBActivity.
			if (Util.isNetwork(this)) {
				rl_loading.setVisibility(View.VISIBLE);
				flag = 0;
				NetWrokUtil.startSent("http://api.app.example/api/user/getPersonType", "", handler,
						getApplicationContext(), 1005);
			} else {
				PromptManager.showToast(CheckUserInfoActivity.this,
						R.string.no_network, R.drawable.false_prompt);
			}

			break;
		// 专业
		case R.id.rl_info_zy:
			// Specialty lists depend on the chosen person type. Without rylbid no request is sent;
			// with it, rylbid travels as parentId.
			if (TextUtils.isEmpty(rylbid)) {
				PromptManager.showToast(CheckUserInfoActivity.this,
						R.string.input_zy_error, R.drawable.false_prompt);
			} else {
				flag = 2;
				rl_loading.setVisibility(View.VISIBLE);
				NetWrokUtil.startSent("http://api.app.example/api/user/getMajorOne?parentId=" + rylbid, "",
						handler, CheckUserInfoActivity.this, 1005);
			}
			break;
		// 技术职称
		case R.id.rl_info_zc:
			// Flag 1 routes the reply to the title branch, which opens CheckInfoTechnicalActivity.
			flag = 1;
			rl_loading.setVisibility(View.VISIBLE);
			NetWrokUtil.startSent("http://api.app.example/api/user/getTechnicalTitle", "", handler, this, 1005);
			break;
		// 手机号
		case R.id.rl_info_mobile:
			Intent mobileintent  = new Intent(this, CheckInfoUserMobileActivity.class);
			mobileintent.putExtra("mobile", mobile);
			startActivity(mobileintent);
			break;
		case R.id.rl_info_next:
			if (Util.isNetwork(this)) {
				// The bean is built from the static and title fields, not from checkInfo. Only
				// ids, mobile and username reach the next page; the name fields are for display.
				CheckInfoBean checkInfo = setCheckInfo();
				// The next page opens only when RegisteUtils accepts the bean.
				if (RegisteUtils.isCheckInfo(checkInfo, this)) {
					Intent intent = new Intent(this,CheckInfoMobileCodeActivity.class);
					intent.putExtra("checkInfo", checkInfo);
					intent.putExtra("viewFlag", viewFlag);
					startActivity(intent);
				}

			} else {
				PromptManager.showToast(CheckUserInfoActivity.this,
						R.string.no_network, R.drawable.false_prompt);
			}
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// umeng的SDK
		MobclickAgent.onPageStart("完善个人信息");
		MobclickAgent.onResume(this);
		// 设置标题栏的颜色
		rl_check_title.setBackgroundColor(Color.parseColor("#CA3135"));
		// 在下级页面更改了信息后读取选中的项
		if (zclists != null) {
			for (Technical zcBean : zclists) {
				if (zcBean.getIsCheck()) {
					zc = zcBean.getSpecialty();
					zcid = zcBean.getId();
				}
			}
			tv_info_zc.setText(zc);
		} else {
			tv_info_zc.setText(zc);
		}
		if (rylblists != null) {
			for (Technical rylbBean : rylblists) {
				if (rylbBean.getIsCheck()) {
					rylb = rylbBean.getSpecialty();
					rylbid = rylbBean.getId();
				}
			}
			tv_info_rylb.setText(rylb);
		} else {
			tv_info_rylb.setText(rylb);
		}
		// The specialty pair is re-read only when both lists exist. Otherwise the values already
		// held are shown again.
		if (zylists != null && zy2lists != null) {
			for (Technical zyBean : zylists) {
				if (zyBean.getIsCheck()) {
					zy = zyBean.getSpecialty();
					zyid = zyBean.getId();
				}
			}
			for (Major zy2Bean : zy2lists) {
				if (zy2Bean.getIsCheck()) {
					zy2 = zy2Bean.getDepartName();
					zy2id = zy2Bean.getId();
				}
			}
			tv_info_zy1.setText(zy + " " + zy2);
		} else {
			tv_info_zy1.setText(zy + " " + zy2);
		}

		// Mobile and username are held in static fields, so they are shown again on every resume.
		tv_info_mobile.setText(mobile);
		tv_info_userName.setText(loginName);
	}

	/**
	 * 设置个人信息的bean
	 * 
	 * @return 提交用的个人信息
	 */
	private CheckInfoBean setCheckInfo() {
		// Empty or "null" values become "" and are written back into the fields, so later reads
		// also see "".
		if (TextUtils.isEmpty(mobile) || mobile.equals("null")) {
			mobile = "";
		}
		if (TextUtils.isEmpty(loginName) || loginName.equals("null")) {
			loginName = "";
		}
		if (TextUtils.isEmpty(rylbid) || rylbid.equals("null")) {
			rylbid = "";
		}
		if (TextUtils.isEmpty(zyid) || zyid.equals("null")) {
			zyid = "";
		}
		if (TextUtils.isEmpty(zy2id) || zy2id.equals("null")) {
			zy2id = "";
		}
		if (TextUtils.isEmpty(zcid) || zcid.equals("null")) {
			zcid = "";
		}
		// Only ids, mobile and username are set on the new bean; no names are copied.
		CheckInfoBean checkBean = new CheckInfoBean();
		checkBean.setMobile(mobile);
		checkBean.setUserName(loginName);
		checkBean.setPersonType(rylbid);
		checkBean.setSpecialtyId1(zyid);
		checkBean.setSpecialtyId2(zy2id);
		checkBean.setTitle(zcid);
		return checkBean;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (KeyEvent.KEYCODE_BACK == keyCode)
			{
				long	currentTime = System.currentTimeMillis();
				// Example: a press at 10000 ms with touchTime 0 prompts and stores 10000. A press
				// at 11500 ms is 1500 < 2000 apart, so it exits.
				if((currentTime - touchTime) >= waitTime)
				{
					  Toast.makeText(CheckUserInfoActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
					touchTime = currentTime;
				}
				else
				{
					ActivityManager.getInstance().exit();
				}

				// A back press is consumed here in both cases, so the default back handling never
				// finishes this page.
				bRet = true;
			}
		}
		else
		{
			// Keys other than back keep their default handling.
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	@Override
	public void onPause() {
		super.onPause();
		// umeng的SDK
		MobclickAgent.onPageEnd("完善个人信息");
		MobclickAgent.onPause(this);
	}
}
