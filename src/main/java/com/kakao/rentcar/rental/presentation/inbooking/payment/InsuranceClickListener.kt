/*
 * Logs an insurance tap, then asks the payment view model for the insurance URL.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal class InsuranceClickListener(
    private val fragment: PaymentFragment,
) : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickInsurance()
        // Region id and car type come from the fragment's navigation args, not from the payment
        // state.
        fragment.paymentViewModel.fetchInsuranceUrl(fragment.args.region.id, fragment.args.carType)
    }
}
