/*
 * Dispatches each side effect from the booking view model to the matching activity method,
 * view-model call, or AppRuntime screen or user delegate. Most branches only forward the effect's
 * fields as arguments. The change-payment failure branch is the one that derives values, turning
 * an error code into a dialog title and message. Both electro review branches also set a flag on
 * the activity before asking the view model to post the review.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import ui.dialog.showToast
import parking.ui.effect.SideEffect
import app.resources7.NaviVerticalStringIds
import app.vertical3.VerticalCode
import app.runtime.AppRuntime

/**
 * Implementing the suspend function type lets ActionEventCollector pass an instance straight to
 * collectLatest, so invoke runs once per emitted effect and can be cancelled when a newer one
 * arrives.
 */
internal class ActionEventHandler(
    private val activity: CompositeBookingActivity,
) : suspend (SideEffect) -> Unit {
    override suspend fun invoke(effect: SideEffect) {
        // A ShowToast whose message is null is dropped without showing anything.
        when (effect) {
            is SideEffect.ShowToast -> effect.msg?.let { activity.showToast(it) }
            is SideEffect.ShowBookingApiError -> activity.handleBookingApiError(effect.needToFinish)
            is SideEffect.CallToNumber -> activity.callToNumber(effect.number)
            is SideEffect.CancelBookingFail -> activity.onCancelBookingFail()
            is SideEffect.StartPolling -> activity.startPolling(effect.duration, effect.count, effect.needFetchFirst, effect.needLoading)
            is SideEffect.StopPolling -> activity.onStopPolling()
            is SideEffect.RedirectToUnpaid -> activity.redirectToUnpaid(effect.verticalCode, effect.unpaidId, effect.bookingId)
            is SideEffect.StartNavi -> activity.startNavi(effect.placeId, effect.name, effect.address, effect.wgs84)
            is SideEffect.StopCharging -> activity.stopCharging()
            is SideEffect.ReVerifyBriteRio -> activity.reVerifyBriteRio()
            is SideEffect.ReQRScan -> activity.reQRScan()
            is SideEffect.WriteReview -> activity.writeReview(effect.reviewId)
            is SideEffect.ReserveAgent -> activity.reserveAgent(effect.wgs84)
            is SideEffect.CallAgent -> activity.callAgent(effect.wgs84)
            is SideEffect.CheckExitInfo -> activity.checkExitInfo(effect.count, effect.minutes)
            is SideEffect.ScanReceipt -> activity.scanReceipt(effect.bookingId)
            is SideEffect.UpdateParkingPickBlockExit -> activity.updateParkingPickBlockExit(effect.registered)
            is SideEffect.ShowDiscountPolicy -> activity.showDiscountPolicy(effect.title, effect.discountPolicy)
            is SideEffect.CancelParkingAppPayment -> activity.cancelParkingAppPayment()
            is SideEffect.CancelParkingAppPaymentSuccess -> activity.onCancelParkingAppPaymentSuccess()
            is SideEffect.CancelParkingAppPaymentFail -> activity.onCancelParkingAppPaymentFail(effect.reason)
            is SideEffect.ShowChangePaymentSuccess -> activity.showChangePaymentSuccess()
            is SideEffect.ShowChangePaymentFail -> {
                // Only the known change-payment error codes get a dedicated title and message.
                val title = when (effect.errorCode) {
                    "96000000", "96000001" -> activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_change_payment_error_title)
                    else -> null
                }
                // Example: 96000000 gives the shared title and the already-canceled message,
                // 96000001 gives the shared title and the already-completed message, and any other
                // code leaves both null.
                val msg = when (effect.errorCode) {
                    "96000000" -> activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_change_payment_error_already_canceled)
                    "96000001" -> activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_change_payment_error_already_completed)
                    else -> null
                }
                // The dialog is shown for every error code; only its title and message vary, and
                // both are null for unknown codes.
                activity.showChangePaymentFailDialog(title, msg)
            }
            is SideEffect.ElectroRecharge -> activity.electroRecharge(effect.prepayPickId)
            is SideEffect.HideProgressElectroStopBooking -> activity.viewModel.hideProgressElectroBookingStopWithTimeout(true)
            is SideEffect.GoToParkingHome -> activity.moveToVertical(VerticalCode.PARKING)
            is SideEffect.ElectroReview -> {
                // The flag is set before postElectroReview runs, so it is already true for
                // whatever handles that request.
                activity.electroReviewRequested = true
                activity.viewModel.postElectroReview()
            }
            is SideEffect.ElectroReviewForReport -> {
                // Same flag handling as ElectroReview; this variant also forwards the effect's
                // screen to postElectroReview.
                activity.electroReviewRequested = true
                activity.viewModel.postElectroReview(effect.screen)
            }
            is SideEffect.ShowCarOwnerWebView -> AppRuntime.delegate.screen.showCarOwnerWebView(activity, effect.url)
            is SideEffect.ShowParkingPassRegisterPopup -> activity.showParkingPassRegisterPopup(effect.request, effect.copy)
            is SideEffect.ShowParkingPassPage -> AppRuntime.delegate.screen.showParkingPassActivity(activity, effect.carId, effect.passId, effect.cardKey)
            is SideEffect.ShowParkingLotInfoPopup -> activity.showParkingLotInfoPopup(effect.data, effect.parkingPick)
            is SideEffect.ShowRegisterIdWebView -> AppRuntime.delegate.user.showRegisterIdWebView(activity)
            is SideEffect.ShowParkingUseHistory -> AppRuntime.delegate.screen.moveVerticalUseHistory(activity, VerticalCode.PARKING.toString())
        }
    }
}
