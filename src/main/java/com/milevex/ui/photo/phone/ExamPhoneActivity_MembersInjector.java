/*
 * Sets ExamPhoneActivity's presenter field from a Provider. The instance method refuses a null
 * activity, while the static helper assigns the field directly.
 */
package com.milevex.ui.photo.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamPhoneActivity_MembersInjector
    implements MembersInjector<ExamPhoneActivity> {
  private final Provider<ExamPhonePresenter> mPresenterProvider;

  public ExamPhoneActivity_MembersInjector(Provider<ExamPhonePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamPhoneActivity> create(
      Provider<ExamPhonePresenter> mPresenterProvider) {
    return new ExamPhoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamPhoneActivity instance) {
    // Fails with a clear message instead of an NPE on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a fresh value from the provider on each call.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      ExamPhoneActivity instance, Provider<ExamPhonePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
