/*
 * Supplies an ExamTakePhotoActivity with a presenter built from the view that an
 * ExamTakePhotoModule provides. The builder requires the module, initialize chains the view
 * provider into the presenter factory and that into the activity's members injector, and inject
 * runs that chain on one activity.
 */
package com.milevex.ui.photo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerExamTakePhotoComponent implements ExamTakePhotoComponent {
  private Provider<ExamTakePhotoContract.BaseView> provideBaseViewProvider;

  private Provider<ExamTakePhotoPresenter> examTakePhotoPresenterProvider;

  private MembersInjector<ExamTakePhotoActivity> examTakePhotoActivityMembersInjector;

  private DaggerExamTakePhotoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the module's view, so every presenter this component creates shares one
    // view instance.
    this.provideBaseViewProvider =
        DoubleCheck.provider(
            ExamTakePhotoModule_ProvideBaseViewFactory.create(builder.examTakePhotoModule));

    this.examTakePhotoPresenterProvider =
        ExamTakePhotoPresenter_Factory.create(provideBaseViewProvider);

    this.examTakePhotoActivityMembersInjector =
        ExamTakePhotoActivity_MembersInjector.create(examTakePhotoPresenterProvider);
  }

  @Override
  public void inject(ExamTakePhotoActivity examTakePhotoActivity) {
    examTakePhotoActivityMembersInjector.injectMembers(examTakePhotoActivity);
  }

  public static final class Builder {
    private ExamTakePhotoModule examTakePhotoModule;

    private Builder() {}

    public ExamTakePhotoComponent build() {
      // build fails at once when the module was never set.
      if (examTakePhotoModule == null) {
        throw new IllegalStateException(
            ExamTakePhotoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerExamTakePhotoComponent(this);
    }

    public Builder examTakePhotoModule(ExamTakePhotoModule examTakePhotoModule) {
      // A null module is rejected here, when it is set, rather than at build.
      this.examTakePhotoModule = Preconditions.checkNotNull(examTakePhotoModule);
      return this;
    }
  }
}
