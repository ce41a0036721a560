/*
 * Shows the second-level specialties held in MyApplication.specialtytwos, ticks the one whose id
 * arrived in the intent, and sends a profile update when the user taps a row. onCreate sets the
 * fields from the extras, marks the matching entry and wires MajorAdapter and the tap handler.
 * updateZY posts the change. On a success state it saves the chosen ids and names to preferences,
 * then closes this screen and any open EditZYActivity and EditRYLBActivity. The flag extra decides
 * whether the person type is sent and saved as well.
 */
package com.milevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.MajorTwo;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;

import java.util.List;

/**
 * 修改专业页面
 */
public class EditZYTwoActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.lv_technical)
    ListView lv_technical;
    // 上级页面传递过来的数据
    private String personTypeId; // 人员类别id
    private String personTypeName;// 人员类别name
    private String parentName;// 专业name
    private String parentId; // 专业id
    /**
     * Id of the second-level specialty to show as selected; empty means none is ticked.
     */
    private String id;
    private PerferencesUtil perferencesUtil;
    private String userid;
    /**
     * When true, the person type is sent with the update and stored on success.
     */
    private boolean flag;
    private List<MajorTwo.ListBean> list;
    private MajorAdapter mAdapter;

    /**
     * Set on each tap and read later by the success callback, so it must hold the tapped row
     * before updateZY runs.
     */
    private String zyTwoId;

    private String zyTwoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The starting intent must carry an extras bundle; a missing key falls back to an empty
        // string, and flag falls back to false.
        personTypeId = getIntent().getExtras().getString("personTypeId", "");
        personTypeName = getIntent().getExtras().getString("personTypeName", "");
        parentId = getIntent().getExtras().getString("parentId", "");
        parentName = getIntent().getExtras().getString("parentName", "");
        id = getIntent().getExtras().getString("Id", "");
        flag = getIntent().getExtras().getBoolean("flag", false);

        super.onCreate(savedInstanceState);

        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        // This is the shared application list itself, not a copy, so the IsCheck changes below are
        // visible wherever that list is used.
        list = MyApplication.specialtytwos;
        // Only the entry whose Id equals id is ticked. For example, with id "7" and entries "3"
        // and "7", only the second is ticked. With an empty id, every entry is cleared.
        for (MajorTwo.ListBean zy : list) {
            if (!TextUtils.isEmpty(id)) {
                if (zy.Id.equals(id)) {
                    zy.IsCheck = true;
                } else {
                    zy.IsCheck = false;
                }
            } else {
                zy.IsCheck = false;
            }
        }
        mAdapter = new MajorAdapter(list);
        lv_technical.setAdapter(mAdapter);
        lv_technical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly because the adapter was built on the same
                // list.
                zyTwoId = list.get(position).Id;
                zyTwoName = list.get(position).DepartName;
                if (!TextUtils.isEmpty(zyTwoId) && !TextUtils.isEmpty(zyTwoName)) {
                    if (flag) {
                        updateZY(userid, personTypeId, parentId, zyTwoId);
                    } else {
                        // An empty person type is passed here, but updateZY adds personType only
                        // when flag is set, so it is never sent.
                        updateZY(userid, "", parentId, zyTwoId);
                    }
                } else {
                    ToastUtils.error(getString(R.string.no_select_ks));
                }
            }
        });
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        setTitle("修改专业");
        View childContent = View.inflate(this, R.layout.activity_edit_technical,
                null);
        return childContent;
    }

    /**
     * 修改专业
     */
    private void updateZY(String userId, final String personTypeId, final String parentId, final String zyTwoId) {
        // 创建请求对象
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(
                Connect.INSTANCE.getUPDATE_USER_INFO(), JSONObject.class);
        request.setCancelSign("");
        request.add("Id", userId);
        // The person type goes into the request only when flag is true; both specialty levels are
        // always sent.
        if (flag) {
            request.add("personType", personTypeId);
        }
        request.add("SpecialtyId2", zyTwoId);
        request.add("SpecialtyId1", parentId);
        NoHttpUtils.getInstance().add(this, "正在修改专业...", false, 0,
                request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, com.milevex.http.Result<JSONObject> result) {
                        JSONObject jsonObject = result.getResult();
                        if (jsonObject != null) {
                            // The info text is shown as the toast message in both the success and
                            // the failure case.
                            String state = jsonObject.getString("state");
                            String errmsg = jsonObject.getString("info");
                            if ("success".equals(state)) {
                                if (flag) {
                                    perferencesUtil.saveString("rylbid", personTypeId);
                                    // The name comes from the intent field, while the id comes
                                    // from the method parameter.
                                    perferencesUtil.saveString("rylbname", personTypeName);
                                }
                                // The first-level values come from the intent, and the
                                // second-level values come from the tapped row.
                                perferencesUtil.saveString("zyid", parentId);
                                perferencesUtil.saveString("zyname", parentName);
                                perferencesUtil.saveString("zyid2", zyTwoId);
                                perferencesUtil.saveString("zyname2", zyTwoName);
                                ToastUtils.success(errmsg);
                                // After this screen finishes, findActivity returns the earlier
                                // selection screens if they are still open, so the whole selection
                                // flow closes together.
                                finish();
                                Activity editZyActivity = AppApplication.findActivity(EditZYActivity.class);
                                if (editZyActivity != null) {
                                    editZyActivity.finish();
                                }
                                Activity editRYLBActivity = AppApplication.findActivity(EditRYLBActivity.class);
                                if (editRYLBActivity != null) {
                                    editRYLBActivity.finish();
                                }
                            } else if ("fail".contains(state)) {
                                ToastUtils.error(errmsg);
                            }
                        } else {
                            // A null result body counts as a failed update.
                            ToastUtils.error("修改专业失败！");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        // Reached when the request itself fails, not when the server rejects it.
                        ToastUtils.error(getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
    }

    /**
     * Renders each entry's DepartName and picks the checkbox image from its IsCheck flag.
     */
    class MajorAdapter extends BaseAdapter {
        private List<MajorTwo.ListBean> list;

        public MajorAdapter(List<MajorTwo.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no view is being recycled; its holder is created once
            // and reused through the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                // the holder attaches itself to the view as its tag
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The icon is hidden on every row, while its background is still updated to match
            // IsCheck.
            holder.iv_technical.setVisibility(View.GONE);
            holder.tv_technical_name.setText(list.get(position).DepartName);
            if (list.get(position).IsCheck) {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_select);
            } else {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_unselect);
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_technical_name;
            ImageView iv_technical;

            /**
             * Looks up both child views once and stores the holder as the view's tag, which
             * getView reads back.
             */
            public ViewHolder(View view) {
                tv_technical_name = (TextView) view.findViewById(R.id.tv_technical_name);
                iv_technical = (ImageView) view.findViewById(R.id.iv_technical);
                view.setTag(this);
            }
        }
    }
}
