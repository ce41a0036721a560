/*
 * Hosts a QR-code scan screen: the child layout shows an address passed in the launching intent,
 * and a scan fragment with a custom layout is placed in its container. A successful decode returns
 * the text to the caller as the "result" extra with RESULT_OK and closes the screen. An empty
 * decode or a failed analysis shows an error toast.
 */
package com.milevex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.lihaodong.toast.HToast;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public final class CaptureActivity extends BaseActivity {
    private CaptureFragment captureFragment;
    TextView tv_address;
    private String address="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate calls getContentView, which runs
        // initView and puts this address on screen.
        address = getIntent().getExtras().getString("address");
        super.onCreate(savedInstanceState);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // An empty result sets no result, but the activity still finishes.
            if(result.equals("")){
                HToast.error("扫描失败");
            }else {
                Intent resultIntent = new Intent();
                Bundle b = new Bundle();
                b.putString("result", result);
                resultIntent.putExtras(b);
                CaptureActivity.this.setResult(RESULT_OK, resultIntent);
            }
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            HToast.error("扫描失败");
        }
    };

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    /**
     * Called from getContentView once tv_address is found; it is a separate method from the base
     * class's private initView.
     */
    public void initView(){
        tv_address.setText(address);
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_home_camera_dz);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // The commit is carried out later, after the child layout holding fl_my_container has been
        // added to the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }
    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_home_camera,null);
        tv_address = (TextView)childContent.findViewById(R.id.tv_address);
        initView();
        setTitle("扫一扫");
        return childContent;
    }
}
