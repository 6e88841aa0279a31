/*
 * Exposes the view model's goToRecommendEditActivity as a no-argument function value and forwards
 * each call unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class GoToRecommendEditActivityRef(
    private val viewModel: ConsignHomeViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.goToRecommendEditActivity()
    }
}
