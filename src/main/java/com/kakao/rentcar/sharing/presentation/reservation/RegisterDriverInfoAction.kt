/*
 * Starts driver info registration from the reservation screen by wiring the helper's suspend
 * lookups and refresh callbacks to the fragment's two view models.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom
import com.airbnb.mvrx.Success

internal class RegisterDriverInfoAction(
    private val fragment: ReservationFragment
) : () -> Unit {
    override fun invoke() {
        // Both lookups await the view model state first. requiredVerifyAgreement yields the
        // agreement only when its async state is Success and null otherwise. getDriver returns the
        // current value of driverAsync, which can be null before loading succeeds. onComplete
        // refreshes driver verification, then the agreement, then booking confirmation.
        fragment.driverRegistrationHelper.startRegisterDriverInfo(
            showingAt = "CAR_SHARING_USER_VERIFY_EX_OCR",
            from = AddressRegisterFrom.RESERVATION,
            requiredVerifyAgreement = {
                (fragment.registerDriverInfoViewModel.awaitState()
                    .requiredVerifyAgreementWithoutOrcAsync as? Success)?.invoke()
            },
            getDriver = {
                fragment.registerDriverInfoViewModel.awaitState().driverAsync.invoke()
            },
            onRefreshDriverInfo = { fragment.registerDriverInfoViewModel.fetchDriverVerify() },
            onRefreshAgreement = { fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
            onVerifyAgreementSuccess =
                { fragment.registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess() },
            onFaceAuthSuccess = { fragment.registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            onComplete = {
                fragment.registerDriverInfoViewModel.fetchDriverVerify()
                fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
                fragment.reservationViewModel.fetchConfirmBooking()
            }
        )
    }
}
