/*
 * A screen with a fixed title whose takePhoto method asks for storage and camera permissions and
 * then opens the Album camera to capture one image. onCreate prepares a PermissionSetting and a
 * DefaultRationale beside the base layout. The camera starts only in the onGranted callback, so it
 * never opens without both permission groups. Cancelling the capture shows a short toast. Any
 * exception while setting up the request is caught and shown as a toast.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.permission.DefaultRationale;
import com.milevex.permission.PermissionSetting;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

public class QRTakePhotoActivity extends BaseActivity {
    private PermissionSetting mSetting;
    private Rationale mRationale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("确认头像");
        mSetting = new PermissionSetting(this);
        mRationale = new DefaultRationale();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {

    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this,
                R.layout.activity_exam_take_photo, null);
        return childContent;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        try {
            // The STORAGE and CAMERA groups are requested together, and the camera opens only
            // after both are granted.
            AndPermission.with(this)
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .onGranted(permissions -> {
                        Album.camera(this)
                                .image()
                                .onResult(result -> {
                                        if (!TextUtils.isEmpty(result)) {
                                        }
                                         })
                                .onCancel(result -> {
                                    ToastUtils.normal("已取消");
                                }).start();
                    })
                    .onDenied(permissions -> {
                        // True when the user has chosen never to be asked again, so a plain
                        // re-request would not show the system prompt.
                        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                            // 这些权限被用户总是拒绝。

                        }
                    }).start();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are reported with this
            // toast instead of closing the app.
            ToastUtils.normal("图片错误");
        }
    }
}
