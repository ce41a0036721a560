package com.milevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.milevex.mvp.BasePersenter;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;

/**
 * 功能说明： 关于我们
 */

public class AboutOurActivity extends BaseActivity {

    /**
     * Receives the result of the phone prompt. Code 1001 is the same value passed to
     * PromptManager.PromptDialog along with this handler. ACTION_DIAL only opens the dialer with
     * the number filled in and does not place the call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Uri uri = Uri.parse("tel:4000000000");
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        // These views can be found only after super.onCreate, because BaseActivity adds the layout
        // from getContentView during its own onCreate.
        TextView tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        TextView tv_flag = (TextView) findViewById(R.id.tv_flag);
        tv_flag.setText("©2015 sample,all rights reserved");
        tv_about_version.setText("示例   Android " + Util.getVersionNAME(getApplicationContext()));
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
        TextView tv_about_phone = (TextView) childContent.findViewById(R.id.tv_about_phone);
        tv_about_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PromptManager.PromptDialog(AboutOurActivity.this,
                        "拨打客服电话？",
                        "是", "否", 1001, handler);

            }
        });
        return childContent;
    }
}
