/*
 * Shows a bottom-anchored, full-width dialog with text rows and a cancel area, and reports taps to
 * a listener as an index. start() packs the three labels into the arguments and shows the
 * fragment; onCreate reads them back, and onCreateDialog builds the window, fills the rows and
 * wires the clicks. The listener is a static field, so every instance shares it and the latest
 * start() call decides who is notified.
 */
package com.milevex.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.listener.OnSelectDialogListener;

public class SelectFragment extends DialogFragment {
    public final static String POSITION = "POSITION";
    String key1,key2,key3;

    static OnSelectDialogListener mListener;

    public static void start(FragmentManager fm, String key1, String key2, String key3, OnSelectDialogListener listener) {
        SelectFragment edialog = new SelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key1", key1);
        bundle.putString("key2", key2);
        bundle.putString("key3", key3);
        edialog.setArguments(bundle);
        edialog.show(fm, "fragment_bottom_dialog");
        // show() commits its transaction asynchronously and the field is read only when a row is
        // clicked, so assigning it after show() still comes before any callback.
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so instances are expected to come from start(); a
        // missing key becomes an empty label.
        key1 = getArguments().getString("key1", "");
        key2 = getArguments().getString("key2", "");
        key3 = getArguments().getString("key3", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment's onCreateView returns null when nothing is inflated, so the dialog keeps the
        // content view set in onCreateDialog; the transparent window background lets the layout's
        // own background show instead of the default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_select_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity BOTTOM with MATCH_PARENT width makes the window span the screen width and sit on
        // its bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        /*初始化dialog中的view*/
        TextView textView1 = (TextView) dialog.findViewById(R.id.tv_key1);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tv_key2);
        TextView textView3 = (TextView) dialog.findViewById(R.id.tv_key3);
        LinearLayout lv_cancel = (LinearLayout) dialog.findViewById(R.id.lv_cancel);
        textView1.setText(key1);
        textView2.setText(key2);
        textView3.setText(key3);
        // Each handler dismisses first, then reports its index: first row 0, second row 1, cancel
        // area 2.
        textView1.setOnClickListener((View view)-> {
            dialog.dismiss();
            if (mListener != null) mListener.onSelectDialogItemClick(0);
        });
        textView2.setOnClickListener((View view)-> {
            dialog.dismiss();
            if (mListener != null) mListener.onSelectDialogItemClick(1);
        });
        lv_cancel.setOnClickListener((View view)-> {
            dialog.dismiss();
            if (mListener != null) mListener.onSelectDialogItemClick(2);
        });
        return dialog;
    }
}
