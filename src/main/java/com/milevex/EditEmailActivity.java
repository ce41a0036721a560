/*
 * Lets the user change the stored e-mail address. onCreate fills the input from the "email"
 * preference, and the save button checks the trimmed text before NetWrokUtil.startSent sends it,
 * with the user id, as query parameters. The handler parses the JSON reply. On a "success" state
 * it writes the address back to preferences and closes the screen; other outcomes hide the loading
 * view and show a toast. The field email carries the submitted value from onClick to the handler,
 * so what gets saved is the text that was checked, not what the box holds when the reply arrives.
 */
package com.milevex;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：修改电子邮箱
 */
public class EditEmailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_save_email;
	private ClearEditText et_email;
	private PerferencesUtil perferencesUtil;
	/**
	 * Set in onClick just before the request is sent, and read in the handler when the reply
	 * reports success.
	 */
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		perferencesUtil = PerferencesUtil.getinstance(EditEmailActivity.this);
		ll_save_email = (LinearLayout) findViewById(R.id.ll_save_email);
		ll_save_email.setOnClickListener(this);

		et_email = (ClearEditText) findViewById(R.id.et_email);
		// This local variable is separate from the field email, which stays null until the first
		// save click.
		String email = perferencesUtil.getString("email", "");
		et_email.setText(email);
		// Puts the cursor after the last character, for example position 13 for a 13-character
		// address; the "" default gives position 0.
		et_email.setSelection(email.length());
	}

	@Override
	protected BasePersenter createPresent() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_save_email:
			// The keyboard is closed before the network check, so it closes even when nothing is
			// sent.
			KeyBoardUtils.closeKeybord(et_email, EditEmailActivity.this);
			String userid = perferencesUtil.getString("userid", "");
			// Without a network no check runs and no request is made in this branch.
			if(Util.isNetwork(EditEmailActivity.this)){
				email = et_email.getText().toString().trim();
				// The blank check comes before the format check, so each case gets its own
				// message: blank input gives no_email, and text that fails Util.isEmail gives
				// input_email_error.
				if (!TextUtils.isEmpty(email)) {
					if (Util.isEmail(email)) {
						// The id and address are joined into the query string as they are, and
						// handler is passed as the target for the reply.
						NetWrokUtil.startSent("http://api.medhub.example/api/user/" + "updateUserbasicInfo" + "?Id="
								+ userid + "&Email=" + email, "", handler,EditEmailActivity.this, 1005);
					} else {
						et_email.setShakeAnimation();
						PromptManager.showToast(EditEmailActivity.this, R.string.input_email_error, R.drawable.false_prompt);
					}
				} else {
					et_email.setShakeAnimation();
					PromptManager.showToast(EditEmailActivity.this, R.string.no_email, R.drawable.false_prompt);
				}
			}
			break;
		default:
			break;
		}
		// Runs after the switch for every view, so BaseActivity still sees each click after this
		// class has handled it.
		super.onClick(v);
	}

	@Override
	public void clickLeftButton() {
		EditEmailActivity.this.finish();
	}

	@Override
	public View getContentView() {
		// 给当前的标题栏设置标题
		setTitle("修改电子邮箱");
		View childContent = View.inflate(EditEmailActivity.this, R.layout.activity_edit_email, null);
		return childContent;
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The reply text arrives in the message bundle under "data"; its "info" value is the
			// toast text in both the success and the fail branch.
			case 106:
				Message message = Message.obtain();
				String data = msg.getData().getString("data");
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject object = new JSONObject(data);
						String state = object.optString("state");
						String errmsg = object.optString("info");
						if ("success".equals(state)) {
							// Saves the field captured at click time, not the current box text.
							perferencesUtil.saveString("email", email);
							setLoad(View.GONE);
							PromptManager.showToast(EditEmailActivity.this, errmsg);
							EditEmailActivity.this.finish();
						} else if ("fail".contains(state)) {
							setLoad(View.GONE);
							PromptManager.showToast(EditEmailActivity.this, errmsg);
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON is only printed here; no toast is shown
						// from this branch.
						e.printStackTrace();
						message.what = 108;
					}
				} else {
					message.what = 108;
				}
				break;
			// Hides the loading view and shows the generic host_unknown prompt.
			case 108:
				setLoad(View.GONE);
				PromptManager.showToast(EditEmailActivity.this, R.string.host_unknown, R.drawable.false_prompt);
				break;
			default:
				break;
			}
		};
	};
}
