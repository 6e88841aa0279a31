/*
 * Exposes CouponPaymentViewModel's onCardButtonClicked as a no-argument function value. Unlike its
 * siblings, it is bound to that view model rather than ConsignHomeViewModel.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel

internal class OnCardButtonClickedRef(
    private val viewModel: CouponPaymentViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.onCardButtonClicked()
    }
}
