package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import screen.HomeScreenState

/**
 * Hands the given screen state to goToSetOriginDestView unchanged.
 */
class GoToSetOriginDestViewReference(private val viewModel: ConsignHomeViewModel) :
    (HomeScreenState) -> Unit {
    override fun invoke(p1: HomeScreenState) {
        viewModel.goToSetOriginDestView(p1)
    }
}
