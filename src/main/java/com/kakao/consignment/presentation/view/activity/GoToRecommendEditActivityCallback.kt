/*
 * Lets a view trigger the view-model's goToRecommendEditActivity through a plain no-argument
 * function value.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class GoToRecommendEditActivityCallback(private val viewModel: ConsignHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.goToRecommendEditActivity()
    }
}
