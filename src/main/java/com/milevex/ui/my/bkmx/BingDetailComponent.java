/*
 * Activity-scoped Dagger component that takes its bindings from BingDetailModule and has one
 * injection target.
 */
package com.milevex.ui.my.bkmx;

import com.milevex.scope.ActivityScoped;

import dagger.Component;

/**
 * 文件描述：绑卡明细
 */
@ActivityScoped
@Component(modules = BingDetailModule.class)
public interface BingDetailComponent{
    void inject(BingDetailActivity activity);
}
