/*
 * Wires the graph for one activity. The builder requires a module. initialize chains the module's
 * view factory, then the presenter factory, then the members injector. inject hands the activity
 * to that injector. The activity creates a new component in each onCreate.
 */
package com.milevex.ui.my.bkmx;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBingDetailComponent implements BingDetailComponent {
    private Provider<BingDetailContract.BaseView> provideBaseViewProvider;
    private Provider<BingDetailPresenter> bingDetailPresenterProvider;
    private MembersInjector<BingDetailActivity> bingDetailActivityMembersInjector;

    private DaggerBingDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment uses the provider built on the line before it, so reordering them would pass
     * a null provider into a factory.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck caches the first view it obtains, which gives the @ActivityScoped binding
        // one instance per component.
        this.provideBaseViewProvider =
                DoubleCheck.provider(
                        BingDetailModule_ProvideBaseViewFactory.create(builder.bingDetailModule));
        // This provider is not cached, so every injection through this component builds a new
        // presenter.
        this.bingDetailPresenterProvider =
                BingDetailPresenter_Factory.create(provideBaseViewProvider);
        this.bingDetailActivityMembersInjector =
                BingDetailActivity_MembersInjector.create(bingDetailPresenterProvider);
    }

    @Override
    public void inject(BingDetailActivity bingDetailActivity) {
        bingDetailActivityMembersInjector.injectMembers(bingDetailActivity);
    }

    public static final class Builder {
        private BingDetailModule bingDetailModule;

        private Builder() {}

        public BingDetailComponent build() {
            // The module has no no-argument constructor to fall back on, so build fails at once
            // when none was set.
            if (bingDetailModule == null) {
                throw new IllegalStateException(BingDetailModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBingDetailComponent(this);
        }

        public Builder bingDetailModule(BingDetailModule bingDetailModule) {
            // A null module is rejected here, when it is set, instead of in build.
            this.bingDetailModule = Preconditions.checkNotNull(bingDetailModule);
            return this;
        }
    }
}
