/*
 * Boolean callback that ignores its flag and only sends the close analytics event for the
 * after-entering pass popup.
 */
package parking.home.ui

import parking.analytics.AfterEnteringAnalytics

object EnteringPassPopupCloseHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        AfterEnteringAnalytics.sendEventAfterEnteringPassPopupClose()
    }
}
