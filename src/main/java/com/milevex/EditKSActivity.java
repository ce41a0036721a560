/*
 * Edits the department name. The input starts from the "ksname" preference, and saving sends a GET
 * to updateDepartName through NoHttpUtils, which parses the reply as a fastjson JSONObject.
 * ll_save_ks and et_update_ks are filled by the ButterKnife binding, which must have run before
 * onCreate uses them. The request names the department by departId when a "ksid" is stored,
 * otherwise by userId. On success, the reply's info field is parsed as JSON, and its departName
 * and departId replace the stored preferences before the screen closes.
 */
package com.milevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.Util;
import com.lihaodong.toast.HToast;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 描述：修改科室名称
 */
public class EditKSActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.ll_save_ks)
	LinearLayout ll_save_ks;
	@BindView(R.id.et_update_ks)
	ClearEditText et_update_ks;
	private PerferencesUtil perferencesUtil;
	/**
	 * Read once in onCreate from the "userid" preference.
	 */
	private String userid;
	/**
	 * Re-read on every save click, so a department id stored by an earlier success is used next
	 * time.
	 */
	private String ksid;
	private String ksName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		perferencesUtil = PerferencesUtil.getinstance(EditKSActivity.this);
		userid = perferencesUtil.getString("userid", "");
		ll_save_ks.setOnClickListener(this);

		String ksname = perferencesUtil.getString("ksname", "");
		et_update_ks.setText(ksname);
		et_update_ks.setSelection(ksname.length());
	}

	@Override
	protected BasePersenter createPresent() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_save_ks:
			KeyBoardUtils.closeKeybord(et_update_ks, EditKSActivity.this);
			// ksid must be set before getEditKS runs, because getEditKS picks the identifier from
			// this field, not from its departId argument.
			ksid = perferencesUtil.getString("ksid", "");
			if(Util.isNetwork(EditKSActivity.this)){
				ksName = et_update_ks.getText().toString().trim();
				// Only blankness is checked; any non-blank name is sent as it is.
				if (!TextUtils.isEmpty(ksName)) {
					getEditKS(userid,ksid,ksName);
				} else {
					et_update_ks.setShakeAnimation();
					HToast.error(getString(R.string.input_ks_error));
				}
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void clickLeftButton() {
		EditKSActivity.this.finish();
	}

	@Override
	public View getContentView() {
		// 给当前的标题栏设置标题
		setTitle("修改科室");
		View childContent = View.inflate(EditKSActivity.this, R.layout.activity_edit_ks, null);
		return childContent;
	}

	/**
	 * Builds and queues the update request; the listener below handles the reply on success,
	 * failure and finish.
	 */
	public void getEditKS(String userId,String departId,String departName){
		EntityRequest<JSONObject> mRequest = new EntityRequest<>("http://api.medhub.example/api/user/updateDepartName", RequestMethod.GET, JSONObject.class);
		mRequest.setCancelSign("");
		// Exactly one identifier is sent: with ksid "" the request carries userId, and with ksid
		// "12" it carries departId=12.
		if(TextUtils.isEmpty(ksid)){
			mRequest.add("userId", userId);
		}else{
			mRequest.add("departId", departId);
		}
		mRequest.add("departName", departName);
		// Shows the progress text while the request runs; the what value 0 is passed back to each
		// listener method.
		NoHttpUtils.getInstance().add(EditKSActivity.this,
				"正在修改科室...", false, 0, mRequest, new HttpListener<JSONObject>() {
					@Override
					public void onSucceed(int what, Result<JSONObject> response) {
						try {
							JSONObject jsonObject = response.getResult();
							// A null parsed result falls through to the generic failure toast.
							if(jsonObject != null){
								String state = jsonObject.getString("state");
								String errmsg = jsonObject.getString("info");
								if ("success".equals(state)) {
									HToast.success("修改科室成功！");
									// On success, info holds a JSON string with departName and
									// departId; on other states it is a plain message shown as it
									// is.
									JSONObject object = JSON.parseObject(errmsg);
									perferencesUtil.saveString("ksname", object.getString("departName"));
									perferencesUtil.saveString("ksid", object.getString("departId"));
									EditKSActivity.this.finish();
								} else if ("fail".contains(state)) {
									HToast.error(errmsg);
								}
							}else{
								HToast.error("修改科室失败！");
							}

						} catch (Exception e) {
							e.printStackTrace();
							HToast.error("修改科室失败！");
						}
					}

					@Override
					public void onFailed(int what) {
						HToast.error(getString(R.string.host_unknown));
					}

					@Override
					public void onFinish(int what) {

					}
				});
	}

}
