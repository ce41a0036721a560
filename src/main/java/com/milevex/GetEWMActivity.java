/*
 * Shows the current user's QR code image, loaded through glideRequest from a server address built
 * with the stored userid. loadQRcode runs on create and again whenever the network-error panel is
 * tapped. Without a network it sends message 1008 to handler, which hides the loading indicator,
 * swaps the image for the error panel and shows a no-network toast. The get_fail_icon drawable
 * appears while loading and when loading fails.
 */
package com.milevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;

public class GetEWMActivity extends BaseActivity {

    private String userid;
    private ImageView iv_qrcode;
    private RelativeLayout rl_net_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("二维码");
        // Falls back to an empty id when no userid is stored.
        userid = PerferencesUtil.getinstance(this).getString("userid","");
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        rl_net_error = (RelativeLayout) findViewById(R.id.rl_net_error);
        // Tapping the error panel retries the load.
        rl_net_error.setOnClickListener(this);
        loadQRcode();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_net_error:
                loadQRcode();
                break;
        }
    }

    private void loadQRcode(){
        if (Util.isNetwork(this)){
            // Hides the error panel before loading so a retry after a failure shows the image area
            // again.
            rl_net_error.setVisibility(View.GONE);
            iv_qrcode.setVisibility(View.VISIBLE);
            glideRequest.load("http://api.training.example/api/user/getUserQRCode"+"?Id="+userid).placeholder(R.drawable.get_fail_icon).
                    error(R.drawable.get_fail_icon).into(iv_qrcode);
        }else {
            // View changes for the offline case go through handler, which was created on the main
            // thread.
            handler.sendEmptyMessage(1008);
        }
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_get_qrcode, null);
        return childContent;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // no network
                case 1008:
                    setLoad(View.GONE);
                    rl_net_error.setVisibility(View.VISIBLE);
                    iv_qrcode.setVisibility(View.GONE);
                    PromptManager.showToast(GetEWMActivity.this,R.string.no_network,R.drawable.false_prompt);
                    break;
            }
        }
    };
}
