package app.attribution

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A one-shot action the bike home screen runs when it is opened (from a deep link or from another
 * bike screen).
 */
sealed class HomeScreenAction : Parcelable {

    /** Opens the broken-bike report for the device (and trip) the link names. */
    @Parcelize
    data class ReportBrokenDevice(
        val partner: String?,
        val deviceCode: String?,
        val tripId: String?,
    ) : HomeScreenAction()

    /** Reloads the payment info and opens the payment setup when the server asks for it. */
    @Parcelize
    data object OpenPaymentSetup : HomeScreenAction()

    /** The reservation's coupon and the user's pass could not be used together. */
    @Parcelize
    class CouponAndPassConflict : HomeScreenAction()
}
