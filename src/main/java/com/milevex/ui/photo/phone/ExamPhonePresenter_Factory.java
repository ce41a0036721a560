/*
 * Dagger factory that builds a new ExamPhonePresenter each time, passing the view from its
 * provider.
 */
package com.milevex.ui.photo.phone;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamPhonePresenter_Factory implements Factory<ExamPhonePresenter> {
  private final Provider<ExamPhoneContract.BaseView> mBaseViewProvider;

  public ExamPhonePresenter_Factory(Provider<ExamPhoneContract.BaseView> mBaseViewProvider) {
    assert mBaseViewProvider != null;
    this.mBaseViewProvider = mBaseViewProvider;
  }

  @Override
  public ExamPhonePresenter get() {
    // Each get call asks the provider for the view and constructs a fresh presenter; nothing is
    // cached.
    return new ExamPhonePresenter(mBaseViewProvider.get());
  }

  public static Factory<ExamPhonePresenter> create(Provider<ExamPhoneContract.BaseView> mBaseViewProvider) {
    return new ExamPhonePresenter_Factory(mBaseViewProvider);
  }
}
