/*
 * Shows a fixed layout with the title bar and right button hidden, and marks the page's start and
 * end for analytics as the fragment resumes and pauses. initData, onCreate and clickRightButton
 * add nothing.
 */
package com.milevex.question.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milevex.R;
import com.milevex.fragment.BaseFragment;
import com.milevex.question.adapter.DTKAdapter;
import com.umeng.analytics.MobclickAgent;

public class KSXXFragment extends BaseFragment {
    private RecyclerView list;
    DTKAdapter mWrapper;

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void clickRightButton() {

    }

    @Override
    public View getContentView() {
        setRightButton(View.GONE);
        setTitleBar(View.GONE);
        // Inflated with a null parent, so no parent's layout parameters are applied to the root;
        // the caller attaches the returned view.
        View childContent = View.inflate(mContext, R.layout.activity_question_ksxx, null);

        return childContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("\u8003\u8bd5\u4fe1\u606f");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the page name given to onPageStart, so the two calls pair up.
        MobclickAgent.onPageEnd("\u8003\u8bd5\u4fe1\u606f");
    }
}
