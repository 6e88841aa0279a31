package com.kakao.taxi.presentation.riding

import payment4.PaymentMethods
import domain.PaymentMethods.PaymentMethodType

internal class CheckPaymentAvailability(
    private val viewModel: RidingViewModel,
) : (PaymentMethods) -> Unit {
    override fun invoke(paymentMethods: PaymentMethods) = run {
        val filteredItems = paymentMethods.methods.filter {
            it.type == PaymentMethodType.CARD || it.type == PaymentMethodType.TPOINT
        }
        // Only CARD and TPOINT methods count. The result is false when none match or none is
        // valid.
        viewModel.kakaoPayConnected.postValue(filteredItems.any { it.valid })
    }
}
