/*
 * Lets a fragment be handed a key code and its KeyEvent, returning a boolean.
 */
package com.milevex.client;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
