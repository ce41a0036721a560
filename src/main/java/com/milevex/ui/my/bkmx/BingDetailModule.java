/*
 * Keeps the view object passed to its constructor and supplies it as the BaseView binding. The
 * graph's view is therefore whatever object built the module.
 */
package com.milevex.ui.my.bkmx;

import com.milevex.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * 文件描述：Dagger2模块之绑卡明细
 */
@Module
public class BingDetailModule {

    private BingDetailContract.BaseView mBaseView;

    public BingDetailModule(BingDetailContract.BaseView baseView) {
        mBaseView = baseView;
    }

    /**
     * Marked activity-scoped, so within one component every request gets the same view.
     */
    @Provides
   @ActivityScoped
    BingDetailContract.BaseView provideBaseView(){return mBaseView;}


}
