/*
 * Lists person types from the shared MyApplication.personTyes list and marks the one whose Id
 * matches the "id" extra. Tapping a row calls getZY with that type's Id and name. getZY fetches
 * the specialties for the type, replaces the shared MyApplication.specialtys list with them, and
 * opens EditZYActivity with the current specialty id from preferences. The adapter draws each row
 * from the same list that init marked.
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
import com.milevex.bean.PersonType;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ToastUtils;

import java.util.List;

/**
 * 人员类别列表
 */

public class EditRYLBActivity extends BaseActivity {

    @BindView(R.id.lv_personType)
    ListView lv_personType;
    private List<PersonType.ListBean> rylblists;
    private RYLBAdapter tylbAdapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is available when init runs; the launching intent must
        // carry extras.
        id = getIntent().getExtras().getString("id");
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void init() {
        // This list is shared, not copied, so the IsCheck flags set below stay on the shared beans
        // after this screen closes.
        rylblists = MyApplication.personTyes;
        for (PersonType.ListBean rylbbean : rylblists) {
            // An empty or null id clears every mark; otherwise only entries whose Id equals id are
            // marked, so duplicate Ids would all be marked.
            if (!TextUtils.isEmpty(id)) {
                if (rylbbean.Id.equals(id)) {
                    rylbbean.IsCheck = true;
                } else {
                    rylbbean.IsCheck = false;
                }
            } else {
                rylbbean.IsCheck = false;
            }
        }
        tylbAdapter = new RYLBAdapter(rylblists);
        lv_personType.setAdapter(tylbAdapter);
        lv_personType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // The tap position indexes rylblists, the same list the adapter displays, so the
                // row and the bean always match.
                getZY(rylblists.get(position).Id, rylblists.get(position).Specialty);
            }
        });
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("人员类别");
        View childContent = View.inflate(this, R.layout.activity_edit_persontype, null);
        return childContent;
    }

    class RYLBAdapter extends BaseAdapter {
        private List<PersonType.ListBean> list;

        public RYLBAdapter(List<PersonType.ListBean> list) {
            super();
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
            // A holder is created only for a newly inflated row; its constructor stores itself as
            // the row's tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.lv_technical_item, null);
                holder = new ViewHolder(convertView);
            }
            // Reads the holder back from the tag, which works for both new and recycled rows.
            holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).Specialty);
            holder.iv_technical.setVisibility(View.GONE);
            // The background follows the IsCheck flag that init set.
            if (list.get(position).IsCheck) {
                holder.iv_technical
                        .setBackgroundResource(R.drawable.sex_check_box_select);
            } else {
                holder.iv_technical
                        .setBackgroundResource(R.drawable.sex_check_box_unselect);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_technical_name;
            ImageView iv_technical;

            public ViewHolder(View view) {
                tv_technical_name = (TextView) view
                        .findViewById(R.id.tv_technical_name);
                iv_technical = (ImageView) view.findViewById(R.id.iv_technical);
                view.setTag(this);
            }
        }
    }
    public void getZY(final String parentId, final String parentName) {
        // Requests the specialties of the tapped person type, passing its Id as parentId.
        EntityRequest<MajorOne> request = new EntityRequest<MajorOne>(Connect.INSTANCE.getGET_ZY(), MajorOne.class);
        request.setCancelSign("");
        request.add("parentId", parentId);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<MajorOne>() {
            @Override
            public void onSucceed(int what, Result<MajorOne> result) {
                MajorOne majorOne = result.getResult();
                // Continues only with a non-empty list; a null result, a null list or an empty
                // list all show the error toast instead.
                if (majorOne != null && majorOne.List != null && majorOne.List.size() > 0) {
                    // The shared list is cleared and refilled rather than replaced, so any other
                    // code that holds the same list object sees the new specialties.
                    MyApplication.specialtys.clear();
                    MyApplication.specialtys.addAll(majorOne.List);
                    Intent zyIntent = new Intent(EditRYLBActivity.this, EditZYActivity.class);
                    // Passes the saved "zyid" preference as the current selection, along with the
                    // tapped type's name and id and a flag set to true.
                    zyIntent.putExtra("id", perferencesUtil.getString("zyid", ""));
                    zyIntent.putExtra("personTypeName", parentName);
                    zyIntent.putExtra("personTypeId", parentId);
                    zyIntent.putExtra("flag", true);
                    startActivity(zyIntent);
                } else {
                    ToastUtils.error("获取专业失败！");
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
}
