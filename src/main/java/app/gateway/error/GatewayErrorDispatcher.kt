/*
 * Maps a gateway exception to a HandlingResult and acts on it in the given activity: it shows a
 * bottom dialog, runs the result's own handler, or toasts the exception message. The caller's
 * override check runs first and can skip all of this.
 */
package app.gateway.error

import android.app.Activity
import app.dialog5.showBottomMessageDialog
import app.ui.util.toast
import com.kakao.t.library.core.util.exception.GatewayException

class GatewayErrorDispatcher(private val errorFactory: GatewayExceptionMapper) {

    fun handle(
        activity: Activity,
        gatewayException: GatewayException,
        overrideException: ((GatewayException) -> Boolean)? = null,
        customHandlerCallback: ((GatewayException) -> Unit)? = null
    ) {
        val result = errorFactory.create(gatewayException)
        // The override sees the mapped result's exception. A null override counts as false.
        if (overrideException?.invoke(result.exception) == true) return

        when (result) {
            is HandlingResult.Dialog -> {
                activity.showBottomMessageDialog(result.title, result.message, result.finishOnClose)
            }
            is HandlingResult.CustomHandler -> {
                // Without a caller callback, the result's handler still gets a non-null function
                // that does nothing.
                val callback = customHandlerCallback ?: NoOpExceptionCallback
                result.callback(activity, callback)
            }
            is HandlingResult.NotHandled -> {
                activity.toast(result.exception.message)
            }
        }
    }

    private object NoOpExceptionCallback : (GatewayException) -> Unit {
        override fun invoke(exception: GatewayException) = Unit
    }
}
