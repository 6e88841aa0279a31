/*
 * Coroutine exception handler that turns every uncaught failure into a toast, a network message
 * for connection problems and a generic error message otherwise. It is registered under the key
 * given to its constructor.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import app.ui.ToastUtil
class CallFailNetworkExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    val activity: CallFailActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // These is-checks also match subclasses of the three network exceptions.
        if ((exception is UnknownHostException || exception is SocketTimeoutException || exception is ConnectException)) {
            ToastUtil.toast(StringResources.base_network_exception_common)
        } else {
            ToastUtil.toast(StringResources.base_error_common)
        }
    }

}
