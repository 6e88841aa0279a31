/*
 * Defines the closed set of effect values the parking UI layer can produce. Effects with no
 * parameters are data objects, a single instance each, and effects that carry parameters are data
 * classes, compared by their values. Because the class is sealed, a `when` over SideEffect can
 * cover every case without an else branch.
 */
package parking.ui.effect

import app.location7.Wgs84
import app.parking.ParkingPick
import kotlin.time.Duration
import parking.recommend.ParkingPassRegisterRecommendCopy
import parking2.ParkingLotInfoDialogData
import parking2.ParkingPassRegisterRequest

/**
 * Adding a subclass makes every exhaustive `when` over this type stop compiling until it handles
 * the new case.
 */
sealed class SideEffect {
    data class ShowToast(val msg: String?): SideEffect()

    data class ElectroRecharge(val prepayPickId: Int): SideEffect()

    data class ElectroReviewForReport(val screen: String): SideEffect()

    data object ElectroReview: SideEffect()

    data object StopCharging: SideEffect()
    data object ReQRScan: SideEffect()
    data object ReVerifyBriteRio: SideEffect()

    data object CancelParkingAppPayment: SideEffect()

    data object CancelBookingFail: SideEffect()

    data object ShowRegisterIdWebView: SideEffect()
    data class ShowCarOwnerWebView(val url: String): SideEffect()

    data object ShowParkingUseHistory: SideEffect()

    data object CancelParkingAppPaymentSuccess: SideEffect()
    data class CancelParkingAppPaymentFail(val reason: String): SideEffect()

    data object StopPolling: SideEffect()

    /**
     * All four parameters are required and have no defaults, so every sender must choose the
     * interval, the count and both flags explicitly.
     */
    data class StartPolling(val duration: Duration, val count: Int, val needFetchFirst: Boolean, val needLoading: Boolean): SideEffect()

    /**
     * The default means `ShowBookingApiError()` and `ShowBookingApiError(false)` build equal
     * values.
     */
    data class ShowBookingApiError(val needToFinish: Boolean = false): SideEffect()

    data object HideProgressElectroStopBooking: SideEffect()

    data class ShowChangePaymentFail(val errorCode: String?): SideEffect()
    data object ShowChangePaymentSuccess: SideEffect()

    data class ScanReceipt(val bookingId: String): SideEffect()

    /**
     * `unpaidId` is optional but sits before the required `bookingId`, so a caller that leaves it
     * out must pass `bookingId` by name.
     */
    data class RedirectToUnpaid(
        val verticalCode: String,
        val unpaidId: Long? = null,
        val bookingId: String,
    ): SideEffect()

    /**
     * Only `placeId` may be null; name, address and coordinates are always present.
     */
    data class StartNavi(
        val placeId: String?,
        val name: String,
        val address: String,
        val wgs84: Wgs84,
    ): SideEffect()

    data class CallAgent(val wgs84: Wgs84): SideEffect()

    data class ReserveAgent(val wgs84: Wgs84): SideEffect()

    data class CallToNumber(val number: String): SideEffect()

    data object GoToParkingHome: SideEffect()

    data class ShowParkingLotInfoPopup(val data: ParkingLotInfoDialogData, val parkingPick: ParkingPick): SideEffect()

    /**
     * Two plain Ints with no range checks here, so any bounds are up to the sender.
     */
    data class CheckExitInfo(val count: Int, val minutes: Int): SideEffect()

    data class ShowParkingPassPage(val carId: Int, val passId: Int, val cardKey: String): SideEffect()

    data class ShowDiscountPolicy(val title: String, val discountPolicy: ParkingPick.DiscountPolicy): SideEffect()

    data class ShowParkingPassRegisterPopup(
        val request: ParkingPassRegisterRequest,
        val copy: ParkingPassRegisterRecommendCopy?,
    ): SideEffect()

    data class WriteReview(val reviewId: Long): SideEffect()

    data class UpdateParkingPickBlockExit(val registered: Boolean): SideEffect()

}
