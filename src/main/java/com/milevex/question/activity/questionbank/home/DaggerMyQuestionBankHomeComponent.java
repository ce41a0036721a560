/*
 * Builds the dependency graph for the question bank home screen. The builder takes the module,
 * initialize wires the view provider into the presenter factory and then into the members
 * injector, and inject passes the activity to that injector. The module must be set before build
 * is called, or build throws.
 */
package com.milevex.question.activity.questionbank.home;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyQuestionBankHomeComponent implements MyQuestionBankHomeComponent {
  private Provider<MyQuestionBankHomePresenter> myQuestionBankHomePresenterProvider;

  private Provider<MyQuestionBankHomeContract.BaseView> provideBaseViewProvider;

  private MembersInjector<MyQuestionBankHomeActivity> myQuestionBankHomeActivityMembersInjector;

  private DaggerMyQuestionBankHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first view it gets, so every presenter this component creates shares
    // that one view.
    this.provideBaseViewProvider =
        DoubleCheck.provider(
            MyQuestionBankHomeModule_ProvideBaseViewFactory.create(builder.myQuestionBankHomeModule));

    // The view provider must be assigned first; otherwise the presenter factory would be created
    // with a null provider.
    this.myQuestionBankHomePresenterProvider =
        MyQuestionBankHomePresenter_Factory.create(provideBaseViewProvider);

    this.myQuestionBankHomeActivityMembersInjector =
        MyQuestionBankHomeActivity_MembersInjector.create(myQuestionBankHomePresenterProvider);
  }

  @Override
  public void inject(MyQuestionBankHomeActivity myQuestionBankHomeActivity) {
    myQuestionBankHomeActivityMembersInjector.injectMembers(myQuestionBankHomeActivity);
  }

  public static final class Builder {
    private MyQuestionBankHomeModule myQuestionBankHomeModule;

    private Builder() {}

    public MyQuestionBankHomeComponent build() {
      // A missing module fails here with its class name in the message, not later when the view is
      // first requested.
      if (myQuestionBankHomeModule == null) {
        throw new IllegalStateException(
            MyQuestionBankHomeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyQuestionBankHomeComponent(this);
    }

    public Builder myQuestionBankHomeModule(MyQuestionBankHomeModule myQuestionBankHomeModule) {
      this.myQuestionBankHomeModule = Preconditions.checkNotNull(myQuestionBankHomeModule);
      return this;
    }
  }
}
