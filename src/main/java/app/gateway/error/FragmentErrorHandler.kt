/*
 * Routes a fragment's errors by type: gateway errors go to the dispatcher along with the two
 * optional hooks, network and payment-method errors open a bottom dialog, cancellations are
 * ignored, and anything else shows a toast. Every branch that doesn't return early then logs the
 * throwable.
 */
package app.gateway.error

import androidx.fragment.app.Fragment
import app.dialog5.showBottomMessageDialog
import app.geo.toast
import app.resources8.StringIds
import com.kakao.parking.domain.PaymentMethodException
import com.kakao.parking.domain.UserCancellationException
import com.kakao.t.library.core.util.exception.GatewayException
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

class FragmentErrorHandler(private val fragment: Fragment, private val gatewayErrorHandler: GatewayErrorDispatcher, ) {

    /**
     * Set before handle is called. Returning true stops the dispatcher from showing anything for
     * that exception.
     */
    var overrideException: ((GatewayException) -> Boolean)? = null
    /**
     * Passed through to the dispatcher, which uses it only for results that carry their own
     * handler.
     */
    var customHandlerCallback: ((GatewayException) -> Unit)? = null

    fun handle(t: Throwable) {
        when (t) {
            is GatewayException -> {
                // Without an attached activity nothing is shown or logged
                val activity = fragment.activity ?: return
                gatewayErrorHandler.handle(
                    activity, t,
                    overrideException,
                    customHandlerCallback
                )
            }
            is IOException -> {
                fragment.showBottomMessageDialog(StringIds.base_network_exception_common)
            }
            is PaymentMethodException -> {
                fragment.showBottomMessageDialog(StringIds.base_error_invalid_payment_method)
            }
            is CancellationException,
            is UserCancellationException -> Unit
            else -> {
                fragment.toast(StringIds.base_error_common)
            }
        }
        // Also runs for cancellations, which show nothing to the user.
        Timber.e(t)
    }
}
