/*
 * Wraps initPaymentInfo as a function value and forwards the payment info, null included,
 * unchanged.
 */
package com.kakao.wheel.presentation.fragment

import payment4.PaymentInfo
import app.wheel.call.PaymentViewModel2

class PaymentInfoInitializer(
    private val viewModel: PaymentViewModel2
) : (PaymentInfo?) -> Unit {
    override fun invoke(info: PaymentInfo?) {
        viewModel.initPaymentInfo(info)
    }
}
