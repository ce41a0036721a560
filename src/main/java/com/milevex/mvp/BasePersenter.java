package com.milevex.mvp;

/**
 * Base of the presenters: the activity attaches its view on create and detaches it on destroy.
 */
public abstract class BasePersenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }
}
