package com.kakao.rentcar.sharing.presentation.main

import driverinfo.DriverInfoEvents.Source.AddressRegisterFrom

/**
 * Starts driver-info registration from the main screen with the verify-without-OCR registration
 * type, wiring each step callback to the fragment's registration view model.
 */
class StartDriverRegistrationAction(private val fragment: SharingMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.helper.startRegisterDriverInfo(
            registrationType = "CAR_SHARING_USER_VERIFY_EX_OCR",
            from = AddressRegisterFrom.MAIN,
            requiredAgreementFetcher = RequiredAgreementChecker(fragment),
            getDriversBlocking = { fragment.registerDriverInfoViewModel.awaitState().driverAsync.invoke() },
            setRegistrationType = {
            },
            fetchRequiredVerifyAgreement = {
                fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
            },
            onVerifyAgreementWithoutOcrSuccess = {
                fragment.registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess()
            },
            onCertificationAuthSuccess = { fragment.registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            fetchRequiredVerifyAgreementWithoutLink = { fragment.registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
        )
    }
}
