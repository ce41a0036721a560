/*
 * Dagger component that injects NewsFragment's fields from NewsModule within the fragment scope.
 */
package com.milevex.fragment.news;

import com.milevex.scope.FragmentScoped;

import dagger.Component;

@FragmentScoped
@Component(modules = NewsModule.class)
public interface NewsComponent {
    public void inject(NewsFragment newsFragment);
}
