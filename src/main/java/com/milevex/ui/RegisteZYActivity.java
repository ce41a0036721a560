/*
 * Shows a list of top-level specialty items and lets the user pick one to drill into its children.
 * It works on the shared list MyApplication.specialtys, and init sets IsCheck on it from the "id"
 * extra. A tap asks the server for that item's children by parentId. It copies them into
 * MyApplication.specialtytwos and opens RegisteZY2Activity for a result. When that screen returns
 * RESULT_OK, this one finishes too, so both leave the stack together.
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
import com.milevex.util.ToastUtils;

import java.util.List;

public class RegisteZYActivity extends BaseActivity {

    /**
     * Request code for RegisteZY2Activity. onActivityResult matches it to close this screen once
     * the child screen reports RESULT_OK.
     */
    private static final int SUCCESS_GREZY2_CODE = 1;

    @BindView(R.id.lv_regist)
    ListView lv_regist;

    /**
     * This is the same list object as MyApplication.specialtys, not a copy. The IsCheck flags
     * written in init are therefore seen by any other code that reads that shared list.
     */
    private List<MajorOne.ListBean> zylists;
    private ZYAdapter zyAdapter;
    /**
     * Id of the item to show as checked. When it is null or empty, no row is checked.
     */
    private String id;
    /**
     * Not used on this screen except to pass it on to RegisteZY2Activity.
     */
    private String childId;

    @Override
    public View getContentView() {
        setTitle("专业");
        View childContent = View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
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
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate. The starting intent must carry an extras
        // bundle, because getExtras() is dereferenced directly.
        id = getIntent().getExtras().getString("id");
        childId = getIntent().getExtras().getString("childId");
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Every item's IsCheck is rewritten here, so flags left over from an earlier visit are
        // cleared. For example, with id "5" and items whose Ids are "3" and "5", the flags become
        // false and true.
        zylists = MyApplication.specialtys;
        for (MajorOne.ListBean zylist : zylists) {
            if (!TextUtils.isEmpty(id)) {
                if (zylist.Id.equals(id)) {
                    zylist.IsCheck = true;
                } else {
                    zylist.IsCheck = false;
                }
            } else {
                zylist.IsCheck = false;
            }

        }
        // The adapter wraps the same list, so the flags set above are what it draws.
        zyAdapter = new ZYAdapter(zylists);
        lv_regist.setAdapter(zyAdapter);

        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's id parameter hides the field id. The request instead uses the
                // tapped row's Id as the parent, and its Specialty as the name shown on the next
                // screen. Tapping does not change any IsCheck flag.
                getZY2(zylists.get(position).Id,zylists.get(position).Specialty);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_registe_man:
                finish();
                break;
        }
        // super.onClick still runs after finish(), for every view id.
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SUCCESS_GREZY2_CODE is handled. A cancel or any other result from the child screen
        // leaves this list open.
        switch (requestCode) {
            case SUCCESS_GREZY2_CODE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    private void getZY2(String parentId,final String parentName) {
        EntityRequest<MajorTwo> request = new EntityRequest<>(Connect.INSTANCE.getGET_ZY_TWO(), MajorTwo.class);
        request.setCancelSign("");
        request.add("parentId", parentId);
        NoHttpUtils.getInstance().add(this, "正在获取专业...", false, 0, request, new HttpListener<MajorTwo>() {
            @Override
            public void onSucceed(int what, Result<MajorTwo> result) {
                MajorTwo majorTwo = result.getResult();
                // The next screen opens only when at least one child comes back. A null body, a
                // null list or an empty list shows an error toast and stays here.
                if (majorTwo != null && majorTwo.List != null && majorTwo.List.size() > 0) {
                    // Clear-then-addAll replaces the contents but keeps the same list object, so
                    // anything holding a reference to specialtytwos sees the new children.
                    MyApplication.specialtytwos.clear();
                    MyApplication.specialtytwos.addAll(majorTwo.List);
                    Intent intent = new Intent(RegisteZYActivity.this, RegisteZY2Activity.class);
                    intent.putExtra("parentName",parentName);
                    intent.putExtra("parentId",parentId);
                    intent.putExtra("childId",childId);
                    startActivityForResult(intent,SUCCESS_GREZY2_CODE);
                } else {
                    ToastUtils.error("获取专业失败");
                }

            }

            @Override
            public void onFailed(int what) {
                // Network or server failure only shows the host_unknown message; nothing is
                // navigated.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Draws each item's Specialty name with a checkbox image chosen by its IsCheck flag. The row
     * id is simply the position.
     */
    class ZYAdapter extends BaseAdapter {

        private List<MajorOne.ListBean> list;

        public ZYAdapter(List<MajorOne.ListBean> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A newly inflated row gets its ViewHolder, whose constructor stores itself as the
            // view's tag. The getTag call below then serves both new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).Specialty);
            // Both branches set the background, so a recycled row never keeps the check state of
            // the item it showed before.
            if (list.get(position).IsCheck) {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_select);
            }else {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_unselect);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_technical_name;
            ImageView iv_technical;

            public ViewHolder(View view) {
                tv_technical_name = (TextView) view.findViewById(R.id.tv_technical_name);
                iv_technical = (ImageView) view.findViewById(R.id.iv_technical);
                // Storing the holder as the tag is what lets getView find it again on reuse.
                view.setTag(this);
            }
        }
    }
}
