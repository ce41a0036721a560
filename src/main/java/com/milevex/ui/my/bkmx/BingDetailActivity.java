/*
 * Shows a list of card-binding detail records fetched by BingDetailPresenter. onCreate builds the
 * Dagger graph with this activity as the view, so the presenter gets injected, and then starts
 * loading. The presenter then calls back through the contract: startLoading before the request,
 * then refreshList, noData or loadDataFailed, and stopLoading from the request's finish callback.
 */
package com.milevex.ui.my.bkmx;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.adapter.BingDetailsAdapter;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/app/my/activity_bkmx")
public class BingDetailActivity extends BaseActivity implements BingDetailContract.BaseView {

    @Inject
    BingDetailPresenter mPresenter;

    @BindView(R.id.lv_bing_detail)
    ListView mListView;

    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.rl_no_data)
     RelativeLayout rl_no_data;

    @BindView(R.id.tv_no_data)
     TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadData below, because mPresenter stays null until inject
        // runs. The module passes this activity on as the presenter's BaseView.
        DaggerBingDetailComponent.builder().bingDetailModule(new BingDetailModule(this))
                .build().inject(this);
        setTitle("绑卡明细");
        // Only queues the request; results come back later through the view callbacks.
        mPresenter.loadData();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_bing_detail, null);
        return childContent;
    }

    @Override
    public void startLoading() {
        // The animation asset loads asynchronously. If the composition is null nothing plays;
        // otherwise it loops with no end until stopLoading cancels it.
        LottieComposition.Factory.fromAssetFileName(this, "main_middle_loading.json", composition -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.playAnimation();
            }
        });
    }

    @Override
    public void stopLoading() {
        // Because of the visibility guard, a second stopLoading call does nothing.
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void noData() {
        rl_no_data.setVisibility(View.VISIBLE);
        // An empty or missing result shares the placeholder panel with the failure case and only
        // changes its text.
        tv_no_data.setText("空空如也");
    }

    @Override
    public void loadDataFailed(String msg) {
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    @Override
    public <T> void refreshList(List<T> data) {
        // The raw cast lets the generic list reach the adapter unchecked. Each call sets a new
        // adapter and replaces any earlier one.
        mListView.setAdapter(new BingDetailsAdapter((List) data,this));
    }
}
