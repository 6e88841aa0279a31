/*
 * Adapts a (Boolean) -> Unit callback to CouponPaymentViewModel.onCardButtonClicked, and the
 * Boolean it receives is not used.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel

class CardButtonClickedReference(private val viewModel: CouponPaymentViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.onCardButtonClicked()
    }
}
