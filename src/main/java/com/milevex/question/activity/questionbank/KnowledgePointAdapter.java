/*
 * Binds question categories to list rows: each row shows the category's name, and its check-mark
 * view is visible only when the item's isCheck flag is true; otherwise it is removed from layout.
 */
package com.milevex.question.activity.questionbank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milevex.R;
import com.milevex.question.bean.QuestionExamFL;

import java.util.Collection;
import java.util.List;

public class KnowledgePointAdapter extends BaseQuickAdapter<QuestionExamFL.DataBean.QuestionCategoryVOListBean, BaseViewHolder> {


    public KnowledgePointAdapter(int layoutResId, @Nullable List<QuestionExamFL.DataBean.QuestionCategoryVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionExamFL.DataBean.QuestionCategoryVOListBean item) {
        helper.setText(R.id.iv_regist_item_name, item.name);


        // isCheck is a boxed Boolean, so a null flag is treated the same as false instead of
        // failing when unboxed.
        if (item.isCheck != null && item.isCheck) {
            helper.getView(R.id.iv_regist_item_right).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_regist_item_right).setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the base adapter, which swaps in the new category list and redraws the rows.
     */
    @Override
    public void replaceData(@NonNull Collection<? extends QuestionExamFL.DataBean.QuestionCategoryVOListBean> data) {
        super.replaceData(data);
    }
}
