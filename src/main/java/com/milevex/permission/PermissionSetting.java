/*
 * Sends the user to the app's system settings page to grant permissions that were denied.
 * showSetting turns the permission strings into readable names and gets AndPermission's
 * SettingService for the context kept at construction. It then shows a non-cancelable dialog whose
 * two buttons either open the settings page or cancel through that service.
 */
package com.milevex.permission;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * After permissions were denied for good: offers the app's system settings page.
 */
public class PermissionSetting {

    /**
     * The one context that transformText, the SettingService and the dialog builder all use.
     */
    private final Context mContext;

    public PermissionSetting(Context context) {
        mContext = context;
    }

    public void showSetting(List<String> permissions) {
        List<String> names = Permission.transformText(mContext, permissions);
        // The service is created before the dialog so both button lambdas capture the same
        // instance.
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        // The dialog is not cancelable, so the user must choose one of the two buttons.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage("请在设置中允许以下权限：\n" + TextUtils.join("\n", names))
                .setPositiveButton("去设置", (dialog, which) -> settingService.execute())
                .setNegativeButton("取消", (dialog, which) -> settingService.cancel())
                .show();
    }
}
