/*
 * Builds the dependency graph for ExamPhoneActivity. The Builder collects an ExamPhoneModule,
 * initialize chains a cached BaseView provider into the presenter factory and then into a members
 * injector, and inject uses that injector to set the activity's presenter. Call examPhoneModule
 * before build.
 */
package com.milevex.ui.photo.phone;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExamPhoneComponent implements ExamPhoneComponent {
  private Provider<ExamPhoneContract.BaseView> provideBaseViewProvider;

  private Provider<ExamPhonePresenter> examPhonePresenterProvider;

  private MembersInjector<ExamPhoneActivity> examPhoneActivityMembersInjector;

  private DaggerExamPhoneComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first value it obtains, so every presenter made by this component gets
    // the same BaseView from the module.
    this.provideBaseViewProvider =
        DoubleCheck.provider(ExamPhoneModule_ProvideBaseViewFactory.create(builder.examPhoneModule));

    this.examPhonePresenterProvider = ExamPhonePresenter_Factory.create(provideBaseViewProvider);

    this.examPhoneActivityMembersInjector =
        ExamPhoneActivity_MembersInjector.create(examPhonePresenterProvider);
  }

  @Override
  public void inject(ExamPhoneActivity examPhoneActivity) {
    examPhoneActivityMembersInjector.injectMembers(examPhoneActivity);
  }

  public static final class Builder {
    private ExamPhoneModule examPhoneModule;

    private Builder() {}

    public ExamPhoneComponent build() {
      // Failing early here means initialize never builds a provider chain around a null module.
      if (examPhoneModule == null) {
        throw new IllegalStateException(
            ExamPhoneModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerExamPhoneComponent(this);
    }

    public Builder examPhoneModule(ExamPhoneModule examPhoneModule) {
      // A null module is rejected at once, not later in build.
      this.examPhoneModule = Preconditions.checkNotNull(examPhoneModule);
      return this;
    }
  }
}
