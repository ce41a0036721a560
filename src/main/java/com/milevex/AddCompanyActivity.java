/*
 * Lets the user create their own unit when a search finds none. The area ids picked on earlier
 * screens are read from MyApplication.aresMap, and the entered name is posted to the save
 * endpoint. On success a sticky AppEvent 1004 carries the new id and name, and szdwExit is called
 * on the ActivityManager this screen registered with in onCreate.
 */
package com.milevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.SimpleHttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.ActivityManager;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PromptManager;
import com.lihaodong.toast.HToast;
import com.yanzhenjie.nohttp.RequestMethod;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能说明： 自填单位
 */

public class AddCompanyActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText et_unit_name;
    private LinearLayout ll_save_company;
    private String name;
    private String param;
    /**
     * Area ids start as empty strings. Any depth with no key in aresMap keeps its old value, so
     * all four are always sent, possibly blank.
     */
    private String provinceId = "";
    private String cityId = "";
    private String countyId = "";
    private String ruralId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and getExtras() must be non-null, so the starting
        // intent has to carry extras.
        name = getIntent().getExtras().getString("Name", "");
        param = getIntent().getExtras().getString("param", "");
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addSZDWActivity(this);
        // et_unit_name is assigned only inside getContentView, which BaseActivity calls during
        // super.onCreate, so this prefill must come after that call. Example: param "abc" fills
        // the field and puts the cursor at index 3, after the last character.
        if (!TextUtils.isEmpty(param)) {
            et_unit_name.setText(param);
            et_unit_name.setSelection(param.length());
        }
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_save_company:
                // Copies keys 0 to 3 into province, city, county and rural, and ignores any other
                // key. Example: aresMap {0:10, 1:20} gives province "10" and city "20", while
                // county and rural keep their earlier values.
                for (Integer key : MyApplication.aresMap.keySet()) {
                    switch (key) {
                        case 0:
                            provinceId = "" + String.valueOf(MyApplication.aresMap.get(0));
                            break;
                        case 1:
                            cityId = "" + String.valueOf(MyApplication.aresMap.get(1));
                            break;
                        case 2:
                            countyId = "" + String.valueOf(MyApplication.aresMap.get(2));
                            break;
                        case 3:
                            ruralId = "" + String.valueOf(MyApplication.aresMap.get(3));
                            break;
                    }

                }
                KeyBoardUtils.closeKeybord(et_unit_name, AddCompanyActivity.this);
                final String uintName = et_unit_name.getText().toString().trim();
                // A blank or whitespace-only name sends no request and shows a toast instead.
                if (!TextUtils.isEmpty(uintName)) {
                    EntityRequest<JSONObject> request = new EntityRequest<>("http://api.sample.example/api/company/save", RequestMethod.POST, JSONObject.class);
                    request.setCancelSign("AddCompanyActivity");
                    request.add("isYunNanFaZhi", true);
                    request.add("companyName", uintName);
                    request.add("province", provinceId);
                    request.add("city", cityId);
                    request.add("county", countyId);
                    request.add("rural", ruralId);
                    request.add("type", 0);
                    NoHttpUtils.getInstance().add(this, "正在加载...", true, 0, request, new SimpleHttpListener<JSONObject>() {
                        @Override
                        public void onFailed(int what) {
                            super.onFailed(what);
                            HToast.error("请求失败，请重试");
                        }

                        @Override
                        public void onSucceed(int what, Result<JSONObject> result) {
                            try {
                                JSONObject data = result.getResult();
                                // getInteger returns an Integer. A missing status, or a null
                                // result, throws here, and the catch turns that into the same
                                // failure toast as a non-200 status.
                                if (data.getInteger("status") == 200) {
                                    String msg = data.getString("msg");
                                    // The data field holds JSON text, so it is parsed again to
                                    // reach its id, which becomes a string for the event.
                                    String id = "" + JSON.parseObject(data.getString("data")).getLong("id");
                                    HToast.success(msg);
                                    // Sticky posting keeps the event for subscribers that register
                                    // after it is sent. AreaActivity posts the same code 1004 when
                                    // a listed unit is picked.
                                    EventBus.getDefault().postSticky(new AppEvent(1004, id, uintName));
                                    ActivityManager.getInstance().szdwExit();
                                } else {
                                    HToast.error("添加失败");
                                }
                            } catch (Exception e) {
                                HToast.error("添加失败");
                            }
                        }
                    });
                } else {
                    PromptManager.showToast(this, R.string.query_company_isEmpty, R.drawable.false_prompt);
                }
                break;
        }
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("自填单位");
        View childContent = View.inflate(this, R.layout.activity_add_unit, null);
        et_unit_name = (ClearEditText) childContent.findViewById(R.id.et_unit_name);
        ll_save_company = (LinearLayout) childContent.findViewById(R.id.ll_save_company);
        ll_save_company.setOnClickListener(this);
        KeyBoardUtils.closeKeybord(et_unit_name, AddCompanyActivity.this);
        return childContent;
    }


}
