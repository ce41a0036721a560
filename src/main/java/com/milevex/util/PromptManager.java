/*
 * Static helpers that put short messages and confirmation dialogs on screen for the app's
 * activities. Toasts and Sneaker banners only display text. The dialogs turn a button press into
 * an action: most often they send an empty message, whose code is chosen from the flag argument,
 * to a Handler the caller owns. Otherwise they call back into CourseInfoActivity, route through
 * ARouter or start BindLearnCardActivity. No state is kept between calls apart from the constant
 * isShow, so each call builds and shows a fresh toast or dialog and must run on a thread that may
 * touch the UI, normally the main thread.
 */
package com.milevex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.R;
import com.milevex.bean.FJJXMBean;
import com.milevex.ui.BindLearnCardActivity;
import com.milevex.ui.CourseInfoActivity;
import com.lihaodong.sneaker.Sneaker;

import java.util.List;

public class PromptManager {

	/**
	 * isShow is a compile-time constant true, so showToastTest shows its toast on every call;
	 * setting it to false makes that method do nothing.
	 */
	private static final boolean isShow = true;

	/**
	 * Confirmation dialog owned by CourseInfoActivity. When flag is 1, the positive button plays
	 * sdCardPath through startVideo with position and isOnline. When flag is 0, it only calls
	 * loadPosition(position). For any other flag, the positive button just closes the dialog.
	 */
	public static void showStartVideo(String message, String okMsg,
			String cacelMsg, final String sdCardPath, final int flag,
			final int position, final boolean isOnline,final CourseInfoActivity mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.message).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(okMsg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (flag == 1) {
							mContext.startVideo(sdCardPath,position, isOnline);
						} else if (flag == 0) {
							mContext.loadPosition(position);
						}
					}
				})
				.setNegativeButton(cacelMsg,
						new DialogInterface.OnClickListener() {
							// Left empty because an AlertDialog closes itself after any button
							// press, so cancelling needs no code.
							public void onClick(DialogInterface dialog, int which) {
							}
						});
		AlertDialog alert = builder.create();
		// Applied to the built dialog after the builder's setCancelable(false), so a tap outside
		// still dismisses it, and neither listener runs.
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	
	/**
	 * Short plain toast; no icon and default position.
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int msgResId) {
		Toast.makeText(context, msgResId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Centred toast with an icon. The default toast view is cast to LinearLayout, and an ImageView
	 * holding resId is inserted at index 0, ahead of the message text. msgResId is a string
	 * resource.
	 */
	public static void showToast(Context context, int msgResId, int resId) {
		Toast toast = Toast.makeText(context, msgResId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		ImageView imageCodeProject = new ImageView(context);
		imageCodeProject.setImageResource(resId);
		toastView.addView(imageCodeProject, 0);
		toast.show();
	}

	/**
	 * Same icon toast as the int overload, but the message is passed as ready text instead of a
	 * resource id.
	 */
	public static void showToast(Context context, String msg, int resId) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		ImageView imageCodeProject = new ImageView(context);
		imageCodeProject.setImageResource(resId);
		toastView.addView(imageCodeProject, 0);
		toast.show();
	}

	/**
	 * Banner whose title is the app's R.string.message text; flag goes straight to sneakType,
	 * which picks the banner style.
	 */
	public static void showSneakerToast(Activity context, String msg, int flag) {
        Sneaker.with(context)
                .setTitle(context.getString(R.string.message))
                .setMessage(msg)
                .sneakType(flag);
    }
	
	/**
	 * Same banner, with a title supplied by the caller.
	 */
	public static void showSneakerToast(Activity context,String title, String msg, int flag) {
        Sneaker.with(context)
                .setTitle(title)
                .setMessage(msg)
                .sneakType(flag);
    }
	
	/**
	 * Long-duration toast that appears only while isShow is true.
	 */
	public static void showToastTest(Context context, String msg) {
		if (isShow) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Custom-layout confirm dialog wired to the caller's Handler. The click listeners are attached
	 * after show(). Outside taps are ignored, so the dialog closes through its buttons or the
	 * system back action. Any exception thrown while building it is caught and dropped, so the
	 * caller gets no signal if the dialog does not appear.
	 */
	public static void PromptDialog(Activity activity, String message,
			String yes, String no, final Handler handler, final int flag) {
		try {
			View diaView = View.inflate(activity, R.layout.prompt_dialog, null);
			TextView text_info = (TextView) diaView.findViewById(R.id.text_info);
			TextView tv_yes = (TextView) diaView.findViewById(R.id.tv_yes);
			tv_yes.setText(yes);
			TextView tv_no = (TextView) diaView.findViewById(R.id.tv_no);
			tv_no.setText(no);
			text_info.setText(message);
			final Dialog dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(diaView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// The no button forwards 1028 only when flag is 1028; for every flag it then dismisses
			// the dialog.
			tv_no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (flag) {
					case 1028:
						handler.sendEmptyMessage(1028);
						dialog.dismiss();
						break;
					}
					dialog.dismiss();
				}
			});

			// For each listed flag, the yes button sends the same code, except for 1007, and then
			// dismisses. For a flag not listed, a tap does nothing and the dialog stays open.
			tv_yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (flag) {
					case 1001:
						handler.sendEmptyMessage(1001);
						dialog.dismiss();
						break;
					case 1007:
						// 1007 is answered with 1033
						handler.sendEmptyMessage(1033);
						dialog.dismiss();
						break;
					case 1014:
						handler.sendEmptyMessage(1014);
						dialog.dismiss();
						break;
					case 1015:
						handler.sendEmptyMessage(1015);
						dialog.dismiss();
						break;
					case 1016:
						handler.sendEmptyMessage(1016);
						dialog.dismiss();
						break;
					case 1021:
						handler.sendEmptyMessage(1021);
						dialog.dismiss();
						break;
					case 1022:
						handler.sendEmptyMessage(1022);
						dialog.dismiss();
						break;
					case 1023:
						handler.sendEmptyMessage(1023);
						dialog.dismiss();
						break;
					case 1026:
						handler.sendEmptyMessage(1026);
						dialog.dismiss();
						break;
					case 1031:
						handler.sendEmptyMessage(1031);
						dialog.dismiss();
						break;
					case 1032:
						handler.sendEmptyMessage(1032);
						dialog.dismiss();
						break;
					case 1033:
						handler.sendEmptyMessage(1033);
						dialog.dismiss();
						break;
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * AlertDialog variant that acts by itself. Flag 1033 opens the route "/app/login" through
	 * ARouter, and 1034 starts BindLearnCardActivity from the given context. Any other flag leaves
	 * the positive button with no effect beyond closing.
	 */
	public static void PromptDialog(final Context context, String message,
			String yes, String no, final int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.message).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						switch (flag) {
						case 1033:
							ARouter.getInstance().build("/app/login").navigation();
							break;
						case 1034:
						{
							Intent intent = new Intent(context, BindLearnCardActivity.class);
							context.startActivity(intent);
						}
							
							break;
						}
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Handler variant. The positive button forwards flag as the message code only for 1001, 1015,
	 * 1023, 1026, 1043 and 1044; other flags send nothing. The negative button and outside taps
	 * never send.
	 */
	public static void PromptDialog(final Context context, String message,
			String yes, String no, final int flag, final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.message).setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						switch (flag) {
						case 1001:
							handler.sendEmptyMessage(1001);
							break;
						case 1015:
							handler.sendEmptyMessage(1015);
							break;
						case 1023:
							handler.sendEmptyMessage(1023);
							break;
						case 1026:
							handler.sendEmptyMessage(1026);
							break;
						case 1043:
							handler.sendEmptyMessage(1043);
							break;
						case 1044:
							handler.sendEmptyMessage(1044);
							break;
						}
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Information-only dialog with a fixed title and a single fixed-text button that only closes
	 * it.
	 */
	public static void PromptDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示").setMessage(message)
				.setCancelable(false)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Same single-button dialog, but pressing the button sends 1037 to handler. Closing it with an
	 * outside tap sends nothing.
	 */
	public static void PromptRegist(Context context, String message,
			final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示").setMessage(message)
				.setCancelable(false)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						handler.sendEmptyMessage(1037);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Three-button dialog whose text comes from a string resource. tv_zxk sends 1010 and tv_down
	 * sends 1011, but only when Util.isNetwork reports a connection; otherwise the no_network icon
	 * toast is shown instead. Both buttons close the dialog either way, and tv_cacle just closes
	 * it.
	 */
	public static void PromptVideoDialog(final Activity activity, int mesResid,
			final Handler handler) {
		View diaView = View.inflate(activity, R.layout.prompt_video_dialog, null);
		TextView tv_zxk = (TextView) diaView.findViewById(R.id.tv_zxk);
		TextView tv_cacle = (TextView) diaView.findViewById(R.id.tv_cacle);
		TextView tv_down = (TextView) diaView.findViewById(R.id.tv_down);
		TextView tv_info = (TextView) diaView.findViewById(R.id.text_info);
		tv_info.setText(mesResid);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		tv_cacle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		tv_zxk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Util.isNetwork(activity)) {
					handler.sendEmptyMessage(1010);
				} else {
					PromptManager.showToast(activity, R.string.no_network,
							R.drawable.false_prompt);
				}
				dialog.dismiss();
			}
		});
		tv_down.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Util.isNetwork(activity)) {
					handler.sendEmptyMessage(1011);
				} else {
					PromptManager.showToast(activity, R.string.no_network,
							R.drawable.false_prompt);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Two-button variant: tv_down sends 1011 without any network check, and tv_cacle only closes.
	 */
	public static void PromptPDFDialog(Activity activity, int mesResid,
			final Handler handler) {
		View diaView = View.inflate(activity, R.layout.prompt_pdf_dialog, null);
		TextView tv_cacle = (TextView) diaView.findViewById(R.id.tv_cacle);
		TextView tv_down = (TextView) diaView.findViewById(R.id.tv_down);
		TextView tv_info = (TextView) diaView.findViewById(R.id.text_info);
		tv_info.setText(mesResid);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		tv_cacle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		tv_down.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				handler.sendEmptyMessage(1011);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Two-action sheet: tv_sqxf sends 1025 and tv_delete sends 1024, and each then dismisses.
	 * Unlike PromptDialog, an outside tap closes it without sending anything. Exceptions during
	 * setup are caught and dropped.
	 */
	public static void CourseDialog(Activity activity,
			String xfMsg, String deleteMsg, final Handler handler) {
		try {
			View diaView = View.inflate(activity, R.layout.course_dialog, null);
			TextView tv_sqxf = (TextView) diaView.findViewById(R.id.tv_sqxf);
			TextView tv_delete = (TextView) diaView.findViewById(R.id.tv_delete);
			tv_sqxf.setText(xfMsg);
			tv_delete.setText(deleteMsg);
			final Dialog dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(diaView);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			tv_sqxf.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1025);
					dialog.dismiss();
				}
			});

			tv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1024);
					dialog.dismiss();
				}
			});

		} catch (Exception e) {
		}
	}
	
	/**
	 * Uses the same layout, button texts and message codes as CourseDialog.
	 */
	public static void FJJCourseDialog(Activity activity,int groupPosition,List<FJJXMBean> fjjxms,
			String xfMsg, String deleteMsg, final Handler handler) {
		try {
			View diaView = View.inflate(activity, R.layout.course_dialog, null);
			TextView tv_sqxf = (TextView) diaView.findViewById(R.id.tv_sqxf);
			TextView tv_delete = (TextView) diaView.findViewById(R.id.tv_delete);
			tv_sqxf.setText(xfMsg);
			tv_delete.setText(deleteMsg);
			final Dialog dialog = new Dialog(activity, R.style.dialog);
			dialog.setContentView(diaView);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			tv_sqxf.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1025);
					dialog.dismiss();
				}
			});

			tv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1024);
					dialog.dismiss();
				}
			});

		} catch (Exception e) {
		}
	}
}
