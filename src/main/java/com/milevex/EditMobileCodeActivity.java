/*
 * Second step of changing the phone number. The new number arrives as the "mobile" intent extra,
 * and a six-digit code is generated on the device, signed and sent to the sendSms endpoint. After
 * a success reply the code is saved under "mobilecode" and handler starts a 60-second countdown.
 * The user's entry is compared with that saved code, and a match sends the number to
 * updateUserbasicInfo. Success stores it under "mobile" and calls ActivityManager.EditMobileExit,
 * which can reach this screen because onCreate registers it. When the count reaches zero the
 * resend link reappears, and its popup confirms a new getCode call.
 */
package com.milevex;

import android.content.Context;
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
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.MD5Util;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.lihaodong.sneaker.SneakerUtil;
import com.yanzhenjie.nohttp.RequestMethod;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：修改手机号的验证码
 */
public class EditMobileCodeActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.bt_registe)
	Button bt_registe;//修改
	@BindView(R.id.tv_regist_nocode)
	TextView tv_regist_nocode;
	@BindView(R.id.tv_mobile_tip)
	TextView tv_mobile_tip;//手机号
	@BindView(R.id.tv_regist_number)
	TextView tv_regist_number;//时间
	@BindView(R.id.et_registe_code)
	ClearEditText et_registe_code;//验证码
	private PerferencesUtil perferencesUtil;
	private String userid;
	private String mobile;
	/**
	 * Seconds left before a resend is offered; reset to 60 on each successful send and lowered by
	 * one for each message 1.
	 */
	private int recLen = 60;//时间
	private PopupWindow popWindow;
	private String newCode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		perferencesUtil = PerferencesUtil.getinstance(EditMobileCodeActivity.this);
		userid = perferencesUtil.getString("userid", "");
		// The caller must put the new number in the "mobile" extra; getExtras() returns null when
		// the intent has no extras.
		mobile = getIntent().getExtras().getString("mobile");
		bt_registe.setText("修改");
		bt_registe.setOnClickListener(this);
		tv_regist_nocode.setOnClickListener(this);
		tv_mobile_tip.setText("短信验证码发送到" + mobile);
		
		// The send starts as soon as the screen opens, so the countdown begins without any user
		// action.
		getCode();//获取验证码
		
		// Registered with ActivityManager so that EditMobileExit, called after the update
		// succeeds, can reach this activity.
		ActivityManager.getInstance().addEditMobileActivity(EditMobileCodeActivity.this);
	}

	@Override
	protected BasePersenter createPresent() {
		return null;
	}

	@Override
	protected void onDestroy() {
		// Removes pending countdown messages so that a delayed message 1 does not touch the views
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void getCode(){
		if(Util.isNetwork(EditMobileCodeActivity.this)){
			// nextInt(900000) gives 0 to 899999, and adding 100000 gives 100000 to 999999, so the
			// code always has six digits; for example, 23456 becomes 123456.
			String newCode = (new SecureRandom().nextInt(900000) + 100000) + "";  
			// A 17-digit timestamp from year to milliseconds; the same string is part of the
			// signed text and is also sent as timestamp.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String date = formatter.format(curDate);
			// The signature is the MD5 of a fixed prefix followed by date, mobile and code, in
			// that order; any change of order or value changes the hash.
			String param = MD5Util.MD5Encode("YOUR_SMS_SIGN_KEY" + date + mobile + newCode, "UTF-8");
			getMobileCode(param,date,mobile,newCode);
		}else{
			ToastUtils.error(getString(R.string.no_network));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_registe:
			KeyBoardUtils.closeKeybord(et_registe_code, EditMobileCodeActivity.this);
			String code = et_registe_code.getText().toString().trim();
			if(!TextUtils.isEmpty(code)){
				String oldCode = perferencesUtil.getString("mobilecode", "");
				// The entry is compared with the code saved after the last successful send, so
				// after a resend only the newest code matches; empty input was already rejected
				// above.
				if(oldCode.equals(code)){
					updateMobile(userid,mobile);
				}else{
					ToastUtils.error(getString(R.string.no_regist_code_error));
				}
			}else{
				ToastUtils.error(getString(R.string.no_regist_code));
			}
			break;
		case R.id.tv_regist_nocode:
			showPopupWindow(tv_regist_nocode);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void clickLeftButton() {
		EditMobileCodeActivity.this.finish();
	}

	@Override
	public View getContentView() {
		// 给当前的标题栏设置标题
		setTitle("修改手机号");
		View childContent = View.inflate(EditMobileCodeActivity.this, R.layout.activity_registe_mobile, null);
		return childContent;
	}
	
	//重新获取验证码提示框 
	private void showPopupWindow(View parent) {
		// The popup is built once and reused, while the setters below run again on every show.
		if (popWindow == null) {
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View view = inflater.inflate(R.layout.quit_select_pop, null); 
			popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			initPop(view);  
		}
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod); 
		popWindow.setFocusable(true); 
		popWindow.setOutsideTouchable(true); 
		popWindow.setBackgroundDrawable(new BitmapDrawable()); 
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	public void initPop(View view){
		TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
		LinearLayout quit_cancel = (LinearLayout) view.findViewById(R.id.quit_cancel);
		
		// Confirm closes the popup and requests a new code; the countdown restarts only if that
		// send succeeds.
		quit_ok.setOnClickListener(new View.OnClickListener() { 
			@Override
      		public void onClick(View arg0) { 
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
	
	 private Handler handler = new Handler() {
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 // Each message 1 is one second: starting from 60, the first tick shows 59 after one
			 // second; the tick that reaches 0 stops the chain and swaps in the resend link, so
			 // the full wait is 60 seconds.
			 case 1:
				 recLen--;
				 tv_regist_number.setText("重新发送验证码需要" + recLen + "秒");
				 if (recLen > 0) {
					 // The message reschedules itself, so one message keeps the countdown going
					 // until recLen reaches zero.
					 Message message = handler.obtainMessage(1);  
					 handler.sendMessageDelayed(message, 1000);
				 } else {
					 tv_regist_number.setVisibility(View.GONE);
					 tv_regist_nocode.setVisibility(View.VISIBLE);
				 }
				 break;
			 default:
				 break;
			 }
		 };
	 };
	 
	 public void updateMobile(String userid,final String mobile) {
			EntityRequest<JSONObject> mRequest = new EntityRequest<>("http://api.medhub.example/api/user/updateUserbasicInfo", RequestMethod.GET, JSONObject.class);
			mRequest.setCancelSign("");
			mRequest.add("Id", userid);
			mRequest.add("Mobile", mobile);
			mRequest.add("versionId", "3.0");
			NoHttpUtils.getInstance().add(EditMobileCodeActivity.this,
					"正在修改手机号...", false, 0, mRequest, new HttpListener<JSONObject>() {
						@Override
						public void onSucceed(int what, Result<JSONObject> response) {
							try {
								// A null result throws inside the try and ends in the catch toast.
								JSONObject object = response.getResult();
								String state = object.getString("state");
								String errmsg = object.getString("info");
								if ("success".equals(state)) {
									perferencesUtil.saveString("mobile", mobile);
									ToastUtils.success(errmsg);
									ActivityManager.getInstance().EditMobileExit();
								} else if ("fail".contains(state)) {
									ToastUtils.error(errmsg);
								}
							} catch (Exception e) {
								ToastUtils.error("注册失败!");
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
	
	 public void getMobileCode(String param,String date,final String mobile,final String newCode) {
			EntityRequest<JSONObject> mRequest = new EntityRequest<>("http://api.medhub.example/api/user/sendSms", RequestMethod.GET, JSONObject.class);
			mRequest.setCancelSign("");
			mRequest.add("signNature", param);
			mRequest.add("timestamp", date);
			mRequest.add("mobile", mobile);
			mRequest.add("code", newCode);
			NoHttpUtils.getInstance().add(EditMobileCodeActivity.this,
					"正在获取验证码...", false, 0, mRequest, new HttpListener<JSONObject>() {
						@Override
						public void onSucceed(int what, Result<JSONObject> response) {
							try {
								JSONObject object = response.getResult();
								String state = object.getString("state");
								String errmsg = object.getString("info");
								if ("success".equals(state)) {
									// The code is saved only after the server reports success, so
									// a failed send leaves the earlier stored code in place.
									perferencesUtil.saveString("mobilecode", newCode);
									ToastUtils.success("验证码获取成功!");
									recLen = 60;
									tv_regist_nocode.setVisibility(View.GONE);
									tv_regist_number.setVisibility(View.VISIBLE);
									Message mesg = handler.obtainMessage(1);  
									handler.sendMessageDelayed(mesg, 1000);
								} else if ("fail".equals(state)) {
									ToastUtils.error(errmsg);
									SneakerUtil.showSneakerToast(EditMobileCodeActivity.this,errmsg,Toast.LENGTH_SHORT);
									tv_regist_number.setVisibility(View.GONE);
									tv_regist_nocode.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								ToastUtils.error("验证码获取失败!");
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
}
