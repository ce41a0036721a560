/*
 * Holds the view given at construction and supplies it to the fragment-scoped Dagger graph, so
 * that MyPresenter can receive it.
 */
package com.milevex.ui.my;

import com.milevex.scope.FragmentScoped;

import dagger.Provides;

@dagger.Module
public class MyModule {
    private MyContract.BaseView mBaseView;

    public MyModule(MyContract.BaseView BaseView) {
        mBaseView = BaseView;
    }

    @FragmentScoped
    @Provides
    MyContract.BaseView provideBaseView() {
        return mBaseView;
    }
}
