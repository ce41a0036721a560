/*
 * AndPermission shows this when permissions are asked for again. A non-cancelable AlertDialog
 * lists the permissions by readable name, one per line, and the user's button choice resumes or
 * abandons the pending request through the RequestExecutor.
 */
package com.milevex.permission;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Tells the user why the permissions are asked for again, then asks or gives up.
 */
public class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // transformText turns raw permission strings into names the user can read.
        List<String> names = Permission.transformText(context, permissions);
        // The dialog is not cancelable, so the back key cannot close it without a choice, and the
        // executor is left waiting until a button calls execute() or cancel().
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage("该功能需要以下权限：\n" + TextUtils.join("\n", names))
                .setPositiveButton("继续", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .show();
    }
}
