/*
 * First step of a two-level specialty picker. onCreate reads "id", "personTypeId",
 * "personTypeName" and "flag" from the intent extras. It marks the entry in
 * MyApplication.specialtys whose Id matches "id" and lists all entries through TechnicalAdapter.
 * Tapping a row calls getZY2 with that row's Id and name. On a non-empty response, getZY2 replaces
 * the contents of MyApplication.specialtytwos and starts EditZYTwoActivity for a result,
 * forwarding the parent id and name, the received extras and the "flag" value. This screen closes
 * only when that child returns RESULT_OK.
 */
package com.milevex.ui;

import android.content.Intent;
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

import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.MajorOne;
import com.milevex.bean.MajorTwo;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditZYActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lv_technical)
    ListView lv_technical;
    private List<MajorOne.ListBean> list;
    private TechnicalAdapter mAdapter;
    /**
     * getView appends a holder on every call, so this list grows with each row bind and can
     * contain the same holder several times.
     */
    private List<TechnicalAdapter.ViewHolder> ivlist = new ArrayList<TechnicalAdapter.ViewHolder>();//所有的ViewHolder
    private String id;
    /**
     * Not used here except to forward it unchanged to the second-level screen.
     */
    private boolean flag;
    private String personTypeId;
    private String personTypeName;
    /**
     * Matched in onActivityResult to recognise the return from EditZYTwoActivity.
     */
    private static final int SUCCESS_GREQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate. getString without a default yields null for
        // a missing "id", and TextUtils.isEmpty treats null and "" alike.
        id = getIntent().getExtras().getString("id");
        personTypeId = getIntent().getExtras().getString("personTypeId", "");
        personTypeName = getIntent().getExtras().getString("personTypeName", "");
        // getBoolean returns false when "flag" is absent.
        flag = getIntent().getExtras().getBoolean("flag");
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        // This is the application-wide list, so the IsCheck flags set below stay on those shared
        // entries.
        list = MyApplication.specialtys;
        for (MajorOne.ListBean zy : list) {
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

        mAdapter = new TechnicalAdapter(list);
        lv_technical.setAdapter(mAdapter);
        lv_technical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // The tapped row's Id and Specialty become the parent id and parent name for the
                // second-level request.
                getZY2(list.get(position).Id, list.get(position).Specialty);
            }
        });
    }


    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("修改专业");
        View childContent = View.inflate(this, R.layout.activity_edit_technical, null);
        return childContent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only an OK result closes this screen. Backing out of the child leaves this list open
            // for another choice.
            case SUCCESS_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * 获取专业二级
     */
    private void getZY2(final String parentId, final String parentName) {
        EntityRequest<MajorTwo> request = new EntityRequest<>(Connect.INSTANCE.getGET_ZY_TWO(), MajorTwo.class);
        request.setCancelSign("");
        request.add("parentId", parentId);
        NoHttpUtils.getInstance().add(this, "正在获取专业...",
                false, 0, request, new HttpListener<MajorTwo>() {
                    @Override
                    public void onSucceed(int what, Result<MajorTwo> response) {
                        MajorTwo majorTwo = response.getResult();
                        // A null result, a null List or an empty List all count as failure. In
                        // that case the second level is not opened.
                        if (majorTwo != null && majorTwo.List != null && majorTwo.List.size() > 0) {
                            // Clearing and refilling changes the shared list in place, so anything
                            // holding MyApplication.specialtytwos sees the new entries.
                            MyApplication.specialtytwos.clear();
                            MyApplication.specialtytwos.addAll(majorTwo.List);
                            Intent intent = new Intent(EditZYActivity.this, EditZYTwoActivity.class);
                            intent.putExtra("parentName", parentName);
                            intent.putExtra("parentId", parentId);
                            // The received "id" is forwarded under the key "Id".
                            intent.putExtra("Id", id);
                            intent.putExtra("flag", flag);
                            intent.putExtra("personTypeId", personTypeId);
                            intent.putExtra("personTypeName", personTypeName);
                            // Started for a result so that onActivityResult can close this screen
                            // once the child reports success.
                            startActivityForResult(intent, SUCCESS_GREQUEST_CODE);
                        } else {
                            ToastUtils.error("获取专业失败");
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

    class TechnicalAdapter extends BaseAdapter {
        private List<MajorOne.ListBean> list;

        public TechnicalAdapter(List<MajorOne.ListBean> list) {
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
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.lv_technical_item, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).Specialty);
            // The check icon is hidden on every row, so the background chosen below never shows.
            // Each row displays only the specialty name.
            holder.iv_technical.setVisibility(View.GONE);
            if (list.get(position).IsCheck) {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_select);

            } else {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_unselect);

            }
            // Adds to the activity's ivlist on every bind, including for recycled views.
            ivlist.add(holder);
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
