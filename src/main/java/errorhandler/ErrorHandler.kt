package errorhandler

import androidx.fragment.app.Fragment
import com.kakao.t.library.core.util.exception.GatewayException
import timber.log.Timber

/**
 * Error handling of the older parking plugin's fragments: shows the common error UI of the app
 * for a failed request.
 */
class ErrorHandler(fragment: Fragment, private val parkingViewModel: ParkingViewModel) {

    private val handler = app.ui.error2.ErrorHandler(fragment)

    private var overrideException: ((GatewayException) -> Boolean)? = null
    private var customHandlerCallback: ((GatewayException) -> Unit)? = null

    /**
     * A screen's own handling of a gateway error, run before the common one: returning true
     * consumes the error.
     */
    fun setOverrideException(override: (GatewayException) -> Boolean) {
        overrideException = override
    }

    /** Runs after the common handling of a gateway error that was not consumed. */
    fun setCustomHandlerCallback(callback: (GatewayException) -> Unit) {
        customHandlerCallback = callback
    }

    fun handle(throwable: Throwable) {
        if (throwable is GatewayException && overrideException?.invoke(throwable) == true) return
        handler.handleError(throwable) { Timber.e(throwable) }
        if (throwable is GatewayException) customHandlerCallback?.invoke(throwable)
    }
}
