/*
 * Two-callback listener that receives either a request result or an error tagged with an integer
 * code.
 */
package com.milevex.net.listener

/**
 * @function 程序通用类(监听Subscriber回调对象的作用)
 */
interface ObserverOnNextListener<T> {
    fun onNext(t: T)
    fun onError(what: Int, e: Throwable)
}
