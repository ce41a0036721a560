/*
 * Searches for companies inside one area, whose id, name, type and isShow flag come from the
 * launching intent. Pressing search trims the typed text and sends it with the area id as a GET
 * request. A successful non-empty answer fills the list. An empty answer shows a no-result panel,
 * which may keep a button for creating a company through AddCompanyActivity. Picking a company
 * posts it as a sticky EventBus event and asks ActivityManager to close the activities registered
 * with addSZDWActivity. Page visits are reported to the analytics agent on resume and pause.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.adapter.QueryCompanyAdapter;
import com.milevex.bean.AppEvent;
import com.milevex.bean.QueryCompanyBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.SimpleHttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryCompanyActivity extends BaseActivity {
    /**
     * Taken from the "Id" extra and sent as areaCode with every search.
     */
    private Long id;
    private String name;
    private String typeId;
    private EditText mClearEditText;
    private ListView sortListView;
    /**
     * Decides whether an empty search result still offers the button for creating a company.
     */
    private boolean isShow;
    private TextView tv_search;
    /**
     * Holds the trimmed text from the last press of search, even if that text was empty, and is
     * passed to AddCompanyActivity as "param".
     */
    private String searchText = "";
    /**
     * Replaced only by a successful non-empty search; the adapter and row clicks both use this
     * list, so their positions agree.
     */
    private List<QueryCompanyBean.DataBean> units;
    private FrameLayout fl_unit_no_content, fl_unit_content;
    private TextView tv_area_layout_go, tv_area_layout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so these fields are set before any base-class
        // setup runs; a missing "Id" gives 0 and a missing isShow gives false.
        id = getIntent().getExtras().getLong("Id");
        name = getIntent().getExtras().getString("Name", "");
        typeId = getIntent().getExtras().getString("typeId", "");
        isShow = getIntent().getExtras().getBoolean("isShow", false);

        super.onCreate(savedInstanceState);
        initViews();
        ActivityManager.getInstance().addSZDWActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initViews() {
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        fl_unit_no_content = (FrameLayout) findViewById(R.id.fl_unit_no_content);
        fl_unit_content = (FrameLayout) findViewById(R.id.fl_unit_content);
        tv_area_layout_go = (TextView) findViewById(R.id.tv_area_layout_go);
        tv_area_layout2 = (TextView) findViewById(R.id.tv_area_layout2);
        tv_search = (TextView) findViewById(R.id.tv_search);
        findViewById(R.id.btn_dw_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Event code 1004 carries the company id as a string and its name; being sticky,
                // it also reaches subscribers that register after it is posted.
                EventBus.getDefault().postSticky(new AppEvent(1004,
                        units.get(position).id + "", units.get(position).companyName));
                // Uses the same ActivityManager group this activity joined in onCreate.
                ActivityManager.getInstance().szdwExit();
            }
        });
        mClearEditText = (EditText) findViewById(R.id.filter_edit);
        // Both views are handled by this activity's onClick below.
        tv_search.setOnClickListener(this);
        tv_area_layout_go.setOnClickListener(this);
        KeyBoardUtils.closeKeybord(mClearEditText, this);
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle(name);
        this.setTitleBarVisibility(View.GONE);
        View childContent = View.inflate(this, R.layout.activity_area_unit, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_area_layout_go:
                // Passes the area name and the last search text, which is still empty if no search
                // has been run.
                Intent intent = new Intent(this, AddCompanyActivity.class);
                intent.putExtra("Name", name);
                intent.putExtra("param", searchText);
                startActivity(intent);
                break;
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(mClearEditText, this);
                // Trimming makes "  ABC " search for "ABC" and makes a blank entry count as empty,
                // so no request is sent for it.
                searchText = mClearEditText.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    ToastUtils.error(getString(R.string.query_company_isEmpty));
                    return;
                }
                EntityRequest<QueryCompanyBean> request = new EntityRequest<QueryCompanyBean>("http://api.training-app.example/api/comp/queryCompany", RequestMethod.GET, QueryCompanyBean.class);
                // The cancel sign tags this request with the activity's name so requests under
                // that tag can be cancelled together.
                request.setCancelSign("QueryCompanyActivity");
                request.add("areaCode", id.longValue());
                request.add("key", searchText);

                NoHttpUtils.getInstance().add(this, "正在加载...", true, 0, request, new SimpleHttpListener<QueryCompanyBean>() {
                    @Override
                    public void onFailed(int what) {
                        super.onFailed(what);
                        ToastUtils.error("请求失败，请重试");
                    }

                    @Override
                    public void onSucceed(int what, Result<QueryCompanyBean> result) {
                        QueryCompanyBean queryCompanyBean = result.getResult();

                        // Only status 0 counts as success; a null body or any other status shows
                        // the same toast as a network failure.
                        if (queryCompanyBean != null && queryCompanyBean.status == 0) {
                            if (queryCompanyBean.data != null && queryCompanyBean.data.size() > 0) {
                                units = queryCompanyBean.data;
                                if (units != null && units.size() > 0) {
                                    fl_unit_content.setVisibility(View.VISIBLE);
                                    fl_unit_no_content.setVisibility(View.GONE);
                                    // Each successful search builds a new adapter over the new
                                    // units list.
                                    QueryCompanyAdapter myAdapter = new QueryCompanyAdapter(QueryCompanyActivity.this, units);
                                    sortListView.setAdapter(myAdapter);
                                } else {
                                    //没有找到符合条件的单位时显示空结果界面
                                    if (isShow) {
                                        fl_unit_content.setVisibility(View.GONE);
                                        fl_unit_no_content.setVisibility(View.VISIBLE);
                                        tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确；如果没有符合您的单位信息，可以点击'自填单位'创建您的单位");
                                    } else {
                                        fl_unit_content.setVisibility(View.GONE);
                                        fl_unit_no_content.setVisibility(View.VISIBLE);
                                        tv_area_layout_go.setVisibility(View.GONE);
                                        tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确");
                                    }
                                }

                            } else {
                                //没有找到符合条件的单位时显示空结果界面
                                if (isShow) {
                                    fl_unit_content.setVisibility(View.GONE);
                                    fl_unit_no_content.setVisibility(View.VISIBLE);
                                    tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确；如果没有符合您的单位信息，可以点击'自填单位'创建您的单位");
                                } else {
                                    fl_unit_content.setVisibility(View.GONE);
                                    fl_unit_no_content.setVisibility(View.VISIBLE);
                                    tv_area_layout_go.setVisibility(View.GONE);
                                    tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确");
                                }
                            }
                        } else {
                            ToastUtils.error("请求失败，请重试");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume are recorded each time the page is shown and paired with the end
        // and pause calls in onPause, so each visit is timed.
        MobclickAgent.onPageStart("所在单位"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所在单位"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
