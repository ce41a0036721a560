/*
 * Dagger factory that hands out the module's view on each get, through provideBaseView.
 */
package com.milevex.ui.my;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModule_ProvideBaseViewFactory implements Factory<MyContract.BaseView> {
  private final MyModule module;

  public MyModule_ProvideBaseViewFactory(MyModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyContract.BaseView get() {
    // A null view from the module becomes an exception here instead of being injected.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyContract.BaseView> create(MyModule module) {
    return new MyModule_ProvideBaseViewFactory(module);
  }
}
