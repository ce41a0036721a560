/*
 * Wraps BingDetailModule.provideBaseView as a Factory that calls the module each time get is
 * invoked. A static create method builds it for the component.
 */
package com.milevex.ui.my.bkmx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BingDetailModule_ProvideBaseViewFactory
        implements Factory<BingDetailContract.BaseView> {
    private final BingDetailModule module;

    public BingDetailModule_ProvideBaseViewFactory(BingDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BingDetailContract.BaseView get() {
        // If the module was built with a null view, the NullPointerException is thrown here with
        // this message, not later inside the presenter.
        return Preconditions.checkNotNull(
                module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BingDetailContract.BaseView> create(BingDetailModule module) {
        return new BingDetailModule_ProvideBaseViewFactory(module);
    }
}
