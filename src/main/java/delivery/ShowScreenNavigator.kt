/*
 * Lets a fragment ask for another screen by posting a fragment result under REQUEST_KEY. The
 * SCREEN entry names the target, and the referrer scheme and page ride along in the same bundle.
 * Both request extensions delegate to sendScreenResult.
 */
package delivery

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.sharing.tiara.TiaraTracker.HomeSection

interface ShowScreenNavigator {
    companion object {
        /**
         * The listener must register under this same key to receive the request.
         */
        const val REQUEST_KEY = "show_screen"
        const val SCREEN = "screen"
        const val SHOW_JEJU_RESERVATION = "show_jeju_reservation"
        const val SHOW_NEXT_SCREEN = "show_next_screen"

        const val REFERRER_APP_SCHEME = "referrer_app_scheme"
        const val REFERRER_PAGE = "referrer_page"
    }

    fun Fragment.requestShowJejuReservation(referrerAppScheme: String?, referrerPage: HomeSection?) {
        sendScreenResult(SHOW_JEJU_RESERVATION, referrerAppScheme, referrerPage)
    }

    fun Fragment.requestShowNextScreen(referrerAppScheme: String?, referrerPage: HomeSection?) {
        sendScreenResult(SHOW_NEXT_SCREEN, referrerAppScheme, referrerPage)
    }

    /**
     * Posts on the parent fragment's parentFragmentManager, so a listener registered there
     * receives it. A fragment with no parent sends nothing.
     */
    private fun Fragment.sendScreenResult(target: String, referrerAppScheme: String?, referrerPage: HomeSection?) {
        parentFragment?.let {
            it.parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(
                SCREEN to target,
                REFERRER_APP_SCHEME to referrerAppScheme,
                REFERRER_PAGE to referrerPage,
            ))
        }
    }
}
