/*
 * Lets the user choose a job title from a list passed in as the "technical" extra and save it.
 * onCreate builds the ListView with a footer holding the save button. The item listener checks a
 * tapped unchecked entry and clears every other one. onClick finds the checked entries and calls
 * updateZC. On a "success" state, updateZC stores the chosen id and name under "zcid" and "zcname"
 * and then closes the screen.
 */
package com.milevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.milevex.bean.TechnicalBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;

import java.util.List;

/**
 * ClassName: EditTechnicalActivity
 * Description:  修改职称
 */
public class EditTechnicalActivity extends BaseActivity implements View.OnClickListener {

    private TechnicalAdapter mAdapter;
    /**
     * Backing list shared with the adapter; the selection lives in each entry's check flag.
     */
    private List<TechnicalBean.Technical> list;
    private PerferencesUtil perferencesUtil;
    private String userid;
    /**
     * Id and name of the title being saved. They are set just before updateZC and read back in its
     * success callback to write preferences.
     */
    private String zcSelectId;
    private String zcSelectName;
    @BindView(R.id.lv_technical)
    ListView lv_technical;

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        // The extra must be present and non-null. Its list is handed straight to the adapter, so
        // flag changes made here show up on the next redraw.
        TechnicalBean technical  = (TechnicalBean) getIntent().getExtras().getSerializable("technical");
        list = technical.getList();
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_technical_footer, null);
        // The footer is added as non-selectable, so taps on it do not reach the item listener, and
        // it is added before setAdapter, which older Android versions require. Its save button
        // gets its own click handler below.
        lv_technical.addFooterView(footerView, null, false);
        mAdapter = new TechnicalAdapter(list);
        lv_technical.setAdapter(mAdapter);
        LinearLayout ll_save_zc = (LinearLayout) footerView.findViewById(R.id.ll_save_zc);
        ll_save_zc.setOnClickListener(this);

        lv_technical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping an entry that is already checked changes nothing, so a title cannot be
                // unchecked by tapping it again. Example: with entry 2 checked, tapping entry 0
                // checks 0 and clears 2.
                if (!list.get(i).getIsCheck()) {
                    list.get(i).setIsCheck(true);
                    for (int j = 0; j < list.size(); j++) {
                        if (j != i)
                            list.get(j).setIsCheck(false);
                    }

                }
                // Redraws the rows so the check images follow the new flags.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_save_zc:
                boolean flag = false;
                // Each checked entry triggers setLoad(0) and a request, and the selection fields
                // hold the last one reached. If none is checked, an info toast asks for a
                // selection instead.
                for(TechnicalBean.Technical t: list){
                    if(t.getIsCheck()){
                        flag = true;
                        setLoad(0);
                        zcSelectId = t.getId();
                        zcSelectName = t.getSpecialty();
                        updateZC(userid,zcSelectId);
                    }
                }
                if(!flag){
                    ToastUtils.info(getString(R.string.no_select_zy));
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
        setTitle("修改职称");
        View childContent = View.inflate(this, R.layout.activity_edit_technical, null);
        return childContent;
    }

    private void updateZC(String userid, String zcSelectId) {
        String url = "http://api.edu-service.example/api/user/updateUserbasicInfo";
        // Built without an explicit RequestMethod, unlike the password and sex requests, so
        // EntityRequest's default method applies.
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(url, JSONObject.class);
        request.setCancelSign("");
        request.add("Id", userid);
        request.add("Title", zcSelectId);
        NoHttpUtils.getInstance().add(this, "正在修改职称...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int i, Result<JSONObject> result) {
                JSONObject jsonObject = result.getResult();

                if (jsonObject != null) {
                    String state = jsonObject.getString("state");
                    String errmsg = jsonObject.getString("info");
                    if ("success".equals(state)) {
                        // Both preferences are written only on the success state, and the saved
                        // name comes from the field rather than from the response.
                        perferencesUtil.saveString("zcid", zcSelectId);
                        perferencesUtil.saveString("zcname", zcSelectName);
                        ToastUtils.success(errmsg);
                        finish();
                    } else if ("fail".contains(state)) {
                        ToastUtils.error(errmsg);
                    }
                } else {
                    // A null parsed result shows a fixed failure message and keeps the screen
                    // open.
                    ToastUtils.error("修改职称失败！");
                }


            }

            @Override
            public void onFailed(int i) {
                // Transport failures show the host-unknown message; the selection stays as it was
                // so the user can save again.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    class TechnicalAdapter extends BaseAdapter {

        private List<TechnicalBean.Technical> list;

        public TechnicalAdapter(List<TechnicalBean.Technical> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled. A new row is inflated only when no view is passed in, and its
            // ViewHolder stores itself as that view's tag for later reuse.
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(view);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.tv_technical_name.setText(list.get(i).getSpecialty());
            // Unlike the person-type screen, the check image stays visible here and shows the
            // selected or unselected drawable for each row.
            if (list.get(i).getIsCheck()) {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_select);
            } else {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_unselect);
            }
            return view;
        }

        class ViewHolder {
            TextView tv_technical_name;
            ImageView iv_technical;

            public ViewHolder(View view) {
                tv_technical_name = (TextView) view.findViewById(R.id.tv_technical_name);
                iv_technical = (ImageView) view.findViewById(R.id.iv_technical);
                view.setTag(this);
            }
        }
    }
}
