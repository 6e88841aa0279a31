/*
 * Merges the methods of all payment providers into one list and posts it as _cardList.
 */
package com.kakao.taxi.presentation.riding

import payment4.PaymentProviders
internal class CollectPaymentMethods(
    private val viewModel: RidingViewModel,
) : (PaymentProviders) -> Unit {
    override fun invoke(paymentProviders: PaymentProviders) = run {
        // The list follows the providers' iteration order.
        viewModel._cardList.postValue(paymentProviders.providers.flatMap { it.value.methods })
    }
}
