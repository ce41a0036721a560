/*
 * Shows the provinces held in MyApplication.provinceBeans as a list that narrows as the user types
 * in the filter box. Typing feeds filterData, which rebuilds filterDateList in place and pushes it
 * to the adapter. A tap on a row looks up the province in that filtered list and calls getUnits,
 * which asks the server for that province's area list. When the list arrives, getUnits records the
 * province in MyApplication.aresMap and opens AreaActivity with the areas, the province name and
 * its id.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.api.MyApplication;
import com.milevex.bean.ProvinceBeans;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.SimpleHttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.sortlistview.SortGroupMemberAdapter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseActivity{
    /**
     * This holds the shared MyApplication.provinceBeans list itself, not a copy, and filterData
     * only reads it, so the full list can always be restored.
     */
    private List<ProvinceBeans> SourceDateList;
    @Override
    protected BasePersenter createPresent() {
        return null;
    }
    private SortGroupMemberAdapter adapter;
    private ListView sortListView;
    private ClearEditText mClearEditText;
    /**
     * This is the list given to the adapter and indexed by row clicks; it is cleared and refilled
     * in place, so a row position always matches what is on screen.
     */
    List<ProvinceBeans> filterDateList = new ArrayList<ProvinceBeans>();
    private TextView tvNofriends;
    private int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addSZDWActivity(this);
        SourceDateList= MyApplication.provinceBeans;
        // Filling the filtered list from the source first makes every province visible before
        // anything is typed.
        filterDateList.addAll(SourceDateList);
        initViews();
    }
    private void initViews() {
        tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                adapter.notifyDataSetChanged();
                // The province is taken from filterDateList, not SourceDateList, because positions
                // refer to the filtered rows; with filter "He" matching only Hebei and Henan,
                // position 1 is Henan.
                getUnits(filterDateList.get(position),filterDateList.get(position).id);
            }
        });
        adapter = new SortGroupMemberAdapter(this, filterDateList,2);
        sortListView.setAdapter(adapter);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        findViewById(R.id.btn_dw_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every edit, deletions included, so emptying the box brings
                // back the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void filterData(String filterStr) {

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            filterDateList.addAll(SourceDateList);
            tvNofriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (ProvinceBeans sortModel : SourceDateList) {
                String name = sortModel.name;
                // The match is a case-sensitive substring test anywhere in the name: "nan" keeps
                // "Henan" and "Hunan", while "he" keeps neither.
                if (name.indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortModel);
                }
            }
        }
        adapter.updateListView(filterDateList,2);
        // Both branches end here, so the no-result hint is shown exactly when nothing matches.
        if (filterDateList.size() == 0) {
            tvNofriends.setVisibility(View.VISIBLE);
        } else {
            tvNofriends.setVisibility(View.GONE);
        }
    }
    @Override
    public View getContentView() {
        setTitle("省");
        this.setTitleBarVisibility(View.GONE);
        View childContent = View.inflate(this, R.layout.activity_add_friends, null);
        return childContent;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    private void getUnits(final ProvinceBeans provinceBean, final long provinceId) {
        // The area map is cleared before the request, so an earlier selection is dropped even if
        // this request fails.
        MyApplication.aresMap.clear();
        EntityListRequest<ProvinceBeans> request = new EntityListRequest<ProvinceBeans>("http://api.training-app.example/api/study/public/getCustomAreaList", RequestMethod.GET, ProvinceBeans.class);
        // The province id is sent as orgId, and the two flags are always sent as false.
        request.add("orgId",provinceId);
        request.add("isAccess",false);
        request.add("isSelect",false);
        NoHttpUtils.getInstance().add(this, "正在加载...", true, 0, request, new SimpleHttpListener<List<ProvinceBeans>>() {
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                ToastUtils.error("请求失败，请重试");
            }

            @Override
            public void onSucceed(int what, Result<List<ProvinceBeans>> result) {
                List<ProvinceBeans> provinceBeans = result.getResult();
                // A null result does nothing, with no navigation and no toast; only onFailed
                // reports an error.
                if (provinceBeans != null) {
                    // Key 0 of aresMap holds the chosen province id and is set only after its area
                    // list has arrived.
                    MyApplication.aresMap.put(0,provinceBean.id);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Data", (Serializable) provinceBeans);
                    bundle.putString("Name", provinceBean.name);
                    bundle.putLong("Id",  provinceBean.id);
                    bundle.putInt("flag",1);
                    // flag 1, typeId "3" and isShow true are fixed values passed along for
                    // AreaActivity to read.
                    bundle.putString("typeId","3");
                    bundle.putBoolean("isShow",true);
                    Intent intent = new Intent(ProvinceActivity.this, AreaActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
