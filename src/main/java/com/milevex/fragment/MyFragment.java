/*
 * Runs the "我的" (My) tab: a header that shows login state and avatar, menu rows, and a
 * scan-to-check-in flow. The scan flow is a chain of callbacks. The right title button calls
 * requestBasicPermission. AndPermission then calls getMultiYes, which starts a one-shot AMap
 * location. onLocationChanged opens CaptureActivity for a result, and onActivityResult sends the
 * decoded text to showScan or getKQData. The fields flag and userid are refreshed in onResume and
 * read by the click handlers and requests. mHandler takes results from the record upload and from
 * the delayed content-update sequence.
 */
package com.milevex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milevex.BingDetailActivity;
import com.milevex.CaptureActivity;
import com.milevex.GetEWMActivity;
import com.milevex.H5Activity;
import com.milevex.LoginActivity;
import com.milevex.R;
import com.milevex.SetActivity;
import com.milevex.UserInfoActivity;
import com.milevex.ZSCheckActivity;
import com.milevex.api.MyApplication;
import com.milevex.bean.BingDetails;
import com.milevex.bean.UserInfoBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.listener.ClickProxy;
import com.milevex.util.GlideCacheUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.UploadVideoAndPDFTimeUtil;
import com.milevex.util.Util;
import com.milevex.util.WaitDialog;
import com.milevex.view.GlideCircleTransform;
import com.lihaodong.sneaker.SneakerUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class MyFragment extends BaseFragment{
	//扫描二维码请求码
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Request code for UserInfoActivity, started by getUserInfo; an OK result reloads the avatar.
	 */
	private static final int USERHEAD_GREQUEST_CODE = 2;
	//权限请求码
	private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
	//跳到设置页面的请求码
	private final static int REQUEST_CODE_SETTING = 300;
	private PerferencesUtil perferencesUtil;
	private String userid;
	/**
	 * Cached login state from preferences, re-read on every onResume; onClick uses it to decide
	 * between acting and prompting for login.
	 */
	private boolean flag;
	private TextView tv_username;
	private TextView tv_loginname;
	private ImageView iv_head_icon;
	private WaitDialog mWaitDialog;
	/**
	 * Starts empty and changes only on a successful fix, so getKQData leaves out the location
	 * fields until a fix with an address has happened.
	 */
	private String address = "";
	private String latitude;
	private String longitude;
	/**
	 * Ends the loading state for codes 1 to 3. For code 1, arg1 is the total record count and arg2
	 * the count uploaded, so 10 and 7 give "3条记录上传失败". Code 2 also ends the content-update
	 * sequence started in onClick.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					endLoading();
					int totalSize = msg.arg1;
					int currentSize = msg.arg2;
					showMessage((totalSize - currentSize) + "条记录上传失败，请稍后重试");
					break;
				case 2:
					endLoading();
					SneakerUtil.showSneakerToast(getActivity(), getString(R.string.upload_learn_record_success), 1);
					break;
				case 3:
					endLoading();
					ToastUtils.normal("没有待上传学习记录");
					break;
				// Same code that onClick passes to PromptManager.PromptDialog for its "马上登录"
				// prompt; this case opens the login screen.
				case 1033:
					Intent loginIntent = new Intent(mContext,LoginActivity.class);
					startActivity(loginIntent);
					break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Field initializers have already run, mLocationClient and mLocationOption to null, so
		// setting them here sticks. Options are only built here; startLocation applies them to the
		// client before each start.
		mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
		//设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		//初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(true);
		//设置是否返回最新位置
		mLocationOption.setOnceLocationLatest(true);
		//设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(true);
		//设置定位请求超时时间
		mLocationOption.setHttpTimeOut(10000);
		//关闭缓存机制
		mLocationOption.setLocationCacheEnable(false);
	}

	@Override
	public void clickRightButton() {
		// Starts the scan flow: permissions first, then a location fix, then the scanner.
		MobclickAgent.onEvent(mContext, "event_scanQRCode");
		requestBasicPermission();
	}

	@Override
	public View getContentView() {
		setTitle("我的");
		setRightImage(R.drawable.my_scanning);
		// initView stores the header views that onResume writes to, so this must run before
		// onResume.
		View childContent = View.inflate(mContext, R.layout.fragment_my, null);
		initView(childContent);
		return childContent;
	}

	private void initView(View view) {
		RelativeLayout rl_my_ewm = (RelativeLayout) view.findViewById(R.id.rl_my_ewm);
		RelativeLayout rl_my_xfcx = (RelativeLayout) view.findViewById(R.id.rl_my_zsyz);
		RelativeLayout rl_my_bdxxk = (RelativeLayout) view.findViewById(R.id.rl_my_nrgx);
		RelativeLayout rl_my_sz = (RelativeLayout) view.findViewById(R.id.rl_my_sz);
		RelativeLayout rl_my_bkmx = (RelativeLayout) view.findViewById(R.id.rl_my_bkmx);
		RelativeLayout rl_my_sctb = (RelativeLayout) view.findViewById(R.id.rl_my_sctb);

		LinearLayout ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		tv_loginname = (TextView) view.findViewById(R.id.tv_loginname);
		iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);

		// These rows go through onClick, which switches on the view id; the upload row below has
		// its own listener wrapped in ClickProxy.
		ll_login.setOnClickListener(this);
		rl_my_ewm.setOnClickListener(this);
		rl_my_bkmx.setOnClickListener(this);
		rl_my_xfcx.setOnClickListener(this);
		rl_my_bdxxk.setOnClickListener(this);
		rl_my_sz.setOnClickListener(this);

		rl_my_sctb.setOnClickListener(new ClickProxy(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Util.isNetwork(mContext)) {
					// MyApplication.isUpload is checked first, so a second tap during an upload
					// only shows a toast and does not start a parallel upload.
					// UploadVideoAndPDFTimeUtil reports back through mHandler.
					if (MyApplication.isUpload) {
						ToastUtils.info(getString(R.string.upload_learn_record));
					} else {
						startLoading(getString(R.string.upload_learn_record));
						UploadVideoAndPDFTimeUtil.uploadNoNetTime(getActivity(), mHandler, userid);
					}
				} else {
					ToastUtils.error(getString(R.string.no_network));
				}
			}
		}));

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
		// Preferences are re-read on each resume, so a login or logout made on another screen
		// shows up here. userid is only reassigned while logged in.
		perferencesUtil = PerferencesUtil.getinstance(mContext);
		flag = perferencesUtil.getBoolean("isLogin", false);
		if (flag) {
			userid = perferencesUtil.getString("userid", "");
			String username = perferencesUtil.getString("username", "未登录");
			tv_username.setText(username);
			String loginname = perferencesUtil.getString("loginname", "未登录，登录可使用更多功能");
			tv_loginname.setText(loginname);
			setHeadImage();
		} else {
			tv_username.setText("未登录");
			tv_loginname.setText("未登录，登录可使用更多功能");
			glideRequest.load(R.drawable.login_default).into(iv_head_icon);
		}
	}

	private void setHeadImage() {
		// The disk cache is cleared and the memory cache skipped, so a new avatar stored under the
		// same URL is fetched again rather than served from cache.
		GlideCacheUtil.getInstance().clearImageDiskCache(mContext);

		glideRequest.load(perferencesUtil.getString("imageurl", ""))
				.skipMemoryCache(true)
				.transform(new GlideCircleTransform(getActivity()))
				.placeholder(R.drawable.login_default)
				.error(R.drawable.login_default)
				.into(iv_head_icon);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks, such as the title buttons, before the row ids are
		// matched here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_login:
				if (flag) {
					if (Util.isNetwork(mContext)) {
						getUserInfo(userid);
					} else {
						ToastUtils.error(getString(R.string.no_network));
					}
				} else {
					Intent loginIntent = new Intent(mContext,LoginActivity.class);
					startActivity(loginIntent);
				}

				break;
			case R.id.rl_my_bkmx:
				if (flag) {
					if (Util.isNetwork(mContext)) {
						getBindCardInfo(userid);
					} else {
						ToastUtils.error(getString(R.string.no_network));
					}
				} else {
					PromptManager.PromptDialog(getActivity(), mContext.getString(R.string.login_prompt), "马上登录","取消", 1033);
				}

				break;
			case R.id.rl_my_ewm:
				if (flag) {
					if (Util.isNetwork(mContext)) {
						Intent ewmIntent = new Intent(mContext,GetEWMActivity.class);
						startActivity(ewmIntent);
					} else {
						ToastUtils.error(getString(R.string.no_network));
					}
				} else {
					PromptManager.PromptDialog(getActivity(), mContext.getString(R.string.login_prompt), "马上登录","取消", 1033);
				}

				break;
			case R.id.rl_my_nrgx:
				if (flag) {
					// Shows progress, then posts message 2 after 1000 ms, and that message is
					// delayed another 2000 ms. The handler ends loading and shows the success text
					// about 3 seconds after the tap.
					setLoad(0);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessageDelayed(2, 2000);
						}
					}, 1000);
				} else {
					PromptManager.PromptDialog(getActivity(), mContext.getString(R.string.login_prompt), "马上登录","取消", 1033);
				}
				break;
			case R.id.rl_my_sz:
				Intent setIntent = new Intent(mContext, SetActivity.class);
				startActivity(setIntent);
				break;
			case R.id.rl_my_zsyz:
				Intent zsIntent = new Intent(mContext, ZSCheckActivity.class);
				startActivity(zsIntent);
				break;
		}
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SCANNIN_GREQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					// Assumes CaptureActivity always puts a "result" extra in an OK result.
					Bundle bundle = data.getExtras();
					// 显示扫描到的内容
					String result = bundle.getString("result");
					if (Util.isNetwork(mContext)) {
						// URLs only need network access and go to the confirmation dialog. Any
						// other content is a check-in code that also needs login.
						if (Util.isUrl(result)) {
							showScan(result);
						} else {
							//需要发起网络请求
							Boolean isLogin = PerferencesUtil.getinstance(getActivity())
									.getBoolean("isLogin", false);
							if (isLogin) {
								if (!TextUtils.isEmpty(result)) {
									// The regex escape makes "|" a literal separator. Java drops
									// trailing empty strings, so input made only of bars, such as
									// "||", gives zero parts. "Attendance|x" gives parts[0] =
									// "Attendance", which passes.
									String[] parts = result.split("\\|");
									if (parts.length == 0) {
										showMessage("二维码有误,请尝试更换二维码");
									} else {
										String strType = parts[0];
										if (strType.equals("Training") || strType.equals("Project") ||
												strType.equals("Course") ||
												strType.equals("User") || strType.equals("Attendance")) {
											// Sends the raw scanned text, not just the type tag.
											// The coordinates come from the latest fix and may
											// still be null if no fix has succeeded.
											getKQData(userid, latitude, longitude, address , result);
										} else {
											showMessage("非MedApp专用二维码，请尝试更换！");
										}
									}

								} else {
									showMessage("二维码有误,请尝试更换二维码");
								}
							} else {
								showMessage("您还没有登录，无法进行考勤");
							}
						}
					} else {
						showMessage("好像没有网络！");
					}

				}
				break;
			case USERHEAD_GREQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					try {
						// Any exception while reloading the avatar falls back to the default head
						// image.
						setHeadImage();
					} catch (Exception e) {
						glideRequest.load(R.drawable.login_default).into(iv_head_icon);
					}
				}
				break;
			case REQUEST_CODE_SETTING:
				// The user has come back from the system settings page, so the permissions are
				// checked again and the scan flow resumes if they were granted.
				requestBasicPermission();
				break;
		}
	}

	private void showScan(final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// "前往" opens the scanned URL in H5Activity; "取消" only closes the dialog.
		builder.setTitle(R.string.scan_result)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("前往", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						H5Activity.start(mContext, "扫描结果", message);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog alert = builder.create();
		// In Android's Dialog, enabling cancel-on-touch-outside also turns cancelable back on,
		// which overrides setCancelable(false) above.
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * 获取考勤，扫描二维码后的
	 */
	public void getKQData(final String userid, final String latitude,
						  final String longitude, final String addr, final String result) {
		EntityRequest<JSONObject> request = null;
		request = new EntityRequest<>("http://app.medapp.example/api/QRCode/Scan", RequestMethod.POST, JSONObject.class);
		request.setCancelSign("");
		request.add("UserId", userid);
		// Latitude, longitude and location are sent together and only when an address exists.
		// Without one, only UserId and Content are posted.
		if (!TextUtils.isEmpty(addr)) {
			request.add("Latitude", latitude);
			request.add("Longitude", longitude);
			request.add("Location", addr);
		}
		request.add("Content", result);
		NoHttpUtils.getInstance().add(mContext, "正在考勤...", true, 0, request, new HttpListener<JSONObject>() {
			@Override
			public void onSucceed(int what, Result<JSONObject> response) {
				try {
					JSONObject object = response.getResult();
					// The value is discarded. If "errcode" is missing, unboxing null throws, and
					// the catch shows the generic failure instead of errmsg. A null result ends up
					// in the same place.
					object.getInteger("errcode").intValue();
					String errmsg = object.getString("errmsg");
					showMessage(errmsg);
				} catch (Exception e) {
					showMessage("考勤失败，请稍后重试！");
				}
			}

			@Override
			public void onFailed(int what) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	public void getBindCardInfo(String userid) {
		EntityRequest<BingDetails> request = null;
		request = new EntityRequest<>("http://api.medapp.example/api/user/getBingDetail", RequestMethod.GET, BingDetails.class);
		request.setCancelSign("");
		request.add("userId", userid);
		NoHttpUtils.getInstance().add(mContext, "正在获取绑卡明细...", false, 0, request, new HttpListener<BingDetails>() {
			@Override
			public void onSucceed(int what, Result<BingDetails> response) {
				try {
					BingDetails bingDetails = response.getResult();
					// A null list inside a non-null result throws here and is reported by the
					// catch as a fetch failure.
					if (bingDetails == null || bingDetails.list.size() <= 0) {
						ToastUtils.error(getString(R.string.no_bing_detail));
					} else {
						Intent bkmxIntent = new Intent(mContext, BingDetailActivity.class);
						// The whole result object goes to BingDetailActivity as an extra, so
						// BingDetails must be Serializable or Parcelable for this call to compile.
						bkmxIntent.putExtra("bingDetails", bingDetails);
						startActivity(bkmxIntent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.error("获取绑卡明细失败！");
				}
			}

			@Override
			public void onFailed(int what) {
				ToastUtils.error(getString(R.string.host_unknown));
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	public void getUserInfo(String userid) {
		EntityRequest<JSONObject> request = null;
		request = new EntityRequest<>("http://api.medapp.example/api/user/getUserDetail", RequestMethod.GET, JSONObject.class);
		request.setCancelSign("");
		request.add("UserId", userid);
		NoHttpUtils.getInstance().add(mContext, "正在获取用户详情...", false, 0, request, new HttpListener<JSONObject>() {
			@Override
			public void onSucceed(int what, Result<JSONObject> response) {
				try {
					JSONObject jsonObject = response.getResult();
					if (jsonObject != null) {
						// On "success", the "info" object is mapped to UserInfoBean and
						// UserInfoActivity is opened for a result, so a change there reloads the
						// avatar.
						if ("success".equals(jsonObject.getString("state"))) {
							UserInfoBean userInfoBean = jsonObject.getObject("info", UserInfoBean.class);
							Intent intent = new Intent();
							intent.setClass(mContext, UserInfoActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("UserInfo", userInfoBean);
							startActivityForResult(intent, USERHEAD_GREQUEST_CODE);
						} else if ("fail".contains(jsonObject.getString("state"))) {
							String info = jsonObject.getString("info");
							ToastUtils.error(info);
							// Clears all stored preferences and resets the header to the
							// logged-out view. flag stays true until the next onResume reads the
							// cleared isLogin.
							perferencesUtil.clear();
							tv_username.setText("未登录");
							tv_loginname.setText("未登录，登录可使用更多功能");
							glideRequest.load(R.drawable.login_default).into(iv_head_icon);
						}
					} else {
						ToastUtils.error("获取用户信息失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.error("获取用户信息失败！");
				}
			}

			@Override
			public void onFailed(int what) {
				ToastUtils.error(getString(R.string.host_unknown));
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so the analytics page duration covers the visible
		// period.
		MobclickAgent.onPageEnd("我的");
	}

	private void requestBasicPermission() {
		// Storage, camera and location are requested together. callback(this) sends the outcome to
		// the annotated methods below, and after an earlier denial the rationale dialog asks
		// before the request is repeated.
		AndPermission.with(this)
				.requestCode(REQUEST_CODE_PERMISSION_MULTI)
				.permission(Permission.STORAGE, Permission.CAMERA, Permission.LOCATION)
				.callback(this)
				// rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，接受需要的理由
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
						AndPermission.rationaleDialog(getActivity(), rationale).show();
					}
				})
				.start();
	}

	/**
	 * 成功回调的方法，用注解即可，里面为请求成功的权限。
	 */
	@PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
	private void getMultiYes(@NonNull List<String> grantedPermissions) {
		Toast.makeText(getActivity(), R.string.successfully, Toast.LENGTH_SHORT).show();

		//显示定位等待框
		mWaitDialog = new WaitDialog(getActivity(), "正在获取定位，请稍候...");
		mWaitDialog.setCancelable(false);
		mWaitDialog.show();
		startLocation();
	}

	/**
	 * 失败回调，权限被永久拒绝时引导用户去设置页面授权。
	 */
	@PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
	private void getMultiNo(@NonNull List<String> deniedPermissions) {
		Toast.makeText(getActivity(), R.string.failure, Toast.LENGTH_SHORT).show();

		// Only permanently denied permissions lead to the settings dialog. An ordinary denial just
		// shows the failure toast.
		if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
			AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
					.setTitle(R.string.title_dialog)
					.setMessage(R.string.message_permission_failed)
					.setPositiveButton(R.string.ok)
					.setNegativeButton(R.string.no, null)
					.show();
		}
	}

	//声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	//声明定位回调监听器
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// The wait dialog is dismissed before the result is checked, so it closes on every
			// outcome.
			if (mWaitDialog != null && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					//获取当前地点所在位置信息
					address = amapLocation.getAddress();
					// A concatenated double is never an empty string, so of the three checks below
					// only the address can actually be empty.
					latitude = "" + amapLocation.getLatitude();
					longitude = "" + amapLocation.getLongitude();
					Logger.d("======位置：" + address + "  纬度：" + latitude + "  经度：" + longitude);
					if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address)) {
						showMessage("我们需要的定位权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
					} else {
						Intent intent = new Intent();
						intent.setClass(mContext, CaptureActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("address", address);
						startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
					}
				} else {
					Logger.e("medapp Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
					// Even after a failed fix, the scanner still opens with a fallback text. The
					// previous address and coordinates stay unchanged for getKQData.
					Intent intent = new Intent();
					intent.setClass(mContext, CaptureActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("address", "网络连接异常，无法定位您的具体位置！");
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				}
				// The client is stopped only when a non-null location arrived; a null callback
				// leaves it running.
				stopLocation();
			}
		}
	};
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;

	public void startLocation() {
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();
	}

	public void stopLocation() {
		mLocationClient.stopLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the location client created in onCreate.
		mLocationClient.onDestroy();
	}
}
