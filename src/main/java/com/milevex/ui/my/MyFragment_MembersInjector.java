/*
 * Sets the mPresenter field of a MyFragment from a presenter provider given at creation. create is
 * the static entry DaggerMyComponent uses, and injectMembers rejects a null fragment.
 */
package com.milevex.ui.my;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
    private final Provider<MyPresenter> mPresenterProvider;

    public MyFragment_MembersInjector(Provider<MyPresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MyFragment> create(Provider<MyPresenter> mPresenterProvider) {
        return new MyFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() again, so what a second fragment receives depends on the
        // provider passed in.
        instance.mPresenter = mPresenterProvider.get();
    }
}
