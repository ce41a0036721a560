/*
 * Dagger module that puts the view instance passed to its constructor into the graph as
 * ExamTakePhotoContract.BaseView, so the presenter can receive the activity.
 */
package com.milevex.ui.photo;

import com.milevex.scope.ActivityScoped;

import dagger.Provides;

@dagger.Module
public class ExamTakePhotoModule {

    /**
     * 将Activity的View接口注入到Prestenter
     */
    private ExamTakePhotoContract.BaseView mBaseView;

    public ExamTakePhotoModule(ExamTakePhotoContract.BaseView baseView) {
        mBaseView = baseView;
    }

    /**
     * Within the activity scope the same stored view is always returned.
     */
    @ActivityScoped
    @Provides
    ExamTakePhotoContract.BaseView provideBaseView() {
        return mBaseView;
    }
}
