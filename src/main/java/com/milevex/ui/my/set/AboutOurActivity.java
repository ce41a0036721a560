/*
 * About page that shows a version line and lets the user call a support number. Tapping the phone
 * text asks for CALL_PHONE through AndPermission. When it is granted, a confirmation dialog is
 * shown with the handler and message code 1001, and the handler opens the dialer. When the
 * permission is permanently denied, the settings prompt from PermissionSetting is shown instead.
 * onCreate creates both permission helpers before any tap can use them.
 */
package com.milevex.ui.my.set;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.permission.DefaultRationale;
import com.milevex.permission.PermissionSetting;
import com.milevex.ui.BaseActivity;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

public class AboutOurActivity extends BaseActivity {

    private PermissionSetting mSetting;
    private Rationale mRationale;

    /**
     * Only message code 1001 does anything, and other codes are ignored. This no-argument Handler
     * binds to the looper of the thread that builds the activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Uri uri = Uri.parse("tel:" + "4000000000");

                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent( Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        TextView tv_about_version= findViewById(R.id.tv_about_version);
        TextView tv_flag= findViewById(R.id.tv_flag);
        tv_flag.setText("©2015 samplesoft,all rights reserved");
        // The version name is read from the application context and appended after the fixed
        // label.
        String s="Samplesoft"+"   Android "+Util.getVersionNAME(this.getApplicationContext());
        tv_about_version.setText(s);

        // mRationale is used when the system reports that the request needs an explanation first.
        // mSetting opens the settings prompt after a permanent denial.
        mSetting = new PermissionSetting(this);
        mRationale = new DefaultRationale();



    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_about, null);
        TextView tvAboutPhone = (TextView) childContent.findViewById(R.id.tv_about_phone);

        // Each tap starts the permission flow again, so a granted permission leads straight to the
        // dialog.
        tvAboutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestBasicPermission();

            }
        });

        return childContent;
    }


    private void requestBasicPermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .rationale(mRationale)
                .onGranted(permissions -> PromptManager.PromptDialog(AboutOurActivity.this, "拨打客服电话？", "是", "否", 1001, handler))
                .onDenied(permissions -> {
                    // Only a permanent denial leads to the settings prompt; an ordinary denial
                    // shows nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(AboutOurActivity.this, permissions)) {
                        mSetting.showSetting(permissions);
                    }
                })
                .start();
    }

}
