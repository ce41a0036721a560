/*
 * Forwards OkHttp logging interceptor output to NoHttp's Logger at debug level.
 */
package com.elmero.doctor.net.base

import com.yanzhenjie.nohttp.Logger
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Logger.d(message)
    }
}
