/*
 * Shows a company search screen for one area, reached with an "Id" (area code) and "Name" extra.
 * Tapping search sends the trimmed keyword and area code to the area-unit endpoint. A non-empty
 * result list is shown with an extra trailing entry that opens AddCompanyActivity. Picking a real
 * company posts a sticky EventBus event and closes the activities registered with ActivityManager.
 * The fields companies and searchText are written by the search callback and read later by the
 * list click handler and the add-company launch.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.adapter.QueryCompanyAdapter;
import com.milevex.api.Connect;
import com.milevex.bean.AppEvent;
import com.milevex.bean.Company;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryCompanyActivity extends BaseActivity {
    /**
     * Area code from the "Id" extra; Bundle.getLong gives 0 when the key is absent. It is sent as
     * areaCode and forwarded as "id" to AddCompanyActivity.
     */
    private Long id;
    /**
     * Area name from the "Name" extra, defaulting to an empty string; used as the screen title and
     * as "provinceName".
     */
    private String name;
    private ClearEditText mClearEditText;
    private ListView sortListView;
    private FrameLayout fl_unit_no_content;
    private FrameLayout fl_unit_content;
    private TextView tv_area_layout_go;
    /**
     * Result of the latest successful search plus one trailing sentinel entry; the list click
     * handler indexes into it by row position.
     */
    private List<Company> companies;
    private TextView tv_search, tv_area_layout2;
    /**
     * Last keyword actually searched, not the live edit text; starts empty, so opening
     * AddCompanyActivity before any search passes "" as "param".
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, and getContentView reads name to set the
        // title.
        id = getIntent().getExtras().getLong("Id");
        name = getIntent().getExtras().getString("Name", "");
        super.onCreate(savedInstanceState);
        initViews();
        // Registers with the same ActivityManager group that szdwExit is called on once a company
        // is picked.
        ActivityManager.getInstance().addSZDWActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initViews() {
        tv_search = findViewById(R.id.tv_search);
        sortListView = findViewById(R.id.country_lvcountry);
        fl_unit_no_content = findViewById(R.id.fl_unit_no_content);
        fl_unit_content = findViewById(R.id.fl_unit_content);
        tv_area_layout_go = findViewById(R.id.tv_area_layout_go);
        tv_area_layout2 = findViewById(R.id.tv_area_layout2);
        tv_search.setOnClickListener(this);
        findViewById(R.id.btn_dw_left).setOnClickListener(this);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long companiesID) {
                // Rows only exist after a non-empty parse, so companies is non-null here. The last
                // row is the sentinel added in onSucceed with isGoZTDW set; every other row is a
                // parsed company.
                if (!companies.get(position).isGoZTDW) {
                    // Sticky posting keeps event 1004, carrying the company id as a string and its
                    // name, available to subscribers that register after this screen closes.
                    EventBus.getDefault().postSticky(new AppEvent(1004, companies.get(position).id + "",
                            companies.get(position).companyName));
                    ActivityManager.getInstance().szdwExit();
                } else {
                    Intent intent = new Intent(QueryCompanyActivity.this, AddCompanyActivity.class);
                    intent.putExtra("provinceName", name);
                    intent.putExtra("param", searchText);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        mClearEditText = findViewById(R.id.filter_edit);
        tv_area_layout_go.setOnClickListener(this);
        KeyBoardUtils.closeKeybord(mClearEditText, this);
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        // name has already been set from the intent extras in onCreate by the time it is used
        // here.
        setTitle(name);
        setTitleBarVisibility(View.GONE);
        View childContent = View.inflate(this, R.layout.activity_area_unit, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_dw_left:
                finish();
                break;
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(mClearEditText, this);
                // Saved before the request so the item click handler and the add-company button
                // forward the keyword that produced the current list.
                searchText = mClearEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(searchText)) {
                    // GET request with areaCode and key parameters; an empty keyword never reaches
                    // here and shows a warning toast instead.
                    EntityRequest request = new EntityRequest<>(Connect.INSTANCE.getGET_AREA_UNIT_NEW(), RequestMethod.GET, JSONObject.class);
                    request.setCancelSign("QueryCompanyActivity");
                    request.add("areaCode", id);
                    request.add("key", searchText);
                    NoHttpUtils.getInstance().add(this, "正在加载...", true, 0, request, new HttpListener<JSONObject>() {


                        @Override
                        public void onSucceed(int what, Result<JSONObject> response) {
                            try {
                                JSONObject jsonObject = response.getResult();
                                if (jsonObject != null) {
                                    Integer status = jsonObject.getInteger("status");
                                    // status is a boxed Integer, so a missing "status" key makes
                                    // this comparison throw; the catch below then shows the
                                    // empty-result panel.
                                    if (status == 0) {
                                        String data = jsonObject.getString("data");
                                        companies = JSON.parseArray(data, Company.class);
                                        if (companies != null && companies.size() > 0) {
                                            fl_unit_content.setVisibility(View.VISIBLE);
                                            fl_unit_no_content.setVisibility(View.GONE);
                                            // Appends a blank Company flagged isGoZTDW so the
                                            // adapter gets one extra final row. For example, three
                                            // matches produce four rows, and tapping row index 3
                                            // opens AddCompanyActivity.
                                            Company company=new Company();
                                            company.isGoZTDW=true;
                                            companies.add(company);
                                            final QueryCompanyAdapter myAdapter = new QueryCompanyAdapter(QueryCompanyActivity.this, companies);
                                            sortListView.setAdapter(myAdapter);
                                        } else {
                                            fl_unit_content.setVisibility(View.GONE);
                                            fl_unit_no_content.setVisibility(View.VISIBLE);
                                            tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确；如果没有符合您的单位信息，可以点击'自填单位'创建您的单位");
                                        }
                                    } else if (status == 1) {
                                        String msg = jsonObject.getString("data");
                                        if (TextUtils.isEmpty(msg)) {
                                            msg = "请求失败，请重试！";
                                        }
                                        ToastUtils.normal(msg);
                                    } else {
                                        fl_unit_content.setVisibility(View.GONE);
                                        fl_unit_no_content.setVisibility(View.VISIBLE);
                                        tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确；如果没有符合您的单位信息，可以点击'自填单位'创建您的单位");
                                    }

                                }
                            } catch (Exception e) {
                                fl_unit_content.setVisibility(View.GONE);
                                fl_unit_no_content.setVisibility(View.VISIBLE);
                                tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确；如果没有符合您的单位信息，可以点击'自填单位'创建您的单位");
                            }
                        }

                        @Override
                        public void onFailed(int what) {
                            ToastUtils.error("请求失败，请重试");
                        }

                        @Override
                        public void onFinish(int what) {
                        }

                    });
                } else {
                    ToastUtils.warning(getString(R.string.query_company_isEmpty));
                }
                break;
            case R.id.tv_area_layout_go:
                Intent intent = new Intent(this, AddCompanyActivity.class);
                intent.putExtra("provinceName", name);
                intent.putExtra("param", searchText);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page label passed to onPageStart must match the one given to onPageEnd in onPause
        // for Umeng to pair the two calls.
        MobclickAgent.onPageStart("所在单位");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所在单位");
        MobclickAgent.onPause(this);
    }
}
