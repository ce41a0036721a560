/*
 * Lists exam categories, each with a title and a checkbox image. A row whose parentId is null acts
 * as a group heading with its checkbox hidden; other rows show the checkbox, which toggles the
 * bean's isCheck field in place. The checked state lives in the list items themselves, so the
 * caller reads selections back from the same list it passed in. Taps on the row body go to the
 * OnTopicClickListener set through setOnClickListener.
 */
package com.milevex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.question.bean.MockExamFL;

import java.util.List;

public class MockTypeAdapter extends RecyclerView.Adapter<MockTypeAdapter.TopicViewHolder> {
    private final LayoutInflater inflater;
    private List<MockExamFL.DataBean> mockExamFls;
    private Context mContext;
    private OnTopicClickListener listener;
    /**
     * Only chooses the heading background: 1 gives white, and any other value gives line_bg.
     */
    private int flag;

    public MockTypeAdapter(Context mContext, List<MockExamFL.DataBean> mockExamFls, int flag) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.mockExamFls = mockExamFls;
        this.flag = flag;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_mock_exam_fl_item, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // isCheck is a Boolean with three states: null and false both draw the unchecked image,
        // and true draws the checked one.
        if (mockExamFls.get(position).isCheck == null) {
            holder.iv_mockexam.setBackgroundResource(R.drawable.sex_check_box_unselect);
        } else if (mockExamFls.get(position).isCheck) {
            holder.iv_mockexam.setBackgroundResource(R.drawable.sex_check_box_select);
        } else if (!mockExamFls.get(position).isCheck){
            holder.iv_mockexam.setBackgroundResource(R.drawable.sex_check_box_unselect);
        }
        // Visibility is set in both branches because holders are recycled between heading rows and
        // item rows.
        if (mockExamFls.get(position).parentId == null) {
            if (flag == 1){
                holder.iv_mockexam.setVisibility(View.GONE);
                holder.tv_mockexam_title.setBackgroundResource(R.color.white);
            } else {
                holder.iv_mockexam.setVisibility(View.GONE);
                holder.tv_mockexam_title.setBackgroundResource(R.color.line_bg);
            }
        } else {
            holder.iv_mockexam.setVisibility(View.VISIBLE);
            holder.tv_mockexam_title.setBackgroundResource(R.color.white);
        }
        holder.tv_mockexam_title.setText(mockExamFls.get(position).name);
        // A tap moves null or false to true and true to false, and redraws the image at once;
        // notifyItemChanged then rebinds the row from the updated bean.
        holder.iv_mockexam.setOnClickListener(v -> {
            if (mockExamFls.get(position).isCheck == null) {
                mockExamFls.get(position).isCheck = true;
                holder.iv_mockexam.setBackgroundResource(R.drawable.sex_check_box_select);
            } else if (mockExamFls.get(position).isCheck) {
                mockExamFls.get(position).isCheck = false;
                holder.iv_mockexam.setBackgroundResource(R.drawable.sex_check_box_unselect);
            } else if (!mockExamFls.get(position).isCheck){
                mockExamFls.get(position).isCheck = true;
                holder.iv_mockexam.setBackgroundResource(R.drawable.sex_check_box_select);
            }
            // Stores the same bean back at its index, since the change was already made on the
            // bean.
            mockExamFls.set(position, mockExamFls.get(position));
            notifyItemChanged(position);
        });
        // The listener is called without a null check, so setOnClickListener must be called before
        // a row body can be tapped; position is the one captured at bind time.
        holder.rl_mock_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //item 整体点击事件
                listener.onClick(holder, position);
            }
        });
    }

    /**
     * 对外暴露接口，供外部调用
     *
     * @param listener
     */
    public void setOnClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mockExamFls.size();
    }

    /**
     * 对外暴露接口，供外部调用
     */
    public interface OnTopicClickListener {
        void onClick(TopicViewHolder holder, int position);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mockexam_title;
        public ImageView iv_mockexam;
        public RelativeLayout rl_mock_fl;

        public TopicViewHolder(View itemView) {
            super(itemView);
            tv_mockexam_title = (TextView) itemView.findViewById(R.id.tv_mockexam_title);
            iv_mockexam = (ImageView) itemView.findViewById(R.id.iv_mockexam);
            rl_mock_fl = (RelativeLayout) itemView.findViewById(R.id.rl_mock_fl);
        }
    }
}
