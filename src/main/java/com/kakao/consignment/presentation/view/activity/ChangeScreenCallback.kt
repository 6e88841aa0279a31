/*
 * Adapts a screen-change function parameter to the view-model by forwarding each RoutePointType to
 * changeScreen.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import screen.RoutePointType

class ChangeScreenCallback(private val viewModel: ConsignHomeViewModel) : (RoutePointType) -> Unit {
    override fun invoke(screenState: RoutePointType) {
        viewModel.changeScreen(screenState)
    }
}
