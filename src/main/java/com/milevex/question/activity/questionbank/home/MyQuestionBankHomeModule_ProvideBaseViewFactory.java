/*
 * Wraps the module's provideBaseView as a Dagger Factory. Each get calls the module again and
 * throws a NullPointerException if the result is null.
 */
package com.milevex.question.activity.questionbank.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyQuestionBankHomeModule_ProvideBaseViewFactory
    implements Factory<MyQuestionBankHomeContract.BaseView> {
  private final MyQuestionBankHomeModule module;

  public MyQuestionBankHomeModule_ProvideBaseViewFactory(MyQuestionBankHomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyQuestionBankHomeContract.BaseView get() {
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component wraps this factory in DoubleCheck, so the module method runs at most once per
   * component.
   */
  public static Factory<MyQuestionBankHomeContract.BaseView> create(
      MyQuestionBankHomeModule module) {
    return new MyQuestionBankHomeModule_ProvideBaseViewFactory(module);
  }
}
