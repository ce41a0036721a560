/*
 * Builds a new presenter on every get call, taking the view from the provider at that moment.
 */
package com.milevex.question.activity.questionbank.home;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyQuestionBankHomePresenter_Factory implements Factory<MyQuestionBankHomePresenter> {
  private final Provider<MyQuestionBankHomeContract.BaseView> mBaseViewProvider;

  public MyQuestionBankHomePresenter_Factory(Provider<MyQuestionBankHomeContract.BaseView> mBaseViewProvider) {  
    assert mBaseViewProvider != null;
    this.mBaseViewProvider = mBaseViewProvider;
  }

  @Override
  public MyQuestionBankHomePresenter get() {  
    // Nothing is cached, so two get calls produce two separate presenters, each holding the view
    // returned by its own provider call.
    return new MyQuestionBankHomePresenter(mBaseViewProvider.get());
  }

  public static Factory<MyQuestionBankHomePresenter> create(Provider<MyQuestionBankHomeContract.BaseView> mBaseViewProvider) {  
    return new MyQuestionBankHomePresenter_Factory(mBaseViewProvider);
  }
}
