/*
 * A spinner progress dialog with no title bar that shows the given message and is not dismissed by
 * taps outside it.
 */
package com.milevex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context,String message) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setMessage(message);
	}

}
