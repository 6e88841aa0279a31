/*
 * Passes the insurance option the user picked to the payment view model; unlike the click
 * listeners here, it sends no tracking event.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo

internal class InsuranceSelectListener(
    private val fragment: PaymentFragment,
) : (PaymentExtraInfo.Insurance) -> Unit {

    override fun invoke(insurance: PaymentExtraInfo.Insurance) {
        fragment.paymentViewModel.onSelectedInsurance(insurance)
    }
}
