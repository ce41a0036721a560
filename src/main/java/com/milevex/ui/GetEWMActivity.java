/*
 * Shows the signed-in user's QR code image and gives a tap-to-retry path when there is no network.
 * onCreate reads the user id from preferences, binds the views and calls loadQRcode. With a
 * connection, loadQRcode loads the image from the user-QR-code endpoint plus the id. Without one,
 * it sends message 1008 to the handler, which hides the image, shows the error layout and shows a
 * toast. Tapping that layout runs loadQRcode again.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;

/**
 * @descr 获取二维码
 */
@Route(path = "/app/my/activity_qrcode")
public class GetEWMActivity extends BaseActivity {
    private ImageView iv_qrcode;
    private RelativeLayout rl_net_error;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("二维码");
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        // initView must run before loadQRcode, because loadQRcode changes the visibility of
        // rl_net_error and iv_qrcode and would fail on null fields otherwise.
        initView();
        loadQRcode();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initView() {
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        rl_net_error = (RelativeLayout) findViewById(R.id.rl_net_error);
        // The whole error layout acts as the retry button; its clicks reach onClick below.
        rl_net_error.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_net_error:
                loadQRcode();
                break;
        }
    }

    private void loadQRcode() {
        if (Util.isNetwork(this)) {
            // Visibility is reset on every attempt, so a successful retry after an offline state
            // hides the error layout again.
            rl_net_error.setVisibility(View.GONE);
            iv_qrcode.setVisibility(View.VISIBLE);
            // The same drawable serves as both placeholder and error image, so a failed download
            // looks the same as one still loading.
            glideRequest.load(Connect.INSTANCE.getGET_USER_QRCODE()+"Id="+ userid).placeholder(R.drawable.get_fail_icon).
                    error(R.drawable.get_fail_icon).into(iv_qrcode);
        } else {
            handler.sendEmptyMessage(1008);
        }
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this,
                R.layout.activity_get_qrcode, null);
        return childContent;
    }

    /**
     * Built with the no-argument constructor on the main thread, so handleMessage runs on the UI
     * thread and may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1008:
                    // setLoad(View.GONE) runs before the error views are shown.
                    setLoad(View.GONE);
                    rl_net_error.setVisibility(View.VISIBLE);
                    iv_qrcode.setVisibility(View.GONE);
                    PromptManager.showToast(GetEWMActivity.this, com.milevex.R.string.no_network, com.milevex.R.drawable.false_prompt);
                    break;
            }
        }
    };
}
