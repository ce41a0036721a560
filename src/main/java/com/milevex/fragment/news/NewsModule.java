/*
 * Dagger module that keeps the view passed to its constructor and provides it, fragment-scoped,
 * wherever NewsContract.BaseView is injected.
 */
package com.milevex.fragment.news;

import com.milevex.scope.FragmentScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class NewsModule {
    private NewsContract.BaseView mBaseView;
    public NewsModule(NewsContract.BaseView baseView) {
        mBaseView = baseView;
    }
    @FragmentScoped
    @Provides
    NewsContract.BaseView provideBaseView() {
        return mBaseView;
    }
}
