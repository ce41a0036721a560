/*
 * Second step of choosing a major. It lists the sub-majors that CheckInfoZYActivity stored in
 * CheckUserInfoActivity.zy2lists just before starting this screen. A tap marks the chosen entry
 * through its isCheck flag, redraws the rows, and returns RESULT_OK, which makes the first-level
 * screen close as well. Going back returns no OK result, so the first-level screen stays open.
 * Rows are labelled with each entry's department name.
 */
package com.milevex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.bean.MajorBean;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 专业二级界面
 */
public class CheckInfoZY2Activity extends BaseActivity{
    @ViewInject(R.id.lv_regist) private ListView lv_regist;
    private List<MajorBean.Major> zy2lists;
    private ZY2Adapter zy2Adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    
    private void init() {
        // Same list object the first-level screen filled, with its flags already restored from
        // zy2id there.
        zy2lists = CheckUserInfoActivity.zy2lists;
        zy2Adapter=new ZY2Adapter(zy2lists);
        lv_regist.setAdapter(zy2Adapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                    long arg3) {
                // Only the tapped entry is checked, and all others are cleared.
                for (MajorBean.Major zy2 : zy2lists) {
                    // Compared by reference rather than by id or name, so two entries with
                    // identical fields are still told apart.
                    if(zy2 == zy2lists.get(position)){
                        zy2.setIsCheck(true);
                    }else{
                        zy2.setIsCheck(false);
                    }
                }
                zy2Adapter.notifyDataSetChanged();
                // CheckInfoZYActivity finishes itself when it gets RESULT_OK for request code
                // SUCCESS_GREZY2_CODE, so both steps close together.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    
    @Override
    public void clickLeftButton() {
        // finish without setResult yields RESULT_CANCELED, so only this screen closes and the
        // first-level list stays available.
        finish();
    }
    
    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public View getContentView() {
        // Same title as the first-level screen; only the analytics page names tell the two apart.
        setTitle("专业");
        View childContent=View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("完善专业二级");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善专业二级");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Reads the shared sub-major list on every call, so flag changes show after
     * notifyDataSetChanged.
     */
    class ZY2Adapter extends BaseAdapter{
        private List<MajorBean.Major> list;
        
        public ZY2Adapter(List<MajorBean.Major> list) {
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
            // Rows are reused when offered; a new row gets its holder attached as its tag.
            if(convertView==null){
                convertView=View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            // Sub-majors are labelled with getDepartName, while the first level uses getSpecialty.
            holder.tv_technical_name.setText(list.get(position).getDepartName());
            // Both branches set the image, so a reused row never shows a stale checkbox.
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
