/*
 * A Dagger factory that builds an ExamTakePhotoPresenter from the view its provider supplies,
 * making a new presenter on every get call.
 */
package com.milevex.ui.photo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamTakePhotoPresenter_Factory implements Factory<ExamTakePhotoPresenter> {
  private final Provider<ExamTakePhotoContract.BaseView> mBaseViewProvider;

  public ExamTakePhotoPresenter_Factory(
          Provider<ExamTakePhotoContract.BaseView> mBaseViewProvider) {
    assert mBaseViewProvider != null;
    this.mBaseViewProvider = mBaseViewProvider;
  }

  @Override
  public ExamTakePhotoPresenter get() {
    // The provider is asked again on each call, and no presenter is cached here.
    return new ExamTakePhotoPresenter(mBaseViewProvider.get());
  }

  public static Factory<ExamTakePhotoPresenter> create(
          Provider<ExamTakePhotoContract.BaseView> mBaseViewProvider) {
    return new ExamTakePhotoPresenter_Factory(mBaseViewProvider);
  }
}
