package com.kakao.rentcar.sharing.presentation.reservation

import app.sharing.tiara.SharingTiaraLogger.RegisterDriverInfo.AddressRegisterFrom
import com.airbnb.mvrx.Success

internal class RegisterDriverInfoAction(
    private val fragment: ReservationFragment
) : () -> Unit {
    override fun invoke() {
        // Both launcher getters wait for the current view-model state. The agreement launcher is
        // null unless its async is Success. After registration completes, verification, agreement
        // and booking confirmation are all fetched again so the reservation reflects the new
        // driver data.
        fragment.loggingHelper.startRegisterDriverInfo(
            tiaraActionKey = "CAR_SHARING_USER_VERIFY_EX_OCR",
            addressRegisterFrom = AddressRegisterFrom.RESERVATION,
            getVerifyAgreementLauncher = {
                (fragment.registerDriverInfoViewModel.awaitState()
                    .requiredVerifyAgreementWithoutOrcAsync as? Success)?.invoke()
            },
            getDriverLicenseLauncher = {
                fragment.registerDriverInfoViewModel.awaitState().driverAsync.invoke()
            },
            onLaunchAuth = { fragment.registerDriverInfoViewModel.fetchDriverVerify() },
            onAgreementComplete = { fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
            onLicenseNotAgree =
                { fragment.registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess() },
            onBiometricComplete = { fragment.registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            onRegisterComplete = {
                fragment.registerDriverInfoViewModel.fetchDriverVerify()
                fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
                fragment.reservationViewModel.fetchConfirmBooking()
            }
        )
    }
}
