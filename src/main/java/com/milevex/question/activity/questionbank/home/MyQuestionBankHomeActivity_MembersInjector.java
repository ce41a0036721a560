/*
 * Sets the activity's presenter field by calling the provider's get once per injection; the
 * component's inject call delegates to injectMembers.
 */
package com.milevex.question.activity.questionbank.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyQuestionBankHomeActivity_MembersInjector
    implements MembersInjector<MyQuestionBankHomeActivity> {
  private final Provider<MyQuestionBankHomePresenter> mPresenterProvider;

  public MyQuestionBankHomeActivity_MembersInjector(
      Provider<MyQuestionBankHomePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyQuestionBankHomeActivity> create(
      Provider<MyQuestionBankHomePresenter> mPresenterProvider) {
    return new MyQuestionBankHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyQuestionBankHomeActivity instance) {
    // A null activity fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static form that sets the same field on one instance without building an injector.
   */
  public static void injectMPresenter(
      MyQuestionBankHomeActivity instance, Provider<MyQuestionBankHomePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
