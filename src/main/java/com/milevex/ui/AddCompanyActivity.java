/*
 * Screen for entering a company by hand under a region chain. The province comes from the
 * launching intent, and city, county and rural levels are then picked one at a time. Tapping a
 * level row loads the areas under the parent id and opens AreaActivity with a flag: 1040 for city,
 * 1041 for county, 1042 for rural. onEventMainThread applies AppEvents of those types, setting
 * that level's id and clearing the levels below it. Saving posts the name and chosen ids, then
 * sends a sticky 1004 event and calls szdwExit.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.bean.AppEvent;
import com.milevex.bean.ProvinceBeans;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自填单位
 */
public class AddCompanyActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText et_unit_name;
    /**
     * An empty string means the level has not been chosen; the click and save checks test for
     * exactly that.
     */
    private String provinceId = "";
    private String cityId = "";
    private String countyId = "";
    private String ruralId = "";
    private TextView tv_szdw_sheng;
    private TextView tv_szdw_shi;
    private TextView tv_szdw_xian;
    private TextView tv_szdw_xiang;
    private String provinceName;
    private LinearLayout ll_save_company;
    private RelativeLayout rl_szdw_shi;
    private RelativeLayout rl_szdw_xian;
    private RelativeLayout rl_szdw_xiang;
    private String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // provinceName must be set before getContentView runs, because that method copies it into
        // the province label.
        provinceName = getIntent().getExtras().getString("provinceName", "");
        param = getIntent().getExtras().getString("param", "");
        // getLong defaults to 0, so a missing id becomes the string "0" rather than an empty
        // string.
        provinceId = getIntent().getExtras().getLong("id", 0) + "";
        super.onCreate(savedInstanceState);
        // Registering here lets the szdwExit call after a successful save close this screen as
        // well.
        ActivityManager.getInstance().addSZDWActivity(this);
        if (!TextUtils.isEmpty(param)) {
            // et_unit_name is assigned in getContentView, so the prefill has to come after
            // super.onCreate; the cursor is moved to the end of the text.
            et_unit_name.setText(param);
            et_unit_name.setSelection(param.length());
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter; this screen sends its requests directly through NoHttpUtils.
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_szdw_shi:
                // The city list is keyed by the province id, and flag 1040 matches the event
                // branch that sets cityId.
                getData(provinceId, "选择市", 1040);
                break;
            case R.id.rl_szdw_xian:
                if (!TextUtils.isEmpty(cityId)) {
                    getData(cityId, "选择县", 1041);
                } else {
                    ToastUtils.normal("请选择市");
                }
                break;
            case R.id.rl_szdw_xiang:
                // Rural needs both city and county; the higher missing level is reported first.
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.normal("请选择市");
                    return;
                }
                if (TextUtils.isEmpty(countyId)) {
                    ToastUtils.normal("请选择县");
                    return;
                }
                getData(countyId, "选择乡", 1042);
                break;
            case R.id.ll_save_company:
                KeyBoardUtils.closeKeybord(et_unit_name, this);
                // Declared final so the success callback can put the name into the 1004 event.
                final String uintName = et_unit_name.getText().toString().trim();
                if (TextUtils.isEmpty(uintName)) {
                    ToastUtils.normal("单位名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(provinceId)) {
                    ToastUtils.normal("操作有误，请重新打开选择所在单位页面");
                    return;
                }
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.normal("请选择市");
                    return;
                }
                // County and rural are optional and are only added when chosen. type 0 and
                // isYunNanFaZhi false are always sent.
                EntityRequest request = new EntityRequest(Connect.INSTANCE.getSAVE_UNIT(), RequestMethod.POST, JSONObject.class);
                request.setCancelSign("AddCompanyActivity");
                request.add("companyName", uintName);
                request.add("province", provinceId);
                request.add("city", cityId);
                request.add("type", 0);
                request.add("isYunNanFaZhi", false);
                if (!TextUtils.isEmpty(countyId)) {
                    request.add("county", countyId);
                }
                if (!TextUtils.isEmpty(ruralId)) {
                    request.add("rural", ruralId);
                }
                NoHttpUtils.getInstance().add(AddCompanyActivity.this, "正在加载...", true, 0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> response) {
                        try {
                            JSONObject object = response.getResult();
                            // A missing status unboxes a null Integer and throws, and the catch
                            // below shows the same failure toast as a non-200 status.
                            if (object.getInteger("status") == 200) {
                                String result = object.getString("msg");
                                // The new id is read from the data string, which is parsed as its
                                // own JSON object, and then turned into a string for the event.
                                String id = JSON.parseObject(object.getString("data")).getLong("id") + "";
                                ToastUtils.success(result);
                                // Posted sticky so that a subscriber that registers later still
                                // gets event type 1004 with the new id and name.
                                EventBus.getDefault().postSticky(new AppEvent(1004, id, uintName));
                                ActivityManager.getInstance().szdwExit();
                            } else {
                                ToastUtils.error("添加失败");
                            }
                        } catch (Exception e) {
                            ToastUtils.error("添加失败");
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
                break;
            default:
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
        setBtSaveUser(View.VISIBLE);
        // The base save button is reused here as a reset button.
        bt_save_user.setText("重置");
        bt_save_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset keeps the province and the typed name, and clears only city, county and
                // rural along with their labels.
                cityId = "";
                tv_szdw_shi.setText("请选择");
                countyId = "";
                tv_szdw_xian.setText("请选择");
                ruralId = "";
                tv_szdw_xiang.setText("请选择");
            }
        });
        View childContent = View.inflate(this, R.layout.activity_add_unit, null);

        et_unit_name = (ClearEditText) childContent.findViewById(R.id.et_unit_name);
        tv_szdw_sheng = (TextView) childContent.findViewById(R.id.tv_szdw_sheng);
        tv_szdw_shi = (TextView) childContent.findViewById(R.id.tv_szdw_shi);
        tv_szdw_xian = (TextView) childContent.findViewById(R.id.tv_szdw_xian);
        tv_szdw_xiang = (TextView) childContent.findViewById(R.id.tv_szdw_xiang);
        ll_save_company = (LinearLayout) childContent.findViewById(R.id.ll_save_company);
        rl_szdw_shi = (RelativeLayout) childContent.findViewById(R.id.rl_szdw_shi);
        rl_szdw_xian = (RelativeLayout) childContent.findViewById(R.id.rl_szdw_xian);
        rl_szdw_xiang = (RelativeLayout) childContent.findViewById(R.id.rl_szdw_xiang);
        ll_save_company.setOnClickListener(this);
        rl_szdw_shi.setOnClickListener(this);
        rl_szdw_xian.setOnClickListener(this);
        rl_szdw_xiang.setOnClickListener(this);
        tv_szdw_sheng.setText(provinceName);
        KeyBoardUtils.closeKeybord(et_unit_name, this);
        return childContent;
    }


    /**
     * 选择单位页面查询
     */
    private void getData(String id, final String name, final int flag) {
        // Loads the children of the given area id. On a non-empty result it opens AreaActivity
        // with the list, a title and the flag that the returned event will carry.
        EntityListRequest request = new EntityListRequest(Connect.INSTANCE.getGET_AREA(), RequestMethod.GET, ProvinceBeans.class);
        request.setCancelSign("AreaActivity");
        request.add("orgId", id);
        request.add("isAccess", false);
        request.add("isSelect", false);
        NoHttpUtils.getInstance().add(AddCompanyActivity.this, "正在加载...", true, 0, request, new HttpListener<List<ProvinceBeans>>() {
            @Override
            public void onSucceed(int what, Result<List<ProvinceBeans>> response) {
                List<ProvinceBeans> provinceBeans = response.getResult();
                // A null or empty list means there is nothing below this parent, so no picker
                // opens.
                if (provinceBeans == null || provinceBeans.size() <= 0) {
                    ToastUtils.error("没有数据显示！");
                } else {
                    Bundle bundle = new Bundle();
                    // Cast so the list fits in the bundle; a list type that is not Serializable
                    // would throw ClassCastException here.
                    bundle.putSerializable("Data", (Serializable) provinceBeans);
                    bundle.putString("Name", name);
                    bundle.putInt("flag", flag);
                    Intent intent = new Intent(AddCompanyActivity.this, AreaActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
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
    }

    @Subscribe
    public void onEventMainThread(AppEvent eventStatus) {
        // The event type is the flag that was passed to getData.
        int flag = eventStatus.getType();
        switch (flag) {
            case 1040:
                // A new city makes any chosen county and rural invalid, so both are cleared and
                // their labels reset.
                this.cityId = eventStatus.id;
                tv_szdw_shi.setText(eventStatus.name);
                countyId = "";
                tv_szdw_xian.setText("请选择");
                ruralId = "";
                tv_szdw_xiang.setText("请选择");
                break;
            case 1041:
                // A new county clears only the rural level below it.
                this.countyId = eventStatus.id;
                tv_szdw_xian.setText(eventStatus.name);
                ruralId = "";
                tv_szdw_xiang.setText("请选择");
                break;
            case 1042:
                this.ruralId = eventStatus.id;
                tv_szdw_xiang.setText(eventStatus.name);
                break;
            default:
                break;
        }
    }

    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // The page start here is paired with onPageEnd in onPause so the time on this page is
        // measured.
        MobclickAgent.onPageStart("自填单位");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自填单位");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching this finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
