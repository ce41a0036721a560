/*
 * Activity-scoped Dagger component that injects ExamTakePhotoActivity using the bindings from
 * ExamTakePhotoModule.
 */
package com.milevex.ui.photo;

import com.milevex.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(modules = ExamTakePhotoModule.class)
public interface ExamTakePhotoComponent {
    void inject(ExamTakePhotoActivity baseActicity);
}
