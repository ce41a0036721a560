/*
 * Dagger members injector that fills ExamTakePhotoActivity.mPresenter from a Provider. The
 * instance method rejects a null target with a NullPointerException, while the static helper
 * assigns without that check. Each call asks the provider again.
 */
package com.milevex.ui.photo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamTakePhotoActivity_MembersInjector implements MembersInjector<ExamTakePhotoActivity> {
  private final Provider<ExamTakePhotoPresenter> mPresenterProvider;

  public ExamTakePhotoActivity_MembersInjector(Provider<ExamTakePhotoPresenter> mPresenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later in
    // get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamTakePhotoActivity> create(Provider<ExamTakePhotoPresenter> mPresenterProvider) {
    return new ExamTakePhotoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamTakePhotoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(ExamTakePhotoActivity instance, Provider<ExamTakePhotoPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
