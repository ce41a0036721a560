/*
 * Shows the second-level major list held in MyApplication.specialtytwos and marks the entry whose
 * Id matches the "childId" extra. Tapping a row posts a sticky AppEvent with code 1006 that
 * carries the parentId and parentName from the intent plus that row's Id and DepartName. It then
 * sets RESULT_OK and closes. init uses the bound lv_regist, so it runs after super.onCreate.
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

import com.milevex.R;
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.bean.MajorTwo;
import com.milevex.mvp.BasePersenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册时选择专业页面
 */
public class RegisteZY2Activity extends BaseActivity {
    @BindView(R.id.lv_regist)
    ListView lv_regist;
    private List<MajorTwo.ListBean> zy2lists;
    private ZY2Adapter zy2Adapter;
    private String childId;
    /**
     * Together with parentId, this is forwarded unchanged into the event; neither is read anywhere
     * else.
     */
    private String parentName;
    private String parentId;

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras, or getExtras() returns null. The three keys are read
        // separately, and any of them may be absent, giving null.
        parentId = getIntent().getExtras().getString("parentId");
        parentName = getIntent().getExtras().getString("parentName");
        childId = getIntent().getExtras().getString("childId");
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        zy2lists = MyApplication.specialtytwos;
        // With Ids "10", "11" and childId "11", only the second entry is checked. A missing or
        // empty childId clears every flag. Each Id must be non-null when childId is set.
        for (MajorTwo.ListBean zy : zy2lists) {
            if (!TextUtils.isEmpty(childId)) {
                if (zy.Id.equals(childId)) {
                    zy.IsCheck = true;
                } else {
                    zy.IsCheck = false;
                }
            } else {
                zy.IsCheck = false;
            }
        }
        zy2Adapter = new ZY2Adapter(zy2lists);
        lv_regist.setAdapter(zy2Adapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // This is the five-argument AppEvent: parent id and name first, then the chosen
                // child's Id and DepartName. It is sticky, so a later subscriber still receives
                // it.
                EventBus.getDefault().postSticky(new AppEvent(1006, parentId, parentName, zy2lists.get(position).Id, zy2lists.get(position).DepartName));
                // A caller that started this screen for a result gets RESULT_OK only on a pick.
                // Leaving through clickLeftButton finishes without setting a result, which Android
                // reports as RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("专业");
        View childContent = View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }

    class ZY2Adapter extends BaseAdapter {
        private List<MajorTwo.ListBean> list;

        public ZY2Adapter(List<MajorTwo.ListBean> list) {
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
            // Only a fresh inflate gets a ViewHolder, whose constructor stores itself as the tag
            // read back below.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).DepartName);
            // Both states are set, so a recycled row never keeps the previous item's check mark.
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
                tv_technical_name = (TextView) view.findViewById(R.id.tv_technical_name);
                iv_technical = (ImageView) view.findViewById(R.id.iv_technical);
                view.setTag(this);
            }
        }
    }
}
