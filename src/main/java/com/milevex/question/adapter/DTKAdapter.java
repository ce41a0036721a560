/*
 * Feeds a RecyclerView answer sheet: adapter position 0 is a top row with the total question
 * count, then each DTKBean gives a section row showing its txn followed by one square cell per
 * entry in its qs list. Inner positions are adapter positions minus one, and mHeaderIndex maps
 * each section index to the inner position of its section row. getContentCount fills that map and
 * getItemCount calls it, so the map is current before rows are typed or bound. Taps on a cell
 * report its section index and its index within that section.
 */
package com.milevex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.question.bean.DTKBean;
import com.milevex.util.ScreenSizeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 答题卡
 */
public class DTKAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DTKBean> dtkBeans;
    private int paperType;
    private int width;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    //多头部设置
    public static final int TYPE_HEADER_TOP = 2;
    //key是真实的位置
    //value是ListView中的位置
    private Map<Integer,Integer> mHeaderIndex = new HashMap<>();
    private OnItemClickListener clickListener;
    public interface OnItemClickListener{
        void onClick(View view,int position,int tp);
    }

    public DTKAdapter(Context context, List<DTKBean> dtkBeans, int paperType) {
        this.context = context;
        this.dtkBeans = dtkBeans;
        this.paperType = paperType;
        // Cell side in pixels: a fifth of the screen width less 25dp.
        width = ScreenSizeUtil.getScreenWidth(context)/5 - ScreenSizeUtil.Dp2Px(context, 25.0F);
    }
    //判断这个位置布局的类型
    private boolean isHeaderView(int position){
        // position is an inner position, not an adapter position.
        return mHeaderIndex.containsValue(new Integer(position));
    }

    //获取头部的数量
    private int getHeadersCount(){
        // One section row per DTKBean.
        return dtkBeans!=null?dtkBeans.size():0;
    }

    //内容的数量
    private int getContentCount() {
        // Records each section row's inner position before adding its question count, and each
        // section after the first also adds one for its own row. Example with sections of 3 and 2
        // questions: the section rows sit at 0 and 4, the questions at 1 to 3 and 5 to 6, the map
        // becomes {0=0, 1=4} and 5 is returned.
        int itemCount = 0;

        int questionSize = 0;

        for(int i=0;i<dtkBeans.size();i++){
            if(i!=0){
                itemCount += 1;
            }

            mHeaderIndex.put(i,new Integer(itemCount));
            itemCount += dtkBeans.get(i).qs.size();
            questionSize += dtkBeans.get(i).qs.size();
        }
        return questionSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_HEADER){
            View view = View.inflate(context, R.layout.activity_question_dtk_head,null);
            holder = new HeaderHolder(view);
        }else if(viewType == TYPE_HEADER_TOP){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_question_dtk_header, parent, false);
            holder = new HeaderTopHolder(view);
        }else if(viewType == TYPE_CONTENT){
            View view = View.inflate(context, R.layout.activity_question_dtk_content,null);
            holder = new ContentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every later position is shifted down by one before the map is consulted.
        if(position == 0){
            HeaderTopHolder contentHolder = (HeaderTopHolder) holder;
            contentHolder.tv_question_all_count.setText("共"+getContentCount()+"题");
        }else if(isHeaderView(position-1)){
            //头部
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tvClassName.setText(dtkBeans.get(getHeadRealCount(position-1)).txn);
        }else{
            //内容
            ContentHolder contentHolder = (ContentHolder) holder;
            // Example with the 3 and 2 layout: adapter position 6 is inner 5, which is in section
            // 1 at index 5 - 4 - 1 = 0.
            DTKBean.QsBean qsBean = dtkBeans.get(getQSOfTxn(position-1)).qs.get((position-1)-mHeaderIndex.get(getQSOfTxn(position-1))-1);
            contentHolder.tvInfo.setText(""+qsBean.number);

            // ns values other than 0 and 1 leave the background that the recycled view already
            // had.
            if(qsBean.ns == 1){
                contentHolder.tvInfo.setBackgroundResource(R.drawable.question_bg_topic_ns);
            }else if(qsBean.ns == 0){
                if(!TextUtils.isEmpty(qsBean.ua)){//条目作答结果ua不为空，则说明已作答
                    contentHolder.tvInfo.setBackgroundResource(R.drawable.question_bg_topic_ok);
                }else{//未作答时
                    contentHolder.tvInfo.setBackgroundResource(R.drawable.question_bg_topic_no);
                }
            }

            ViewGroup.LayoutParams layoutParams = contentHolder.tvInfo.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?  TYPE_HEADER_TOP :isHeaderView(position-1)?TYPE_HEADER:TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Section rows plus question cells plus the top row, so 2 + 5 + 1 = 8 for the 3 and 2
        // example.
        return getHeadersCount() + getContentCount() + 1;
    }

    //根据题目位置获取题目归属于哪个txn
    private int getQSOfTxn(int position) {
        // tempSize counts inner positions through section i, its own row included, so it is 4 and
        // then 7 in the example; inner 3 gives 0 and inner 5 gives 1. Only content positions are
        // passed in, so a position equal to the next section's row never arrives, and a position
        // past the end gives 0.
        int tempSize = 0;
        int i;
        for(i=0;i<dtkBeans.size();i++){
            tempSize = tempSize + dtkBeans.get(i).qs.size()+1;

            if(position <= tempSize){
                return i;
            }
        }
        return 0;
    }

    //获取头部的真实位置
    private int getHeadRealCount(int position) {
        // Returns 0 when no section row sits at that inner position.
        int result = 0;
        Set<Map.Entry<Integer, Integer>> set = mHeaderIndex.entrySet();
        Iterator<Map.Entry<Integer, Integer>> iterator
                = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            if(entry.getValue().equals(position)){
                result = entry.getKey();
                break;
            }
        }
        return result;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvClassName;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tvInfo_head);
        }
    }

    class HeaderTopHolder extends RecyclerView.ViewHolder {
        public TextView tv_question_all_count;
        public LinearLayout ll_dtk_bqd;

        public HeaderTopHolder(View itemView) {
            super(itemView);
            tv_question_all_count = (TextView) itemView.findViewById(R.id.tv_question_all_count);
            ll_dtk_bqd = (LinearLayout) itemView.findViewById(R.id.ll_dtk_bqd);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvInfo;

        public ContentHolder(View itemView) {
            super(itemView);
            tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(clickListener != null){
                // Uses the same section and index arithmetic as onBindViewHolder, applied to the
                // adapter position at the moment of the tap.
                clickListener.onClick(itemView,getQSOfTxn(getAdapterPosition()-1),(getAdapterPosition()-1)-mHeaderIndex.get(getQSOfTxn(getAdapterPosition()-1))-1);
            }
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
