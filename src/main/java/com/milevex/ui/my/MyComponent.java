/*
 * Dagger component that injects a MyFragment within the fragment scope, using the view supplied by
 * MyModule.
 */
package com.milevex.ui.my;

import com.milevex.scope.FragmentScoped;

import dagger.Component;

@FragmentScoped
@Component(modules = MyModule.class)
public interface MyComponent {
    void inject(MyFragment myFragment);
}
