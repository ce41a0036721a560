/*
 * Fetches the current user's card-binding details and reports them to the view. loadData shows the
 * loader and queues a GET carrying userId through NoHttpUtils. A non-empty list goes to
 * refreshList. A null result or an empty list goes to noData. A failure sends one fixed string
 * resource to loadDataFailed. The finish callback stops the loader.
 */
package com.milevex.ui.my.bkmx;

import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.bean.BingDetails;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.util.ResourceUtil;
import com.milevex.util.SPUtil;
import com.yanzhenjie.nohttp.RequestMethod;

import javax.inject.Inject;

/**
 * 文件描述：绑卡明细
 */
public class BingDetailPresenter implements BingDetailContract.Presenter {

    private BingDetailContract.BaseView mBaseView;

    private SPUtil spUtil;

    @Inject
    public BingDetailPresenter(BingDetailContract.BaseView baseView) {
        mBaseView = baseView;
        this.spUtil=spUtil;
    }

    @Override
    public void loadData() {
        mBaseView.startLoading();
        EntityRequest<BingDetails> request = new EntityRequest<>(Connect.INSTANCE.getGET_BING_DETAIL(), RequestMethod.GET, BingDetails.class);
        request.setCancelSign("");
        request.add("userId", Config.INSTANCE.getUserId());
        // The 0 is the "what" code handed back to each callback, and these callbacks ignore it.
        NoHttpUtils.getInstance().add(0, request, new HttpListener<BingDetails>() {
            @Override
            public void onSucceed(int what, Result<BingDetails> result) {
                BingDetails bingDetails = result.getResult();
                // The null check short-circuits before getList is called. A result with zero items
                // is handled the same way as no result.
                if (bingDetails != null&&bingDetails.getList().size() > 0) {
                        mBaseView.refreshList(bingDetails.getList());
                } else {
                    mBaseView.noData(); //没有数据
                }
            }

            @Override
            public void onFailed(int what) {
                // The listener receives only the "what" code, so every kind of failure shows the
                // same resource string.
                mBaseView.loadDataFailed(ResourceUtil.getString(R.string.host_unknown));//请求失败
            }

            @Override
            public void onFinish(int what) {
                mBaseView.stopLoading();
            }
        });
    }
}
