/*
 * Shows the credential types held in MyApplication.credentialsTypes and marks the one whose
 * paramenterId matches the "id" extra. Tapping a row posts a sticky AppEvent with code 1002
 * carrying that row's paramenterId and name, then closes. The start helper launches the screen
 * with the extra already set. init uses the bound lv_regist, so it runs after super.onCreate.
 */
package com.milevex.ui;

import android.content.Context;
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
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.bean.CredentialsType;
import com.milevex.mvp.BasePersenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面选择证件类型
 */
public class RegisteZJLXActivity extends BaseActivity {
    @BindView(R.id.lv_regist)
    ListView lv_regist;
    /**
     * This is the shared list from MyApplication, so isCheck values set in init persist on those
     * objects.
     */
    private List<CredentialsType> credentialsTypes;
    private ZJLXAdapter zjlxAdapter;
    /**
     * 证件类型的Id
     */
    private String id;

    /**
     * putExtra stores "id" even when it is null, so launches through this helper always have a
     * non-null extras bundle for onCreate.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, RegisteZJLXActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Launches that skip start must still attach extras, or getExtras() returns null here.
        id = getIntent().getExtras().getString("id");
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        credentialsTypes = MyApplication.credentialsTypes;
        // Flags are cleared for an empty id. Each entry's paramenterId must be non-null,
        // because equals is called on it.
        for (CredentialsType credentialsType : credentialsTypes) {
            if (!TextUtils.isEmpty(id) && credentialsType.paramenterId.equals(id)) {
                credentialsType.isCheck = true;
            } else {
                credentialsType.isCheck = false;
            }
        }
        zjlxAdapter = new ZJLXAdapter(credentialsTypes);
        lv_regist.setAdapter(zjlxAdapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // The event is sticky, so a subscriber registering after this screen finishes
                // still receives it. The row's paramenterId is sent as the id and its name as the
                // label.
                EventBus.getDefault().postSticky(new AppEvent(1002, credentialsTypes.get(position).paramenterId, credentialsTypes.get(position).name));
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
        setTitle("证件类型");
        View childContent = View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        // Only a view with id rl_registe_man closes the screen. All clicks then continue to
        // BaseActivity.onClick.
        switch (v.getId()) {
            case R.id.rl_registe_man:
                finish();
                break;
        }
        super.onClick(v);
    }

    class ZJLXAdapter extends BaseAdapter {
        private List<CredentialsType> list;

        public ZJLXAdapter(List<CredentialsType> list) {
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
            // Only newly inflated rows build a ViewHolder, and it stores itself as the tag that
            // getTag reads back below.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).name);
            // Both branches set a drawable, so a reused row always reflects its current item.
            if (list.get(position).isCheck) {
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
