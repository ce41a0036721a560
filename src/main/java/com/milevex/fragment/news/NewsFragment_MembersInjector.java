/*
 * Sets a NewsFragment's mPresenter from a presenter provider. DaggerNewsComponent creates one of
 * these and calls injectMembers from its inject().
 */
package com.milevex.fragment.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
    private final Provider<NewsPresenter> mPresenterProvider;

    public NewsFragment_MembersInjector(Provider<NewsPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<NewsFragment> create(Provider<NewsPresenter> mPresenterProvider) {
        return new NewsFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(NewsFragment instance) {
        // A null fragment is rejected before the provider is asked, so no presenter is built for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call makes one get(), so injecting the same fragment twice overwrites mPresenter
        // with the second result.
        instance.mPresenter = mPresenterProvider.get();
    }
}
