/*
 * One-method callback, which MyObserver implements by disposing its subscription.
 */
package com.milevex.net.listener

interface ProgressCancelListener {
    fun onCancelProgress()
}
