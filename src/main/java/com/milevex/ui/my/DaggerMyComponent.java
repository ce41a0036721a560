/*
 * A Dagger component that injects MyFragment. Builder requires a MyModule. initialize chains three
 * providers: the module's view provider, wrapped for single reuse, feeds the presenter factory,
 * which feeds the fragment's members injector. inject hands a fragment to that injector, which
 * sets its presenter.
 */
package com.milevex.ui.my;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyComponent implements MyComponent {
    private Provider<MyContract.BaseView> provideBaseViewProvider;
    private Provider<MyPresenter> myPresenterProvider;
    private MembersInjector<MyFragment> myFragmentMembersInjector;

    private DaggerMyComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck caches the first value the module returns, so every presenter this component
        // builds gets the same view instance.
        this.provideBaseViewProvider =
                DoubleCheck.provider(
                        MyModule_ProvideBaseViewFactory.create(builder.myModule));
        this.myPresenterProvider =
                MyPresenter_Factory.create(provideBaseViewProvider);
        this.myFragmentMembersInjector =
                MyFragment_MembersInjector.create(myPresenterProvider);
    }

    @Override
    public void inject(MyFragment myFragment) {
        myFragmentMembersInjector.injectMembers(myFragment);
    }

    public static final class Builder {
        private MyModule myModule;

        private Builder() {}

        public MyComponent build() {
            // build fails fast when myModule was never set, rather than failing later inside
            // initialize.
            if (myModule == null) {
                throw new IllegalStateException(MyModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyComponent(this);
        }

        public Builder myModule(MyModule myModule) {
            // checkNotNull rejects a null module at the moment it is set.
            this.myModule = Preconditions.checkNotNull(myModule);
            return this;
        }
    }
}
