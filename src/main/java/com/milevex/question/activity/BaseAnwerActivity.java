/*
 * Base activity that creates a presenter in onCreate, attaches this activity as its view and
 * detaches it in onDestroy. A subclass whose createPresent returns null gets no presenter.
 */
package com.milevex.question.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.milevex.mvp.BasePersenter;

/**
 * @Comments : AppCompatActivity基类
 */

public abstract class BaseAnwerActivity<V, T extends BasePersenter<V>> extends AppCompatActivity {
    protected T mPresent;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresent = createPresent();
        if (mPresent != null) {
            // The activity is cast unchecked to V, so a subclass must implement its presenter's
            // view type.
            mPresent.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresent != null) {
            // Detaching happens before super.onDestroy, so the presenter lets go of the view while
            // the activity is still intact.
            mPresent.detach();
        }
        super.onDestroy();
    }
    protected abstract T createPresent();
}
