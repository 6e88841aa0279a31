/*
 * Forwards a RoutePointType to ConsignHomeViewModel.goToSetOriginDestView, so that this view model
 * step can be passed as a (RoutePointType) -> Unit callback.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import screen.RoutePointType

class GoToSetOriginDestViewReference(private val viewModel: ConsignHomeViewModel) :
    (RoutePointType) -> Unit {
    override fun invoke(routePointType: RoutePointType) {
        viewModel.goToSetOriginDestView(routePointType)
    }
}
