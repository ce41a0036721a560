/*
 * Activity-scoped Dagger component built from the home module; its only job is to inject the home
 * activity.
 */
package com.milevex.question.activity.questionbank.home;

import com.milevex.scope.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(modules = {MyQuestionBankHomeModule.class})
public interface MyQuestionBankHomeComponent {

    void inject(MyQuestionBankHomeActivity exam);
  }
