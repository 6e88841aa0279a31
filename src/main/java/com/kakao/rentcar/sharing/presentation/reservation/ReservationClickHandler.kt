/*
 * Checks a reservation click in a fixed order: driver loaded, registration, terms agreement, then
 * payment method. It stops at the first failing check, and only when all of them pass does it
 * reload.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.resources6.StringIds
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions.ReservationError
import com.airbnb.mvrx.withState
import sensor.showFallbackErrorToast
import sensor.toast

class ReservationClickHandler(
    private val fragment: ReservationFragment,
) : (Boolean) -> Unit {
    override fun invoke(isAgreementChecked: Boolean) {
        // This is logged before any check, so rejected clicks are recorded too.
        ReservationConfirmActions.clickReservationButton(
            referrerAppScheme = fragment.args.referrerAppScheme,
            pickupStationDistance = fragment.args.pickupStationDistance,
            carRemainFuel = fragment.args.carRemainFuel
        )
        val driver = withState(fragment.registerDriverInfoViewModel, DriverSelector)
        // A missing driver triggers a new verification fetch and a toast instead of a reservation.
        if (driver == null) {
            fragment.registerDriverInfoViewModel.fetchDriverVerify()
            fragment.showFallbackErrorToast()
            return
        }
        val paymentInfo = withState(fragment.reservationViewModel, PaymentInfoSelector)
        // The registration check blocks only when viewLogger and clickLogger both return false;
        // for example, with clickLogger true an unregistered driver passes on to the agreement
        // check.
        if ((!fragment.viewLogger() && !fragment.clickLogger()) && driver.isAllRegistered.not()) {
            ReservationConfirmActions.confirmError(ReservationError.REQUIRE_DRIVER_REGISTER)
            fragment.toast(StringIds.sharing_toast_require_driver_register_message)
            return
        }
        if (isAgreementChecked.not()) {
            ReservationConfirmActions.confirmError(ReservationError.REQUIRE_TERMS_AGREEMENT)
            fragment.toast(StringIds.sharing_toast_agreement_checked_not_message)
            return
        }
        if (paymentInfo == null) {
            ReservationConfirmActions.confirmError(ReservationError.REQUIRE_PAYMENT_METHOD)
            // Here the setup dialog is requested with isNeedInitInput true, whereas a payment
            // method click with no method passes false.
            fragment.reservationViewModel.onShowPaymentSetUpDialog(isNeedInitInput = true)
            return
        }
        fragment.reloadAll()
    }
}
