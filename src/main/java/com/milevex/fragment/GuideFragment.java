/*
 * Shows a centered, full-width dialog whose layout is picked by an int page flag. start puts the
 * flag into the arguments Bundle and shows the fragment. onCreate reads the flag back.
 * onCreateDialog then sets one of two layouts and makes that layout's button dismiss the dialog.
 * onCreateView gives the dialog window a transparent background. For any flag other than 0 or 1,
 * no content view and no button listener are set.
 */
package com.milevex.fragment;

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

import com.milevex.R;

/**
 * 介绍对话框
 */

public class GuideFragment extends DialogFragment {
    /**
     * 启动显示对话框
     *
     * @param fragmentManager 用于显示对话框的 FragmentManager
     */
    public static void start(FragmentManager fragmentManager, int page) {
        GuideFragment edialog = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageFlag",page);
        edialog.setArguments(bundle);
        edialog.show(fragmentManager, "fragment_bottom_dialog");
    }

    private int pageFlag;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the key is absent, which leaves the dialog without content;
        // getArguments() is non-null only because start sets arguments.
        pageFlag=getArguments().getInt("pageFlag",-1);
    }

    @Nullable @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        // The dialog from onCreateDialog already exists at this point, so its window's default
        // background can be replaced with a transparent one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // Requests Window.FEATURE_NO_TITLE; this has to happen before setContentView.
        dialog.requestWindowFeature(1);
        if (pageFlag==0){
            dialog.setContentView(R.layout.layout_guild_dialog);
        }else if (pageFlag==1){
            dialog.setContentView(R.layout.layout_mrwk_guild_dialog);
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered with the width stretched to the screen, so the dialog spans edge to edge
        // horizontally.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        if (pageFlag==0){
            // The button id must exist in the layout set above for the same flag, or findViewById
            // returns null.
            dialog.findViewById(R.id.bt_next_guild).setOnClickListener(view -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }else if (pageFlag==1){
            dialog.findViewById(R.id.bt_mrwk_guild).setOnClickListener(view -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }
}
