/*
 * Drives a drill-down picker of areas and then units. Each instance lists the areas passed in its
 * Data extra. Tapping an area requests its sub-areas and records the pick in MyApplication.aresMap
 * at depth flag. It then opens either another AreaActivity one level deeper or, when none come
 * back, QueryCompanyActivity. Pressing search queries units in the current area; once results
 * show, a tap posts a sticky AppEvent 1004 with the unit's id and name and calls szdwExit. An
 * empty result can offer a link to AddCompanyActivity.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.bean.ProvinceBeans;
import com.milevex.bean.QueryCompanyBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.SimpleHttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.sortlistview.SortGroupMemberAdapter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.lihaodong.toast.HToast;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能说明： 所在单位
 */

public class AreaActivity extends BaseActivity {
    private SortGroupMemberAdapter adapter;
    private ListView sortListView;
    /**
     * Areas shown in area mode, filled from the Data extra; the adapter is built on this list.
     */
    private List<ProvinceBeans> provinceBeanses = new ArrayList<>();
    /**
     * Units from the last search that returned any, rebuilt on each such search and shown in unit
     * mode.
     */
    private List<ProvinceBeans> unitLists = new ArrayList<>();
    private ClearEditText mClearEditText;
    /**
     * Chooses what a list tap does: false requests the sub-areas of provinceBeanses, true picks
     * from unitLists. It becomes true only when a search returns units, and false when the search
     * text is cleared or a search finds nothing.
     */
    private boolean isUnit = false;
    private FrameLayout fl_unit_content;
    private FrameLayout fl_unit_no_content;
    private String name;
    private TextView tv_search;
    private TextView tv_area_layout_go;
    /**
     * Area id used as areaCode for the unit search. Bundle.getLong gives 0 when the extra is
     * absent.
     */
    private Long id;
    /**
     * Depth of this screen, used as the aresMap key; the next screen gets flag + 1. A missing
     * extra gives 0.
     */
    private int flag;
    /**
     * Position of the last tapped area, kept in a field so the asynchronous response callback can
     * read it.
     */
    private int pos;
    private TextView tv_area_layout2;
    private String typeId;
    private boolean isShow;
    /**
     * Text from the last tap on search, possibly empty, handed to AddCompanyActivity as param.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        name = getIntent().getExtras().getString("Name", "");
        provinceBeanses.clear();
        // Unchecked cast of the serialized list; a null or empty Data leaves the area list empty.
        List<ProvinceBeans> ps = (List<ProvinceBeans>) getIntent().getSerializableExtra("Data");
        if (ps != null && ps.size() > 0) {
            provinceBeanses.addAll(ps);
        }
        id = getIntent().getExtras().getLong("Id");
        typeId = getIntent().getExtras().getString("typeId");
        flag = getIntent().getExtras().getInt("flag");
        isShow = getIntent().getExtras().getBoolean("isShow");
        // Extras are read before super.onCreate because BaseActivity calls getContentView from
        // there. initViews must come after it, since findViewById needs the layout that
        // BaseActivity adds.
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addSZDWActivity(this);
        initViews();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initViews() {
        fl_unit_no_content = (FrameLayout) findViewById(R.id.fl_unit_no_content);
        fl_unit_content = (FrameLayout) findViewById(R.id.fl_unit_content);
        tv_area_layout_go = (TextView) findViewById(R.id.tv_area_layout_go);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ImageButton btn_dw_left = (ImageButton) findViewById(R.id.btn_dw_left);
        tv_area_layout2 = (TextView) findViewById(R.id.tv_area_layout2);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The layout carries its own back button, because getContentView hides the base title bar.
        btn_dw_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                pos = position;
                // In area mode, the tap asks for the tapped area's sub-areas with isAccess and
                // isSelect both false.
                if (!isUnit) {
                    EntityListRequest<ProvinceBeans> request = new EntityListRequest<>("http://api.sample.example/api/study/public/getCustomAreaList", RequestMethod.GET, ProvinceBeans.class);
                    request.setCancelSign("AreaActivity");
                    request.add("orgId", provinceBeanses.get(pos).id);
                    request.add("isAccess", false);
                    request.add("isSelect", false);
                    NoHttpUtils.getInstance().add(AreaActivity.this, "正在加载...", true, 0, request, new SimpleHttpListener<List<ProvinceBeans>>() {
                        @Override
                        public void onFailed(int what) {
                            super.onFailed(what);
                            HToast.error("请求失败，请重试");
                        }

                        @Override
                        public void onSucceed(int what, Result<List<ProvinceBeans>> result) {
                            // Records the chosen area id at this depth; AddCompanyActivity reads
                            // keys 0 to 3. It is written only after the sub-area request succeeds,
                            // and deeper keys are cleared here.
                            MyApplication.aresMap.put(flag, provinceBeanses.get(pos).id);
                            for (int i = flag + 1; i <= 3; i++) {
                                MyApplication.aresMap.remove(i);
                            }

                            // A null or empty result marks the tapped area as a leaf, which goes
                            // to the company query instead of another level.
                            List<ProvinceBeans> provinceBeans = result.getResult();
                            if (provinceBeans != null && provinceBeans.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Data", (Serializable) provinceBeans);
                                bundle.putString("Name", provinceBeanses.get(pos).name);
                                bundle.putLong("Id", provinceBeanses.get(pos).id);
                                // Example: on a screen with flag 1, a tapped area that has
                                // sub-areas sets key 1, removes keys 2 and 3, and opens a screen
                                // with flag 2 listing those sub-areas.
                                bundle.putInt("flag", flag + 1);
                                bundle.putString("typeId", typeId);
                                bundle.putBoolean("isShow", isShow);
                                Intent intent = new Intent(AreaActivity.this, AreaActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // The leaf screen receives id, name, typeId and isShow, but not
                                // flag.
                                Intent intent = new Intent(AreaActivity.this, QueryCompanyActivity.class);
                                intent.putExtra("Id", provinceBeanses.get(pos).id);
                                intent.putExtra("Name", provinceBeanses.get(pos).name);
                                intent.putExtra("typeId", typeId);
                                intent.putExtra("isShow", isShow);
                                startActivity(intent);
                            }
                        }
                    });

                } else {
                    // In unit mode, position indexes unitLists, which is the list the adapter
                    // shows after updateListView(unitLists, 1).
                    EventBus.getDefault().postSticky(new AppEvent(1004,
                            "" + unitLists.get(position).id, unitLists.get(position).name));
                    ActivityManager.getInstance().szdwExit();
                }

            }
        });
        // Mode 0 is used for the area list and mode 1 for unit results.
        adapter = new SortGroupMemberAdapter(this, provinceBeanses, 0);
        sortListView.setAdapter(adapter);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every keystroke, but only empty text has any effect.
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
        tv_search.setOnClickListener(this);
        tv_area_layout_go.setOnClickListener(this);
        KeyBoardUtils.closeKeybord(mClearEditText, AreaActivity.this);
    }

    /**
     * Only empty text does anything: it returns to area mode and shows the area list again.
     * Non-empty text leaves the list as it is until search is tapped.
     */
    private void filterData(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            isUnit = false;
            fl_unit_no_content.setVisibility(View.GONE);
            fl_unit_content.setVisibility(View.VISIBLE);
            adapter.updateListView(provinceBeanses, 0);
        }
    }

    @Override
    public View getContentView() {
        // Calling setTitle and hiding the title bar works here because BaseActivity looks up those
        // views before it calls getContentView.
        setTitle("所在单位");
        setTitleBarVisibility(View.GONE);
        View childContent = View.inflate(this, R.layout.activity_area, null);
        return childContent;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the base left button. tv_search and tv_area_layout_go had this
        // activity set as their listener in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:  //查询
                KeyBoardUtils.closeKeybord(mClearEditText, AreaActivity.this);
                 // searchText is stored before the emptiness check, so an empty tap also
                 // overwrites it.
                 searchText = mClearEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(searchText)) {
                    EntityRequest<QueryCompanyBean> request = new EntityRequest<>("http://api.sample.example/api/comp/queryCompany", RequestMethod.GET, QueryCompanyBean.class);
                    request.setCancelSign("AreaActivity");
                    request.add("areaCode", id);
                    request.add("key", searchText);
                    NoHttpUtils.getInstance().add(this, "正在加载...", true, 0, request, new SimpleHttpListener<QueryCompanyBean>() {
                        @Override
                        public void onFailed(int what) {
                            super.onFailed(what);
                            HToast.error(AreaActivity.this.getString(R.string.host_unknown));
                        }

                        @Override
                        public void onSucceed(int what, Result<QueryCompanyBean> result) {
                            QueryCompanyBean queryCompanyBean = result.getResult();
                            // This endpoint reports success with status 0. A null result or any
                            // other status shows the retry toast.
                            if (queryCompanyBean != null && queryCompanyBean.status == 0) {
                                if (queryCompanyBean.data != null && queryCompanyBean.data.size() > 0) {
                                    isUnit = true;
                                    unitLists.clear();
                                    for (QueryCompanyBean.DataBean unit : queryCompanyBean.data) {
                                        ProvinceBeans provinceBeans = new ProvinceBeans();
                                        provinceBeans.name = unit.companyName;
                                        provinceBeans.id = unit.id;
                                        unitLists.add(provinceBeans);
                                    }
                                    fl_unit_no_content.setVisibility(View.GONE);
                                    fl_unit_content.setVisibility(View.VISIBLE);
                                    adapter.updateListView(unitLists, 1);
                                } else {
                                    isUnit = false;
                                    // The checks run in order. At depth 1 the self-fill link is
                                    // hidden even when isShow is true. At other depths isShow
                                    // decides whether the link shows, with the longer hint.
                                    // Example: flag 2 with isShow true shows the link; flag 2 with
                                    // isShow false hides it.
                                    if (flag == 1) {
                                        tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确");
                                        tv_area_layout2.setGravity(Gravity.CENTER_HORIZONTAL);
                                        tv_area_layout_go.setVisibility(View.GONE);
                                    } else if (isShow) {
                                        tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确；如果没有符合您的单位信息，可以点击'自填单位'创建您的单位");
                                        tv_area_layout_go.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_area_layout2.setText("没有符合条件的单位，请检查关键字是否正确");
                                        tv_area_layout2.setGravity(Gravity.CENTER_HORIZONTAL);
                                        tv_area_layout_go.setVisibility(View.GONE);
                                    }
                                    // Swaps in the empty-result pane and hides the list.
                                    fl_unit_no_content.setVisibility(View.VISIBLE);
                                    fl_unit_content.setVisibility(View.GONE);
                                }
                            } else {
                                HToast.error("请求失败，请稍后重试");
                            }
                        }
                    });
                } else {
                    HToast.error(this.getString(R.string.query_company_isEmpty));
                }
                break;
            case R.id.tv_area_layout_go:
                Intent intent = new Intent(AreaActivity.this, AddCompanyActivity.class);
                intent.putExtra("Name", name);
                // AddCompanyActivity puts param into its name field with the cursor at the end.
                intent.putExtra("param", searchText);
                startActivity(intent);
                break;
        }
    }

}
