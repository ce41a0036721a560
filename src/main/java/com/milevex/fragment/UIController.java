package com.milevex.fragment;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * The answer pages' AgentWeb UI controller: AgentWeb's own dialogs and messages.
 */
public class UIController extends AgentWebUIControllerImplBase {

    public UIController(Activity activity) {
    }
}
