/*
 * Lets the user edit a login name passed in under the "name" extra, checking a changed name with
 * the server before accepting it. A tap on the finish area closes the keyboard and validates the
 * text. An unchanged name is accepted directly, while a new one must be non-empty and single-byte
 * and is then sent to the check-data endpoint with hanlder as the reply target. The result goes
 * back by writing the static CheckUserInfoActivity.loginName and finishing.
 */
package com.milevex;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class CheckInfoLoginNameActivity extends BaseActivity implements View.OnClickListener{
	private ClearEditText et_check_name;
	
	private String name;
	
	private String newName;
	
	/**
	 * Created on the main thread, so replies are handled there. A what of 106 carries the response
	 * body under "data", parsed as JSON whose "state" decides between accepting newName and
	 * showing a name error. A what of 108, and any parse exception, show the host-unknown toast;
	 * the loader is hidden first in both cases.
	 */
	private Handler hanlder = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 106:
				setLoad(View.GONE);
				try{
					String data = msg.getData().getString("data");
					if(!TextUtils.isEmpty(data)){
						JSONObject obj = new JSONObject(data);
						String state = obj.optString("state");
						
						if("success".equals(state)){
							// newName was set in onClick just before the request, so it still
							// holds the name the server checked.
							CheckUserInfoActivity.loginName = newName;
							
							finish();
						}else if("fail".equals(state)){
							PromptManager.showToast(CheckInfoLoginNameActivity.this, R.string.regist_loginname_error,
									R.drawable.false_prompt);
						}
					}
				}catch(Exception e){
					PromptManager.showToast(CheckInfoLoginNameActivity.this,R.string.host_unknown,R.drawable.false_prompt);
				}
				break;
			case 108:
				setLoad(View.GONE);
				PromptManager.showToast(CheckInfoLoginNameActivity.this,R.string.host_unknown,R.drawable.false_prompt);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_check_name_finsh = (LinearLayout)findViewById(R.id.ll_check_name_finsh);
		ll_check_name_finsh.setOnClickListener(this);
		
		et_check_name = (ClearEditText)findViewById(R.id.et_check_name);
		
		// Defaults to empty so that setText and setSelection still work when the extra is absent.
		// The cursor is placed after the last character.
		name = getIntent().getExtras().getString("name","");
		et_check_name.setText(name);
		et_check_name.setSelection(name.length());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_check_name_finsh:
			KeyBoardUtils.closeKeybord(et_check_name, this);
			// With no network, the tap does nothing beyond closing the keyboard.
			if(Util.isNetwork(CheckInfoLoginNameActivity.this)){
				newName = et_check_name.getText().toString().trim();
				
				if(!TextUtils.isEmpty(newName)){
					// An unchanged name needs no server check and is handed back as it is.
					if(newName.equals(name)){
						CheckUserInfoActivity.loginName = newName;
						
						finish();
					}else{
						// Rejects any character that encodes to more than one byte. Under UTF-8,
						// "li" is 2 chars and 2 bytes and passes, while a two-character Chinese
						// name is 2 chars and 6 bytes and is refused.
						if(newName.getBytes().length!=newName.length()){
							et_check_name.setShakeAnimation();
							PromptManager.showToast(this, R.string.no_regist_loginname_hz,R.drawable.false_prompt);
							return ;
						}
						
						setLoad(View.VISIBLE);
						// The name is URI-encoded into the query. The screen stays on the loader
						// until hanlder receives the reply.
						NetWrokUtil.startSent("http://api.medhost.example/api/user/checkData?dataName=UserName&dataValue="+Uri.encode(newName)+"&versionId=3.0", "", hanlder, getApplicationContext(),1005);
					}
				}else{
					et_check_name.setShakeAnimation();
					PromptManager.showToast(this, R.string.no_regist_loginname,R.drawable.false_prompt);
				}
			}
			break;
		}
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
		setTitle("修改用户名");
		View childContent = View.inflate(this, R.layout.activity_check_edit_loginname, null);
		return childContent;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("完善用户名");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善用户名");
        MobclickAgent.onPause(this);
    }
}
