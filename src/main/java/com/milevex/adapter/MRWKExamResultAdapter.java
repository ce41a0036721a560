/*
 * Binds each exam paper question to a numbered cell whose colour shows whether the user's answer
 * ua matches the correct answer ca.
 */
package com.milevex.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevex.R;
import com.milevex.question.bean.QJPaper;

import java.util.Collection;
import java.util.List;

public class MRWKExamResultAdapter extends BaseQuickAdapter<QJPaper.PaperBean, BaseViewHolder> {


    public MRWKExamResultAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QJPaper.PaperBean item) {
        TextView tv_mrwk_result = helper.getView(R.id.tv_mrwk_result);
        // Cells are numbered from 1, so layout position 0 shows 1.
        tv_mrwk_result.setText(helper.getLayoutPosition() + 1 + "");
        // A null, empty or whitespace-only ua counts as unanswered and gets the mrwk_bg_wxx
        // background; otherwise exact string equality with ca chooses the success or error
        // background.
        if (!TextUtils.isEmpty(item.ua) && item.ua.trim().length() > 0) {
            if (item.ca.equals(item.ua)) {
                tv_mrwk_result.setBackgroundResource(R.drawable.mrwk_bg_success);
            } else {
                tv_mrwk_result.setBackgroundResource(R.drawable.mrwk_bg_error);
            }
        } else {
            tv_mrwk_result.setBackgroundResource(R.drawable.mrwk_bg_wxx);
        }
    }

    @Override
    public void replaceData(@NonNull Collection<? extends QJPaper.PaperBean> data) {
        super.replaceData(data);
    }


}
