/*
 * Lets the user pick a person category during registration from the list cached in
 * MyApplication.personTyes. The id passed in the intent marks the matching entry as checked, and
 * the adapter draws a selected or unselected box for each entry. Tapping a row posts a sticky
 * AppEvent with code 1005, the entry's Id and its Specialty text, then closes the page.
 */
package com.milevex;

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

import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.bean.PersonType;
import com.milevex.mvp.BasePersenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：人员类别
 */
public class RegisteRYLBActivity extends BaseActivity{
    @BindView(R.id.lv_regist)
    ListView lv_regist;         //listview
    private RYLBAdapter tylbAdapter;
    private String id;
    private List<PersonType.ListBean> rylblists;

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
        setTitle("人员类别");
        View childContent = View.inflate(this, R.layout.activity_registe_listhome, null);
        return childContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras; the id inside may be missing or empty, in which case no
        // entry is checked.
        id=getIntent().getExtras().getString("id");
        super.onCreate(savedInstanceState);
        init();
    }
    private void init(){
        rylblists=MyApplication.personTyes;
        // IsCheck is written on the shared list objects themselves, so every entry is reset on
        // each open: only the one whose Id equals id becomes true, and with no id all are false.
        for (PersonType.ListBean rylbbean:rylblists){
            if (!TextUtils.isEmpty(id)){
                if (rylbbean.Id.equals(id)){
                    rylbbean.IsCheck=true;
                }else{
                    rylbbean.IsCheck=false;
                }
            }else{
                rylbbean.IsCheck=false;
            }
        }
        tylbAdapter =new RYLBAdapter(rylblists);
        lv_regist.setAdapter(tylbAdapter);
        lv_regist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sticky post keeps the last event of this type available to subscribers that
                // register after the post.
                EventBus.getDefault().postSticky(new AppEvent(1005,
                        rylblists.get(position).Id, rylblists.get(position).Specialty));
                finish();
            }
        });
    }
    class RYLBAdapter extends BaseAdapter {
        private List<PersonType.ListBean> list;
        public RYLBAdapter(List<PersonType.ListBean> list) {
            this.list=list;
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
            // Rows are inflated only when no recycled view is offered; a recycled view already
            // carries its ViewHolder as its tag.
            if (convertView==null){
                convertView=View.inflate(getApplicationContext(),R.layout.lv_technical_item,null);
                // ViewHolder registers itself as the view's tag
                new ViewHolder(convertView);
            }
            ViewHolder holder=(ViewHolder)convertView.getTag();
            holder.tv_technical_name.setText(list.get(position).Specialty);

            // The check image follows IsCheck as set in init, so the list shows the incoming
            // selection until a row is tapped.
            if (list.get(position).IsCheck) {
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_select);
            }else{
                holder.iv_technical.setBackgroundResource(R.drawable.sex_check_box_unselect);
            }

            return convertView;
        }
        /**
         * Caches the name text and check image lookups so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView tv_technical_name;
            ImageView iv_technical;
            public ViewHolder(View view){
                tv_technical_name=(TextView)view.findViewById(R.id.tv_technical_name);
                iv_technical=(ImageView)view.findViewById(R.id.iv_technical);
                view.setTag(this);
            }
        }
    }

}
