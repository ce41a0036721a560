/*
 * Shows a web page in an AgentWeb view inside a plain LinearLayout that becomes the screen's
 * content. start() puts the page URL and a training id into the Intent. getContentView() reads
 * both back and loads url + "?trainingId=" + id, so "pay" and "42" load "pay?trainingId=42".
 * onDestroy forwards the lifecycle to AgentWeb before the activity is torn down.
 */
package com.milevex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;

/**
 * @descr 购买页：学分申请提示里“确定”打开的支付网页
 */
public class AgentWebH5Activity extends BaseActivity {
    private AgentWeb mAgentWeb;

    public static void start(Context context, String url, String trainingId) {
        Intent intent = new Intent(context, AgentWebH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("trainingId", trainingId);
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        setTitle("购买");
        LinearLayout parent = new LinearLayout(this);
        // Index -1 appends the web view as the last child, LayoutParams(-1, -1) makes it
        // MATCH_PARENT both ways, and the progress indicator uses color -1 (0xFFFFFFFF, opaque
        // white) at height 3.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url") + "?trainingId=" + getIntent().getStringExtra("trainingId"));
        return parent;
    }

    @Override
    protected void onDestroy() {
        // mAgentWeb is assigned in getContentView, so this depends on that call having run; it
        // lets AgentWeb release its web view before the activity goes away.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }
}
