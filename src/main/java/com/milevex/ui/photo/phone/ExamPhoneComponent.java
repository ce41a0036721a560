/*
 * Dagger component that injects ExamPhoneActivity using ExamPhoneModule, within activity scope.
 */
package com.milevex.ui.photo.phone;

import com.milevex.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(modules = ExamPhoneModule.class)
public interface ExamPhoneComponent {
    void inject(ExamPhoneActivity examPhoneActivity);
}
