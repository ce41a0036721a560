/*
 * Wires a NewsFragment to its presenter. A caller sets a NewsModule on the Builder, calls build(),
 * then inject(fragment). initialize() chains three providers: the module's base view, a
 * NewsPresenter provider fed from that view, and a members injector fed from the presenter
 * provider. One component keeps these providers for its lifetime, so every inject() on it draws
 * from the same cached view.
 */
package com.milevex.fragment.news;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewsComponent implements NewsComponent {
    private Provider<NewsContract.BaseView> provideBaseViewProvider;
    private Provider<NewsPresenter> newsPresenterProvider;
    private MembersInjector<NewsFragment> newsFragmentMembersInjector;

    private DaggerNewsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order is fixed because each provider is built from the one before it. DoubleCheck
     * memoizes the module's view, so the module method runs at most once per component.
     */
    private void initialize(final Builder builder) {
        this.provideBaseViewProvider =
                DoubleCheck.provider(
                        NewsModule_ProvideBaseViewFactory.create(builder.newsModule));
        // This provider is not wrapped in DoubleCheck, so the component adds no caching over what
        // the factory returns on each get().
        this.newsPresenterProvider =
                NewsPresenter_Factory.create(provideBaseViewProvider);
        this.newsFragmentMembersInjector =
                NewsFragment_MembersInjector.create(newsPresenterProvider);
    }

    @Override
    public void inject(NewsFragment newsFragment) {
        newsFragmentMembersInjector.injectMembers(newsFragment);
    }

    public static final class Builder {
        private NewsModule newsModule;

        private Builder() {}

        public NewsComponent build() {
            if (newsModule == null) {
                // A missing module fails here, at build time, with the module class named, rather
                // than at the first inject().
                throw new IllegalStateException(NewsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerNewsComponent(this);
        }

        public Builder newsModule(NewsModule newsModule) {
            // A null module fails at once with a NullPointerException instead of later in build().
            this.newsModule = Preconditions.checkNotNull(newsModule);
            return this;
        }
    }
}
