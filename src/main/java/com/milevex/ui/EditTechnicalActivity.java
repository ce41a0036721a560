/*
 * Shows the list of technical titles, marks the user's current one and saves a new one when a row
 * is tapped. onCreate takes the entries from MyApplication.technicalTitle and sets each entry's
 * IsCheck flag, so only the entry whose Id equals the "zcid" intent extra is marked. It then binds
 * the list to TechnicalAdapter. A row tap stores that row's Id and Specialty in fields and calls
 * updateZC, which sends the user id and the title id to the user-info update endpoint. On a
 * "success" state, the callback writes the id to "zcid" and the remembered name to "zcname" in
 * preferences, then closes the screen.
 */
package com.milevex.ui;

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
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.TechnicalTitle;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;

import java.util.List;

public class EditTechnicalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Injected by ButterKnife and used in onCreate right after super.onCreate returns.
     */
    @BindView(R.id.lv_technical)
    ListView lv_technical;
    private PerferencesUtil perferencesUtil;
    private List<TechnicalTitle.ListBean> list;
    private TechnicalAdapter mAdapter;
    private String userid;
    /**
     * Both are set by the last row tap. zcSelectName is read later in the success callback, not
     * passed to updateZC.
     */
    private String zcSelectId;
    private String zcSelectName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        String zcid = getIntent().getStringExtra("zcid");
        // Only the reference is taken, so the IsCheck flags changed below are written into the
        // application-wide list.
        list = MyApplication.technicalTitle;

        // Every entry is reset on each open. With a non-empty zcid, only the entry whose Id
        // matches is checked. For example, zcid "3" with Ids 1, 2, 3 checks only the third. An
        // empty or null zcid clears them all.
        for (TechnicalTitle.ListBean listBean : list) {
            if (!TextUtils.isEmpty(zcid)) {
                if (listBean.Id.equals(zcid)) {
                    listBean.IsCheck = true;
                } else {
                    listBean.IsCheck = false;
                }
            } else {
                listBean.IsCheck = false;
            }
        }
        mAdapter = new TechnicalAdapter(list);
        lv_technical.setAdapter(mAdapter);
        lv_technical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // A tap sends the update at once; there is no separate save button, and IsCheck is
                // not changed locally.
                zcSelectId = list.get(position).Id;
                zcSelectName = list.get(position).Specialty;
                updateZC(userid, zcSelectId);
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
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("修改职称");
        View childContent = View.inflate(this, R.layout.activity_edit_technical, null);
        return childContent;
    }

    /**
     * 修改职称
     */
    private void updateZC(String userid, final String zcid) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUPDATE_USER_INFO(), JSONObject.class);
        request.setCancelSign("");
        request.add("Id", userid);
        // The selected entry's Id is sent as the "Title" parameter, next to the user "Id".
        request.add("Title", zcid);
        NoHttpUtils.getInstance().add(this, "正在修改职称...",
                false, 0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> response) {
                        JSONObject jsonObject = response.getResult();
                        if (jsonObject != null) {
                            String state = jsonObject.getString("state");
                            String errmsg = jsonObject.getString("info");
                            if ("success".equals(state)) {
                                // Both the id and the display name are stored, so a later screen
                                // can show the name from preferences.
                                perferencesUtil.saveString("zcid", zcid);
                                perferencesUtil.saveString("zcname", zcSelectName);
                                ToastUtils.success(errmsg);
                                finish();
                            } else if ("fail".contains(state)) {
                                ToastUtils.error(errmsg);
                            }
                        } else {
                            // A null parsed result is treated as failure. Unlike the other
                            // screens, this callback has no try/catch around the parsing.
                            ToastUtils.error("修改职称失败！");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        ToastUtils.error(getString(R.string.host_unknown));

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
    }

    /**
     * Serves rows straight from the given list; getItemId uses the position as the row id.
     */
    class TechnicalAdapter extends BaseAdapter {
        private List<TechnicalTitle.ListBean> list;

        public TechnicalAdapter(List<TechnicalTitle.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A layout is inflated only when no recycled view is passed in. The ViewHolder
            // constructor stores itself as the view's tag, so the getTag call below works for both
            // new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.lv_technical_item, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).Specialty);
            // The icon background follows the entry's IsCheck flag as set in onCreate.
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

            public ViewHolder(View view) {
                tv_technical_name = view.findViewById(R.id.tv_technical_name);
                iv_technical = view.findViewById(R.id.iv_technical);
                view.setTag(this);

            }
        }

    }
}
