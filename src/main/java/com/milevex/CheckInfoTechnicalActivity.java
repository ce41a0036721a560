/*
 * Lets the user pick one professional title from CheckUserInfoActivity.zclists and records the
 * pick by setting isCheck flags on those shared entries. init takes the list reference and binds
 * it to ZCAdapter. A tap marks the entries whose specialty text matches the tapped one, redraws
 * the rows, and closes the screen. Unlike the personnel-category screen, it leaves every other
 * field of CheckUserInfoActivity alone. The shared list must be filled before this screen starts.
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

import com.milevex.bean.TechnicalBean;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CheckInfoTechnicalActivity extends BaseActivity{
    @ViewInject(R.id.lv_regist) private ListView lv_regist;
    private List<TechnicalBean.Technical> zclists;
    private ZCAdapter zcAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    
    private void init() {
        // Same object as the static list, so the flags set below are visible to
        // CheckUserInfoActivity once this screen closes.
        zclists = CheckUserInfoActivity.zclists;
        zcAdapter=new ZCAdapter(zclists);
        lv_regist.setAdapter(zcAdapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                    long arg3) {
                for (TechnicalBean.Technical zc : CheckUserInfoActivity.zclists) {
                    // Matching is by display text, not by id. If two entries share a specialty,
                    // both end up checked. getSpecialty must be non-null for every entry.
                    if(zc.getSpecialty().equals(zclists.get(position).getSpecialty())){
                        zc.setIsCheck(true);
                    }else{
                        zc.setIsCheck(false);
                    }
                }
                // Redraw happens before finish, so the rows briefly show the new choice.
                zcAdapter.notifyDataSetChanged();
                finish();
            }
        });
    }
    
    @Override
    public void clickLeftButton() {
        // Back closes without touching any flags.
        finish();
    }
    
    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public View getContentView() {
        setTitle("职称");
        View childContent=View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }
    
    @Override
    public void onClick(View v) {
        // A tap on rl_registe_man also closes the screen. Every click, matched or not, is then
        // passed on to BaseActivity.
        switch (v.getId()) {
        case R.id.rl_registe_man:
            finish();
            break;
        }
        super.onClick(v);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("完善职称");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善职称");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Holds the shared list itself, so redraws reflect flag changes made in the tap handler.
     */
    class ZCAdapter extends BaseAdapter{
        private List<TechnicalBean.Technical> list;
        
        public ZCAdapter(List<TechnicalBean.Technical> list) {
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
            // A row is inflated only when no recycled one is offered; the holder constructor tags
            // the row with itself.
            if(convertView==null){
                convertView=View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).getSpecialty());
            // Setting the image in both branches stops recycled rows from keeping a stale
            // checkbox.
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
