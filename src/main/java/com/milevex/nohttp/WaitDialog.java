/*
 * Builds a spinner-style progress dialog with no title bar that stays open on outside touches and
 * shows a fixed waiting message from resources.
 */
package com.milevex.nohttp;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.milevex.R;

public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage(context.getText(R.string.wait_dialog_title));
	}
}
