/*
 * Shows DTKBean groups in a five-column RecyclerView, sends the tapped entry through EventBus and
 * then closes the host activity. getInstance stores the list in a field and in the arguments,
 * onCreate reads it back from the arguments, and getContentView builds the grid from it. The span
 * lookup asks the adapter for each position's view type, so type 0 rows fill the whole width and
 * type 1 items take one column each.
 */
package com.milevex.question.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milevex.R;
import com.milevex.fragment.BaseFragment;
import com.milevex.question.adapter.DTKAdapter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.QuestionEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DTKFragment extends BaseFragment {
    private RecyclerView list;
    /**
     * Each group's qs list holds the entries that the click listener picks by parentPosition and
     * position.
     */
    private List<DTKBean> dtkBeans;
    DTKAdapter mWrapper;

    /**
     * dtkBeans is also kept in the arguments, so a fragment that the system makes again (after a
     * rotation) still has the list when getContentView runs.
     */
    public static DTKFragment getInstance(List<DTKBean> dtkBean) {
        DTKFragment sf = new DTKFragment();
        sf.dtkBeans=dtkBean;
        Bundle args = new Bundle();
        args.putSerializable("dtkBeans", (Serializable) dtkBean);
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This overwrites the field set in getInstance, so the list comes from the arguments
            // whenever they exist.
            dtkBeans = (List<DTKBean>) getArguments().getSerializable("dtkBeans");
        }
    }

    @Override
    public void clickRightButton() {

    }

    @Override
    public View getContentView() {
        setRightButton(View.GONE);
        setTitleBar(View.GONE);
        View childContent = View.inflate(mContext, R.layout.activity_question_dtk, null);
        list = (RecyclerView) childContent.findViewById(R.id.list);
        // With five columns, a type 0 row spans all five, and five type 1 items share one row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        list.setLayoutManager(gridLayoutManager);

        mWrapper = new DTKAdapter(getActivity(), dtkBeans, 0);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        mWrapper.setClickListener(new DTKAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int parentPosition, int position) {
                // The event is posted sticky so that a subscriber registering after this activity
                // finishes still receives the chosen entry.
                EventBus.getDefault().postSticky(new QuestionEvent(10002, dtkBeans.get(parentPosition).qs.get(position)));
                getActivity().finish();
            }
        });

        list.setAdapter(mWrapper);


        return childContent;
    }

    private int setSpanSize(int position) {
        int i;
        //这里获取的是viewType,根据viewType来判断列的个数
        switch (mWrapper.getItemViewType(position)) {
            case 0:
                i = 5;
                break;
            case 1:
                i = 1;
                break;
            default:
                i = -1;
                break;
        }
        return i;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so analytics times each period the
        // page is visible.
        MobclickAgent.onPageStart("\u7b54\u9898\u5361");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u7b54\u9898\u5361");
    }
}
