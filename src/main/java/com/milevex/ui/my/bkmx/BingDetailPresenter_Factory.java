/*
 * Creates a new BingDetailPresenter on each get, passing the view its provider returns. Nothing is
 * cached here, so whether the view is shared depends only on the provider it is given.
 */
package com.milevex.ui.my.bkmx;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BingDetailPresenter_Factory implements Factory<BingDetailPresenter> {
    private final Provider<BingDetailContract.BaseView> mBaseViewProvider;

    public BingDetailPresenter_Factory(Provider<BingDetailContract.BaseView> mBaseViewProvider) {
        assert mBaseViewProvider != null;
        this.mBaseViewProvider = mBaseViewProvider;
    }

    @Override
    public BingDetailPresenter get() {
        return new BingDetailPresenter(mBaseViewProvider.get());
    }

    public static Factory<BingDetailPresenter> create(
            Provider<BingDetailContract.BaseView> mBaseViewProvider) {
        return new BingDetailPresenter_Factory(mBaseViewProvider);
    }
}
