/*
 * Binds each user paper in the question-bank list through BaseQuickAdapter's convert callback: the
 * title, the creation time, and a one-line summary of the question, answered, correct and practice
 * counts, with each number shown in red. Delete, edit and body taps are forwarded to the owning
 * MyQuestionBankHomeActivity along with the row's layout position, which the activity receives as
 * the row index.
 */
package com.milevex.question.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevex.R;
import com.milevex.question.activity.questionbank.home.MyQuestionBankHomeActivity;
import com.milevex.question.bean.UserPaper;

import java.util.Collection;
import java.util.List;

//我的题库-试卷列表
public class QuestionExamAdapter extends BaseQuickAdapter<UserPaper.DataBean, BaseViewHolder>
{
    private MyQuestionBankHomeActivity activity;
    public QuestionExamAdapter(int layoutResId, @Nullable List<UserPaper.DataBean> data, MyQuestionBankHomeActivity activity)
    {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPaper.DataBean item)
    {
        // Each number goes inside a span styled red, and the string is parsed as HTML below.
        String des = "题数<span style='color:red'>"+item.questionNum+"</span>，已答<span style='color:red'>"+item.finshNum+"</span>，正确<span style='color:red'>"+item.rightNum+"</span>，已练<span style='color:red'>"+item.practiceTimes+"</span>次";
        helper.setText(R.id.tv_mockpaper_title, item.selfPaperName);

        Spanned result;
        // API 24 added the overload that takes flags; flag 0 is the legacy parsing mode, which
        // matches the older single-argument call.
        if (Build.VERSION.SDK_INT >= 24)
        {
            result = Html.fromHtml(des, 0);
        }
        else
        {
            result = Html.fromHtml(des);
        }

        helper.setText(R.id.tv_mockpaper_des, result);
        helper.setText(R.id.tv_mockpaper_sj, item.createTime);
        helper.getView(R.id.tv_right_delete).setOnClickListener(v -> {
            // The layout position is read when the tap happens, not at bind time, so it reflects
            // the row's place when clicked.
            activity.deleteItemListener(helper.getLayoutPosition());
        });
        helper.getView(R.id.tv_right_edit).setOnClickListener(v -> {
            activity.editItemListener(helper.getLayoutPosition());
        });
        helper.getView(R.id.content).setOnClickListener(v -> {
            activity.onItemClickListener(helper.getLayoutPosition());
        });
    }

    @Override
    public void replaceData(@NonNull Collection<? extends UserPaper.DataBean> data)
    {
        // Adds nothing to the base behaviour; the base class swaps in the new data and refreshes
        // the list.
        super.replaceData(data);

    }
}
