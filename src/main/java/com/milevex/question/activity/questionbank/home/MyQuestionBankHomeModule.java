/*
 * Supplies the view to the component: the activity passes itself in, and provideBaseView returns
 * that same object.
 */
package com.milevex.question.activity.questionbank.home;

import com.milevex.scope.ActivityScoped;

import dagger.Module;
import dagger.Provides;

@Module
public class MyQuestionBankHomeModule {
    private MyQuestionBankHomeContract.BaseView mBaseView;

    public MyQuestionBankHomeModule(MyQuestionBankHomeContract.BaseView baseView){

        mBaseView = baseView;
    }

    /**
     * Activity-scoped, so within one component every request for the view gets the same object.
     */
    @ActivityScoped
    @Provides
    MyQuestionBankHomeContract.BaseView provideBaseView(){
        return mBaseView;
    }
}
