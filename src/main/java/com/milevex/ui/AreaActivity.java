/*
 * Lets the user pick one area from a list handed over in the launching Intent and reports the
 * choice as a sticky EventBus event. onCreate reads the title from Name, the event code from flag
 * and the rows from Data, all before super.onCreate. A tap posts an AppEvent carrying flag, the
 * row's id as a string and its name, then closes the screen; any flag other than 1040, 1041 or
 * 1042 leaves taps without effect. Page visits are reported to MobclickAgent under the title.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milevex.R;
import com.milevex.bean.AppEvent;
import com.milevex.bean.ProvinceBeans;
import com.milevex.mvp.BasePersenter;
import com.milevex.sortlistview.SortGroupMemberAdapter;
import com.milevex.util.ActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:地区选择界面
 */
public class AreaActivity extends BaseActivity {

    private List<ProvinceBeans> provinceBeanses = new ArrayList<>();
    private ListView sortListView;

    private SortGroupMemberAdapter adapter;
    private String name;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() must not be null, so the Intent needs at least one extra; Name and flag
        // default to empty and 0.
        name = getIntent().getExtras().getString("Name", "");
        flag = getIntent().getExtras().getInt("flag", 0);
        provinceBeanses.clear();
        // A missing or empty Data extra leaves the list empty.
        List<ProvinceBeans> ps = (List<ProvinceBeans>)getIntent().getSerializableExtra("Data");
        if (ps != null && ps.size() > 0) {
            provinceBeanses.addAll(ps);
        }
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addSZDWActivity(this);
        initViews();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initViews() {
        sortListView = findViewById(R.id.country_lvcountry);
        // 选中后按flag发送对应的地区事件并关闭界面
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (flag) {
                    case 1040:
                        // Sticky posting keeps the event for subscribers that register after this
                        // screen finishes; the id becomes a string by concatenation.
                        EventBus.getDefault().postSticky(new AppEvent(1040, provinceBeanses.get(position).id + "", provinceBeanses.get(position).name));
                        finish();
                        break;
                    case 1041:
                        EventBus.getDefault().postSticky(new AppEvent(1041, provinceBeanses.get(position).id + "", provinceBeanses.get(position).name));
                        finish();
                        break;
                    case 1042:
                        EventBus.getDefault().postSticky(new AppEvent(1042, provinceBeanses.get(position).id + "", provinceBeanses.get(position).name));
                        finish();
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });

        // The adapter is built from provinceBeanses, which onCreate has already filled.
        adapter = new SortGroupMemberAdapter(AreaActivity.this, provinceBeanses, 0);
        sortListView.setAdapter(adapter);
    }

    @Override
    public View getContentView() {
        setTitle(name);
        View childContent = View.inflate(this, R.layout.activity_area, null);
        return childContent;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title doubles as the page name and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(name);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(name);
        MobclickAgent.onPause(this);
    }
}
