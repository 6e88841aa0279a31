/*
 * Posts to _isKakaoPayConnected whether any of the card or TPOINT payment methods is valid.
 */
package com.kakao.taxi.presentation.riding

import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethodType2

internal class CheckPaymentAvailability(
    private val viewModel: RidingViewModel,
) : (PaymentProviders) -> Unit {
    override fun invoke(paymentMethods: PaymentProviders) = run {
        val filteredItems = paymentMethods.methods.filter {
            it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TPOINT
        }
        // any returns false on an empty list, so having no card or TPOINT methods posts false.
        viewModel._isKakaoPayConnected.postValue(filteredItems.any { it.valid })
    }
}
