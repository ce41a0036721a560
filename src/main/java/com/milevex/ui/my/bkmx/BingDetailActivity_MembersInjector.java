/*
 * Assigns the activity's presenter field from a Provider. injectMembers rejects a null activity
 * with NullPointerException, while the static injectMPresenter has no such check.
 */
package com.milevex.ui.my.bkmx;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BingDetailActivity_MembersInjector
        implements MembersInjector<BingDetailActivity> {
    private final Provider<BingDetailPresenter> mPresenterProvider;

    public BingDetailActivity_MembersInjector(Provider<BingDetailPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BingDetailActivity> create(
            Provider<BingDetailPresenter> mPresenterProvider) {
        return new BingDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BingDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection. With the unscoped presenter provider
        // that the component passes in, each call creates a new presenter.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectMPresenter(
            BingDetailActivity instance, Provider<BingDetailPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
