/*
 * Dagger factory that returns the module's BaseView on each get() call and throws a
 * NullPointerException with a fixed message if the module yields null. The static create() builds
 * a factory around a given module.
 */
package com.milevex.fragment.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsModule_ProvideBaseViewFactory implements Factory<NewsContract.BaseView> {
  private final NewsModule module;

  public NewsModule_ProvideBaseViewFactory(NewsModule module) {
    // The assert only runs when JVM assertions are enabled; otherwise a null module surfaces at
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public NewsContract.BaseView get() {
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsContract.BaseView> create(NewsModule module) {
    return new NewsModule_ProvideBaseViewFactory(module);
  }
}
