package com.kakao.taxi.presentation.riding

import payment4.PaymentMethods
internal class CollectPaymentMethods(
    private val viewModel: RidingViewModel,
) : (PaymentMethods) -> Unit {
    override fun invoke(paymentProviders: PaymentMethods) = run {
        // Flattens the methods of every provider entry into one list.
        viewModel.cardListSource.postValue(paymentProviders.providers.flatMap { it.value.methods })
    }
}
