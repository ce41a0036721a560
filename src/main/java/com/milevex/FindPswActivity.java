/*
 * Sends a password-recovery request built from a name field and a code field, then reports the
 * server's answer. onClick checks the network and validates both fields, shows the loader, and
 * sends the URL-encoded values with handler as the reply target. handler reads a JSON state.
 * "success" shows the info text in a dialog and "fail" shows it as a toast. Any other state,
 * invalid JSON or an empty reply is re-posted as 108, which hides the loader and shows a host
 * error.
 */
package com.milevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.milevex.util.ClearEditText;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.et_find_psw_name)
	private ClearEditText et_find_psw_name;
	@ViewInject(R.id.et_find_psw_code)
	private ClearEditText et_find_psw_code;
	@ViewInject(R.id.ll_find_psw)
	private LinearLayout ll_find_psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ll_find_psw must already be injected when super.onCreate returns, since it is used right
        // after.
        ll_find_psw.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		super.onClick(v);
		switch (id) {
		case R.id.ll_find_psw:
			// When offline the click does nothing and shows no message.
			if(Util.isNetwork(this)){
				String code=et_find_psw_code.getText().toString().trim();
				String name=et_find_psw_name.getText().toString().trim();
				if(isFindPswOK(name, code)){
					setLoad(View.VISIBLE);
					// Both values are URL-encoded so spaces and non-ASCII characters survive in
					// the query string.
					NetWrokUtil.startSent("http://api.learning.example/api/user/forgetPassWord?SertId=" + URLEncoder.encode(code) + "&Name="
							+ URLEncoder.encode(name), "", handler, this, 1005);
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Checks the name first and flags only one field per call, e.g. with both empty only the name
	 * field shakes. Returns true only when both values are non-empty.
	 */
	public boolean isFindPswOK(String name,String code){
		if (TextUtils.isEmpty(name)) {
			et_find_psw_name.setShakeAnimation();  //添加动画
			PromptManager.showToast(this, R.string.no_name,R.drawable.false_prompt);
		} else {
			if(!TextUtils.isEmpty(code)){
				return true;
			}else{
				et_find_psw_code.setShakeAnimation();  //添加动画
				PromptManager.showToast(this, R.string.no_findpsw_code,R.drawable.false_prompt);
			}
			
		}
		return false;
	}
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 106:
				// This message is used only to re-post code 108 to this handler from the failure
				// paths.
				Message message = Message.obtain();
				String data = msg.getData().getString("data");
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject object=new JSONObject(data);
							String state=object.optString("state");
							String errmsg=object.optString("info");
							// Only the success and fail states hide the loader here. Every other
							// path relies on case 108 to hide it.
							if("success".equals(state)){
									setLoad(View.GONE);
									PromptManager.PromptDialog(FindPswActivity.this, errmsg, "确定", "取消", 0);
							}else if("fail".equals(state)) {
								setLoad(View.GONE);
								PromptManager.showToast(FindPswActivity.this, errmsg);
							}else{
								message.what = 108;
								sendMessage(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							message.what = 108;
							sendMessage(message);
						}
					}else{
						message.what = 108;
						sendMessage(message);
					}
					
				break;
			case 108:
					setLoad(View.GONE);
					PromptManager.showToast(FindPswActivity.this,R.string.host_unknown,R.drawable.false_prompt);
					break;
			}
		}
	};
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
		setTitle("找回密码");
		View childContent = View.inflate(this,R.layout.activity_find_password,null);
		return childContent;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("忘记密码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("忘记密码");
		MobclickAgent.onPause(this);
	}
}
