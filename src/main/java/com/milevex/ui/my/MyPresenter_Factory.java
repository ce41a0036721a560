/*
 * Dagger factory that builds a new MyPresenter on every get and asks the view provider for the
 * view each time.
 */
package com.milevex.ui.my;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPresenter_Factory implements Factory<MyPresenter> {
  private final Provider<MyContract.BaseView> baseViewProvider;

  public MyPresenter_Factory(Provider<MyContract.BaseView> baseViewProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider goes unnoticed
    // until get is called.
    assert baseViewProvider != null;
    this.baseViewProvider = baseViewProvider;
  }

  @Override
  public MyPresenter get() {
    return new MyPresenter(baseViewProvider.get());
  }

  public static Factory<MyPresenter> create(Provider<MyContract.BaseView> baseViewProvider) {
    return new MyPresenter_Factory(baseViewProvider);
  }
}
