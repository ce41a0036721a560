/*
 * Receives update check results: whether an update exists, and a code.
 */
package com.ixrerix.update;

public interface AppUpdateListener {
    void isHaveAppUpdate(boolean isHaveUpdate);

    void updateListener(int type);
}
