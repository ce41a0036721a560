/*
 * Supplies the BaseView passed to its constructor. Activity scope makes the component hand out
 * that same instance to every presenter it builds.
 */
package com.milevex.ui.photo.phone;

import com.milevex.scope.ActivityScoped;

import dagger.Provides;

/**
 * <dl>
 * <dt>ExamPhoneModule</dt>
 * <dd>Description:</dd>
 * <dd>Dagger Module ,把这个Module要提供的依赖传递给ExamPhoneComponent Component</dd>
 * </dl>
 */
@dagger.Module
public class ExamPhoneModule {
    private ExamPhoneContract.BaseView mBaseView;

    public ExamPhoneModule(ExamPhoneContract.BaseView baseView) {
        mBaseView = baseView;
    }

    @Provides
    @ActivityScoped
    ExamPhoneContract.BaseView provideBaseView() {
        return mBaseView;
    }
}
