package errorhandler

import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Error handling of the older parking plugin's fragments: shows the common error UI of the app
 * for a failed request.
 */
class ErrorHandler(fragment: Fragment, private val parkingViewModel: ParkingViewModel) {

    private val handler = app.ui.error2.ErrorHandler(fragment)

    fun handle(throwable: Throwable) {
        handler.handleError(throwable) { Timber.e(throwable) }
    }
}
