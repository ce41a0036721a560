/*
 * Shows the personnel-category list held in CheckUserInfoActivity.rylblists as a single-choice
 * list and writes the choice back into that same shared list. init takes the list reference, hands
 * it to RYLBAdapter and registers a tap handler. A tap sets the isCheck flags by id, redraws the
 * rows, clears the major selections stored as static fields on CheckUserInfoActivity, and closes
 * the screen. The adapter only reads the flags, so the selection lives in the shared entry
 * objects. CheckUserInfoActivity.rylblists must be filled before this screen starts.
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

public class CheckInfoRYLBActivity extends BaseActivity{
    /**
     * Filled through the ViewInject annotation; it must be non-null by the time init runs, since
     * init sets its adapter and listener.
     */
    @ViewInject(R.id.lv_regist) private ListView lv_regist;
    private List<TechnicalBean.Technical> rylblists;
    private RYLBAdapter tylbAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Copies the reference, not the list, so the flags set on these entries are what
        // CheckUserInfoActivity sees after this screen closes.
        rylblists = CheckUserInfoActivity.rylblists;
        tylbAdapter=new RYLBAdapter(rylblists);
        lv_regist.setAdapter(tylbAdapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                    long arg3) {
                // Every entry is reset first, so only entries whose id equals the tapped id end
                // up checked. The tapped entry always matches itself.
                for (TechnicalBean.Technical rylbbean : CheckUserInfoActivity.rylblists) {
                    // Each entry's id must be non-null because equals is called on it. Example:
                    // tapping position 2, whose id is X, checks every entry with id X and clears
                    // the rest.
                    if(rylbbean.getId().equals(rylblists.get(position).getId())){
                        rylbbean.setIsCheck(true);
                    }else{
                        rylbbean.setIsCheck(false);
                    }
                }
                // Redraws the rows from the new flags before the screen closes.
                tylbAdapter.notifyDataSetChanged();
                // a new personnel category resets the chosen majors
                CheckUserInfoActivity.zy="";
                CheckUserInfoActivity.zyid="";
                CheckUserInfoActivity.zy2="";
                CheckUserInfoActivity.zy2id="";
                // CheckInfoZYActivity hands CheckUserInfoActivity.zylists to an adapter whose
                // getCount calls size, so that list has to be set again before the major screen
                // opens.
                CheckUserInfoActivity.zylists=null;
                CheckUserInfoActivity.zy2lists=null;
                finish();
            }
        });
    }
    
    @Override
    public void clickLeftButton() {
        // Back closes the screen and leaves the flags and the major fields untouched.
        finish();
    }
    
    @Override
    protected BasePersenter createPresent() {
        // No presenter; the screen works on the shared static lists directly.
        return null;
    }

    @Override
    public View getContentView() {
        setTitle("人员类别");
        // Same list layout as the other selection screens; it supplies lv_regist.
        View childContent=View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics visit
        // is paired.
        MobclickAgent.onPageStart("完善人员类别");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善人员类别");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Reads the list it was given on every call, so changed flags show after notifyDataSetChanged
     * without a new adapter.
     */
    class RYLBAdapter extends BaseAdapter{
        private List<TechnicalBean.Technical> list;
        
        public RYLBAdapter(List<TechnicalBean.Technical> list) {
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
            // Position doubles as the row id; the tap handler works from position, not from this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when none is passed in.
            if(convertView==null){
                convertView=View.inflate(getApplicationContext(), R.layout.lv_technical_item, null);
                // The holder is not kept here because its constructor stores itself as the view's
                // tag, which the next line reads back.
                new ViewHolder(convertView);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).getSpecialty());
            // Both branches set the image, so a recycled row never keeps the checkbox of the entry
            // it showed before.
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
