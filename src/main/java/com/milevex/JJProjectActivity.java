/*
 * Hosts two course-list tabs for one training, both built from the "trainId" extra. Each tab
 * replaces whatever fragment sits in rl_content, so only one tab's list is live at a time. The
 * screen opens on the JJTJCourseFragment tab. The header's left button closes the screen and its
 * right button opens SearchResultActivity.
 */
package com.milevex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.milevex.fragment.JJCourseFragment;
import com.milevex.fragment.JJTJCourseFragment;
import com.milevex.ui.SearchResultActivity;
import com.milevex.util.ActivityManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class JJProjectActivity extends FragmentActivity implements View.OnClickListener {
    private Button bt_tjxm, bt_wdxm;
    private FragmentManager fm;
    /**
     * Reassigned on every switch because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction ft;
	/**
	 * Read once in onCreate and handed to whichever tab fragment is created.
	 */
	private String trainId;
	private RelativeLayout relativeLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jj_project);
        PushAgent.getInstance(this).onAppStart();
        // The launching intent must carry extras with "trainId"; getExtras() returns null when an
        // intent has none.
        trainId=getIntent().getExtras().getString("trainId");
        fm = this.getSupportFragmentManager();
        bt_tjxm = (Button) findViewById(R.id.bt_tjxm);
        bt_wdxm = (Button) findViewById(R.id.bt_wdxm);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        // Replaced by a plain colour in onResume, which runs right after onCreate, so this
        // resource is only seen briefly.
        relativeLayout1.setBackgroundResource(R.color.title_backgroud);
        ImageButton btn_left = (ImageButton) findViewById(R.id.btn_left);
        ImageButton btn_right_ss = (ImageButton) findViewById(R.id.btn_right_ss);
        btn_right_ss.setOnClickListener(this);
        bt_tjxm.setOnClickListener(this);
        bt_wdxm.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        // Shows the first tab without a click; the colour set next gives the same button styling
        // the bt_tjxm branch of onClick uses.
        defaultFragment();
        bt_wdxm.setBackgroundColor(Color.parseColor("#CA3135"));
        //将Activity添加到容器中
        ActivityManager.getInstance().addSQXFActivity(this);
    }

    private void defaultFragment() {
        ft = fm.beginTransaction();
        ft.replace(R.id.rl_content, JJTJCourseFragment.getInstance(trainId));
        ft.commit();

    }

    @Override
    public void onClick(View v) {
        // A transaction is opened for every click, but only the two tab cases add to it and commit
        // it.
        ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.bt_tjxm:
                // The selected tab gets a white background with red text and the other tab the
                // reverse, so the two branches mirror each other.
                bt_tjxm.setBackgroundColor(Color.parseColor("#ffffff"));
                bt_wdxm.setBackgroundColor(Color.parseColor("#CA3135"));
                bt_wdxm.setTextColor(Color.parseColor("#ffffff"));
                bt_tjxm.setTextColor(Color.parseColor("#CA3135"));
                // replace removes the previous tab's fragment, so switching back builds a fresh
                // instance via getInstance(trainId).
                ft.replace(R.id.rl_content,JJTJCourseFragment.getInstance(trainId));
                ft.commit();
                break;
            case R.id.bt_wdxm:
                bt_tjxm.setBackgroundColor(Color.parseColor("#CA3135"));
                bt_wdxm.setBackgroundColor(Color.parseColor("#ffffff"));
                bt_tjxm.setTextColor(Color.parseColor("#ffffff"));
                bt_wdxm.setTextColor(Color.parseColor("#CA3135"));
                ft.replace(R.id.rl_content, JJCourseFragment.getInstance(trainId));
                ft.commit();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right_ss:
                Intent intent = new Intent(getApplicationContext(),
                SearchResultActivity.class);
                startActivity(intent);
                break;
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the header colour is reapplied after
		// onCreate's resource background.
		relativeLayout1.setBackgroundColor(Color.parseColor("#CA3135"));
		// Paired with onPause so the analytics session covers only the time this screen is
		// visible.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
    
}
