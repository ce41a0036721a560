/*
 * Dagger factory that returns the module's BaseView on each get(). A null result fails with the
 * message below instead of being handed to the presenter.
 */
package com.milevex.ui.photo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExamTakePhotoModule_ProvideBaseViewFactory implements Factory<ExamTakePhotoContract.BaseView> {
  private final ExamTakePhotoModule module;

  public ExamTakePhotoModule_ProvideBaseViewFactory(ExamTakePhotoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ExamTakePhotoContract.BaseView get() {
    // checkNotNull throws when the module was built with a null view, because provideBaseView
    // returns it unchanged.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static creation method is equivalent to the constructor.
   */
  public static Factory<ExamTakePhotoContract.BaseView> create(ExamTakePhotoModule module) {
    return new ExamTakePhotoModule_ProvideBaseViewFactory(module);
  }
}
