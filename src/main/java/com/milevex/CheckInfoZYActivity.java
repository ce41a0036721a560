/*
 * First step of choosing a major. It lists CheckUserInfoActivity.zylists and, on a tap, marks the
 * chosen entry and loads its sub-majors from the server's getMajorTwo endpoint, using the entry's
 * id as parentId. The reply arrives in handler, which parses it into MajorBean, stores the list in
 * CheckUserInfoActivity.zy2lists, restores the earlier sub-major check from zy2id and starts
 * CheckInfoZY2Activity for a result. When that screen returns RESULT_OK, this one finishes too.
 * Empty replies and network failures hide the loading view and show a host-error toast.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.bean.MajorBean;
import com.milevex.bean.TechnicalBean;
import com.milevex.util.GsonUtil;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PromptManager;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 专业界面
 */
public class CheckInfoZYActivity extends BaseActivity{
    /**
     * Request code for the sub-major screen; onActivityResult matches on it.
     */
    private final static  int SUCCESS_GREZY2_CODE = 1;
    @ViewInject(R.id.lv_regist) private ListView lv_regist;
    private List<TechnicalBean.Technical> zylists;
    private ZYAdapter zyAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    
    private void init() {
        // Shares the static list, so the flags set on a tap stay with CheckUserInfoActivity.
        zylists = CheckUserInfoActivity.zylists;
        zyAdapter=new ZYAdapter(zylists);
        lv_regist.setAdapter(zyAdapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                    long arg3) {
                // The loading view stays until handler receives 106 or 108.
                setLoad(View.VISIBLE);
                for (TechnicalBean.Technical zy : CheckUserInfoActivity.zylists) {
                    // Matched by specialty text, so every entry with the tapped entry's name is
                    // checked, and getSpecialty must be non-null for each entry.
                    if(zy.getSpecialty().equals(zylists.get(position).getSpecialty())){
                        zy.setIsCheck(true);
                    }else{
                         zy.setIsCheck(false);
                    }
                }
                zyAdapter.notifyDataSetChanged();
                // parentId is the tapped entry's id. The tap handler returns at once, and handler
                // opens the next screen when the reply arrives.
                NetWrokUtil.startSent("http://api.medstudy.example/api/user/getMajorTwo?parentId="+zylists.get(position).getId(), "", handler, getApplicationContext(), 1005);
            }
        });
    }
    
    @Override
    public void clickLeftButton() {
        finish();
    }
    
    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public View getContentView() {
        setTitle("专业");
        View childContent=View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }
    
    @Override
    public void onClick(View v) {
        // A tap on rl_registe_man closes the screen; all clicks then go on to BaseActivity.
        switch (v.getId()) {
        case R.id.rl_registe_man:
            finish();
            break;
        }
        super.onClick(v);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SUCCESS_GREZY2_CODE:
            // Only RESULT_OK closes this screen. After a back press on the sub-major screen the
            // user can pick another major here.
            if(resultCode==RESULT_OK){
                finish();
            }
            break;

        default:
            break;
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("完善专业一级");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善专业一级");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Created on the activity's thread with no Looper argument, so its branches may update views
     * and start activities.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // request answered
            case 106:
                setLoad(View.GONE);
                // Used only by the empty-reply branch below.
                Message message=Message.obtain();
                final String object = msg.getData().getString("data");
                if(!TextUtils.isEmpty(object)){
                    // The parsed bean must hold a list, since the loop below iterates it.
                    MajorBean majorBean=(MajorBean) GsonUtil.json2Object(object,MajorBean.class);
                    // Replaces any earlier sub-major list, so the sub-major screen always shows
                    // the children of the latest tap.
                    CheckUserInfoActivity.zy2lists=majorBean.getList();
                    for (MajorBean.Major majors : CheckUserInfoActivity.zy2lists) {
                        // Checked state is restored from zy2id. If zy2id is empty, nothing is
                        // checked. Otherwise the entry whose id equals zy2id is checked.
                        if(TextUtils.isEmpty(CheckUserInfoActivity.zy2id)){
                            majors.setIsCheck(false);
                        }else{
                            if(CheckUserInfoActivity.zy2id.equals(majors.getId())){
                            majors.setIsCheck(true);
                            }else{
                                majors.setIsCheck(false);
                            }
                        }
                    }
                    // Started only after zy2lists is set, because CheckInfoZY2Activity reads that
                    // field in init.
                    Intent zy2Intent=new Intent(CheckInfoZYActivity.this,CheckInfoZY2Activity.class);
                    startActivityForResult(zy2Intent, SUCCESS_GREZY2_CODE);
                }else{
                    // An empty reply is turned into a 108 and sent back to this same handler, so
                    // it ends with the same toast as a network failure.
                    message.what=108;
                    sendMessage(message);
                }
                break;
            // network failure
            case 108:
                setLoad(View.GONE);
                PromptManager.showToast(CheckInfoZYActivity.this, R.string.host_unknown, R.drawable.false_prompt);
                break;
            }
        };
    };
    
    class ZYAdapter extends BaseAdapter{
        private List<TechnicalBean.Technical> list;
        
        public ZYAdapter(List<TechnicalBean.Technical> list) {
            this.list=list;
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
            // Inflates a row only when no recycled one is offered; the holder constructor tags the
            // row with itself.
            if(convertView==null){
                convertView=View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            // Rows show getSpecialty, the same text used for matching in the tap handler.
            holder.tv_technical_name.setText(list.get(position).getSpecialty());
            // Setting the image in both branches keeps reused rows from carrying an earlier
            // checkbox state.
            if(list.get(position).getIsCheck()){
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_select);
            }else{
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_unselect);
            }
            
            return convertView;
        }
        
        class ViewHolder{
            TextView tv_technical_name;
            ImageView iv_technical;
            
            public ViewHolder(View view) {
                this.tv_technical_name=(TextView) view.findViewById(R.id.tv_technical_name);
                this.iv_technical=(ImageView) view.findViewById(R.id.iv_technical);
                view.setTag(this);
            }
        }
        
    }
}
