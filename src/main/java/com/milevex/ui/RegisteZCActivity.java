/*
 * Shows the technical-title list held in MyApplication.technicalTitle and marks the entry whose Id
 * matches the "id" extra. Tapping a row posts a sticky AppEvent with code 1007 carrying that row's
 * Id and Specialty, then closes. init must run after super.onCreate because it uses the bound
 * lv_regist. ZCAdapter renders each title with a check box taken from IsCheck.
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
import com.milevex.bean.TechnicalTitle;
import com.milevex.mvp.BasePersenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册时选择职称页面
 */
public class RegisteZCActivity extends BaseActivity {
    @BindView(R.id.lv_regist)
    ListView lv_regist;
    /**
     * This is the shared MyApplication.technicalTitle list itself, so the IsCheck values written
     * in init are stored on those shared entries.
     */
    private List<TechnicalTitle.ListBean> zclists;
    private ZCAdapter zcAdapter;
    private String id;

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() is null when the intent has no extras, so the caller must supply them. An
        // empty or missing "id" clears every flag.
        id = getIntent().getExtras().getString("id");
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        zclists = MyApplication.technicalTitle;
        // With Ids "1", "2" and id "2", only the second entry ends up checked. Each Id must be
        // non-null whenever id is non-empty.
        for (TechnicalTitle.ListBean zc : zclists) {
            if (!TextUtils.isEmpty(id)) {
                if (zc.Id.equals(id)) {
                    zc.IsCheck = true;
                } else {
                    zc.IsCheck = false;
                }
            } else {
                zc.IsCheck = false;
            }
        }
        zcAdapter = new ZCAdapter(zclists);
        lv_regist.setAdapter(zcAdapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // The event is sticky, so it stays available to a subscriber that registers after
                // this activity is gone. position maps one-to-one onto zclists.
                EventBus.getDefault().postSticky(new AppEvent(1007, zclists.get(position).Id, zclists.get(position).Specialty));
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
        setTitle("职称");
        View childContent = View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        // Only a view with id rl_registe_man ends the screen here. Every click, matched or not, is
        // then passed on to BaseActivity.onClick.
        switch (v.getId()) {
            case R.id.rl_registe_man:
                finish();
                break;
        }
        super.onClick(v);
    }

    class ZCAdapter extends BaseAdapter {
        private List<TechnicalTitle.ListBean> list;

        public ZCAdapter(List<TechnicalTitle.ListBean> list) {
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
            // A recycled row already holds its ViewHolder as tag. Only a fresh inflate creates
            // one, and the ViewHolder constructor attaches itself as the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).Specialty);
            // Both states are set explicitly, so reused rows never keep a stale check mark.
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
