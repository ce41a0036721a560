/*
 * Throwable carrying an error code and an optional retry_after value, where MyObserver treats code
 * 401 as an expired login.
 */
package com.milevex.net.utlis

class CreateInterceptorExceptioin: Error() {
     var errorCode = 0
     var retry_after: String? = null
}
