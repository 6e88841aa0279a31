/*
 * Wraps a ConsignHomeViewModel so its changeScreen handler can be passed around as a plain
 * (RoutePointType) -> Unit function value.
 */
package com.kakao.consignment.presentation.view.activity

import screen.RoutePointType
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class ChangeScreenRef(
    private val viewModel: ConsignHomeViewModel
) : (RoutePointType) -> Unit {
    override fun invoke(screenState: RoutePointType) {
        this.viewModel.changeScreen(screenState)
    }
}
