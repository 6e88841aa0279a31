/*
 * Starts driver-information registration from the main screen. Each step's callbacks are wired to
 * the fragment's registration view model, so agreement results and face authentication results are
 * written back into its state.
 */
package com.kakao.rentcar.sharing.presentation.main

import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom

class StartDriverRegistrationAction(private val fragment: SharingMainFragment) : () -> Unit {
    override fun invoke() {
        // Both the agreement refresh and the completion callback re-fetch the required agreement
        // without OCR. getDriver suspends until state is available and then reads driverAsync,
        // which is null until it has loaded.
        fragment.helper.startRegisterDriverInfo(
            showingAt = "CAR_SHARING_USER_VERIFY_EX_OCR",
            from = AddressRegisterFrom.MAIN,
            requiredVerifyAgreement = RequiredAgreementChecker(fragment),
            getDriver = { fragment.registerDriverInfoViewModel.awaitState().driverAsync.invoke() },
            onRefreshDriverInfo = {
            },
            onRefreshAgreement = {
                fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
            },
            onVerifyAgreementSuccess = {
                fragment.registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess()
            },
            onFaceAuthSuccess = { fragment.registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            onComplete = { fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
        )
    }
}
