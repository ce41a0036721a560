/*
 * Shows answer statistics, one labelled row per entry of the int array. The label depends only on
 * the index: 0 answered, 1 unanswered, 2 correct, 3 wrong, 4 score. For example, {8, 2, 6, 2, 60}
 * shows 已答：8 through 分数：60.
 */
package com.milevex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevex.R;

public class MyAnwerAdapter extends RecyclerView.Adapter<MyAnwerAdapter.TopicViewHolder> {
    private final LayoutInflater inflater;
    private int[] result;
    private Context mContext;
    private OnTopicClickListener listener;

    public MyAnwerAdapter(Context mContext, int[] result) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.result = result;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_question_myanwer_result_item, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // Indexes above 4 match no case, so those rows keep the text from the layout or from an
        // earlier bind.
        switch (position){
            case 0:
                holder.tv_question_myanswer_result.setText("已答："+result[position]);
                break;
            case 1:
                holder.tv_question_myanswer_result.setText("未答："+result[position]);
                break;
            case 2:
                holder.tv_question_myanswer_result.setText("答对："+result[position]);
                break;
            case 3:
                holder.tv_question_myanswer_result.setText("答错："+result[position]);
                break;
            case 4:
                holder.tv_question_myanswer_result.setText("分数："+result[position]);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per array entry; the array must be non-null.
        return result.length;
    }

    /**
     * 对外暴露接口，供外部调用
     */
    public interface OnTopicClickListener {
        void onClick(TopicViewHolder holder, int position);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_question_myanswer_result;

        public TopicViewHolder(View itemView) {
            super(itemView);
            tv_question_myanswer_result = (TextView) itemView.findViewById(R.id.tv_question_myanswer_result);
        }
    }
}
