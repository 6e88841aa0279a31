/*
 * Adapts a nullable PaymentInfo callback to CouponPaymentViewModel.initPaymentInfo and passes null
 * through unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import payment4.PaymentInfo
import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel

internal class PaymentInfoUpdater(private val viewModel: CouponPaymentViewModel) : (PaymentInfo?) -> Unit {
    override fun invoke(info: PaymentInfo?) {
        viewModel.initPaymentInfo(info)
    }
}
