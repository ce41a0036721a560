/*
 * Lets the user search a province list and opens QueryCompanyActivity for the chosen one. The full
 * list is MyApplication.provinceBeans. A separate ArrayList, filterDateList, starts as a copy of
 * it and backs the adapter. Each text change rebuilds filterDateList by substring match and
 * refreshes the adapter, and an empty result shows the "no results" text view. A tap reads the row
 * from filterDateList, so the position matches what is on screen.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.api.MyApplication;
import com.milevex.bean.ProvinceBeans;
import com.milevex.mvp.BasePersenter;
import com.milevex.sortlistview.SortGroupMemberAdapter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @descr 省
 */
public class ProvinceActivity extends BaseActivity {

    private ClearEditText mClearEditText;
    private ListView sortListView;
    private SortGroupMemberAdapter adapter;
    private TextView tvNofriends;
    private List<ProvinceBeans> SourceDateList;
    List<ProvinceBeans> filterDateList = new ArrayList<ProvinceBeans>();

    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityManager's SZDW group.
        ActivityManager.getInstance().addSZDWActivity(this);
        SourceDateList = MyApplication.provinceBeans;
        // Filtering clears and refills only this copy; the shared source list is never changed.
        filterDateList.addAll(SourceDateList);
        initViews();

    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initViews() {
        tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        //指定item的点击
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pos indexes filterDateList, the same list the adapter shows, so it stays correct
                // after filtering.
                pos = position;
                adapter.notifyDataSetChanged();
                Intent cityIntent = new Intent(ProvinceActivity.this, QueryCompanyActivity.class);
                // The province's id and name go to QueryCompanyActivity as the "Id" and "Name"
                // extras.
                cityIntent.putExtra("Id", filterDateList.get(pos).id);
                cityIntent.putExtra("Name", filterDateList.get(pos).name);
                startActivity(cityIntent);
            }
        });

        // The adapter is handed filterDateList itself, so changes to that list appear on
        // notifyDataSetChanged or updateListView.
        adapter = new SortGroupMemberAdapter(this, filterDateList, 2);
        sortListView.setAdapter(adapter);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // getContentView hides the base title bar, so this layout's own back button closes the
        // screen.
        findViewById(R.id.btn_dw_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProvinceActivity.this.finish();
            }
        });

        /**
         * 根据输入框输入值的改变来过滤搜索
         */
        mClearEditText.addTextChangedListener(new TextWatcher() {
            // Filtering runs on every edit, including deletions that empty the field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Empty input restores the full list and hides the "no results" text.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            filterDateList.addAll(SourceDateList);
            tvNofriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (ProvinceBeans sortModel : SourceDateList) {
                String name = sortModel.name;
                // The match is a case-sensitive substring test, so "an" matches any name
                // containing "an" anywhere.
                if (name.indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Mode 2 matches the value used when the adapter was created.
        adapter.updateListView(filterDateList, 2);
        // Visibility is set again after filtering, so the "no results" text shows exactly when the
        // filtered list is empty.
        if (filterDateList.size() == 0) {
            tvNofriends.setVisibility(View.VISIBLE);
        } else {
            tvNofriends.setVisibility(View.GONE);
        }

    }

    @Override
    public View getContentView() {
        setTitle("省");
        // The base title bar is hidden; the inflated layout supplies its own header and back
        // button.
        setTitleBarVisibility(View.GONE);
        View childContent = View.inflate(this, R.layout.activity_add_friends, null);
        return childContent;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }
}
