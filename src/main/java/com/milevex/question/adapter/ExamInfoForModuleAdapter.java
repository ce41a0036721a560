/*
 * Shows one row per exam module: its sequence label, its name, its question count over the exam's
 * total, and whether it is one-way. The total questionNum is fixed at construction and shared by
 * every row.
 */
package com.milevex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.question.bean.ExamInfo;

import java.util.List;

public class ExamInfoForModuleAdapter extends RecyclerView.Adapter<ExamInfoForModuleAdapter.TopicViewHolder> {
    private final LayoutInflater inflater;
    private Context mContext;
    private List<ExamInfo.ModuleBean> moduleList;
    private int questionNum;

    public ExamInfoForModuleAdapter(Context mContext, List<ExamInfo.ModuleBean> moduleList, int questionNum) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.moduleList = moduleList;
        this.questionNum = questionNum;
        notifyDataSetChanged();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_question_exam_instructions_item, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // The leading "" makes each argument a String, so setText never receives an int that it
        // would read as a string resource id.
        holder.tvModuleNum.setText(""+moduleList.get(position).sequenceInChina);
        holder.tvModuleName.setText(""+moduleList.get(position).moduleName);
        // Example: a module with 20 questions in a 100-question exam shows 20/100.
        holder.tvModuleCount.setText(""+moduleList.get(position).moduleQuestionNum+"/"+ questionNum);
        // Only a flag of 0 reads as not one-way; any other value shows one-way.
        holder.tvModuleDX.setText(moduleList.get(position).unidirectionalFlag == 0?"非单向性":"单向性");
    }

    @Override
    public int getItemCount() {
        // The module list must be non-null, and its size is the row count.
        return moduleList.size();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView tvModuleNum;
        public TextView tvModuleName;
        public TextView tvModuleCount;
        public TextView tvModuleDX;
        public TopicViewHolder(View itemView) {
            super(itemView);
            tvModuleNum = (TextView)itemView.findViewById(R.id.tvModuleNum);
            tvModuleName = (TextView)itemView.findViewById(R.id.tvModuleName);
            tvModuleCount = (TextView)itemView.findViewById(R.id.tvModuleCount);
            tvModuleDX = (TextView)itemView.findViewById(R.id.tvModuleDX);
        }
    }

}
