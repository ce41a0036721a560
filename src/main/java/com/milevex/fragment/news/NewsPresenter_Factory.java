/*
 * Builds a new NewsPresenter on each get(), taking the view from the supplied provider at that
 * moment; create() wraps a provider in this factory.
 */
package com.milevex.fragment.news;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsPresenter_Factory implements Factory<NewsPresenter> {
  private final Provider<NewsContract.BaseView> mBaseViewProvider;

  public NewsPresenter_Factory(Provider<NewsContract.BaseView> mBaseViewProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert mBaseViewProvider != null;
    this.mBaseViewProvider = mBaseViewProvider;
  }

  @Override
  public NewsPresenter get() {
    return new NewsPresenter(mBaseViewProvider.get());
  }

  public static Factory<NewsPresenter> create(
      Provider<NewsContract.BaseView> mBaseViewProvider) {
    return new NewsPresenter_Factory(mBaseViewProvider);
  }
}
