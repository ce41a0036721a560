/*
 * Binds six views of a question-bank home activity from the source view into the activity's
 * fields: a list, a refresh layout, two state layouts, a module row and a title. unbind sets them
 * all back to null. No click listeners are attached, so unbind only clears fields. It needs the
 * constructor to have run and throws on a second call.
 */
package com.milevex.question.activity.questionbank.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyQuestionBankHomeActivity_ViewBinding<T extends MyQuestionBankHomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyQuestionBankHomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, quoting the field name, if the id is missing from source or the view
        // has another type. Fields assigned before the failing one stay set.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        target.rl_load_data = Utils.findRequiredViewAsType(source, R.id.rl_load_data, "field 'rl_load_data'", RelativeLayout.class);
        target.rl_mockexam_ksfl = Utils.findRequiredViewAsType(source, R.id.rl_mockexam_ksfl, "field 'rl_mockexam_ksfl'", RelativeLayout.class);
        target.tv_mockexam_title = Utils.findRequiredViewAsType(source, R.id.tv_mockexam_title, "field 'tv_mockexam_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.rl_no_data = null;
        target.rl_load_data = null;
        target.rl_mockexam_ksfl = null;
        target.tv_mockexam_title = null;

        this.target = null;
    }
}
