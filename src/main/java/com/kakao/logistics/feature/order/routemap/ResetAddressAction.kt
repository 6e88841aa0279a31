/*
 * Resets address entry on the route map: it clears the destination step, restores a default
 * departure when needed, returns the map to departure input, then calls finishResetSyroMex.
 */
package com.kakao.logistics.feature.order.routemap

import app.route.map.AddressEvent
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.functions.Function2

internal class ResetAddressAction(
    private val fragment: RouteMapHomeFragment,
) : Function2<OrderState, RouteMapHomeState, Unit> {
    override fun invoke(
        orderState: OrderState,
        state: RouteMapHomeState,
    ) {
        fragment.orderViewModel.setDestinationStep(null)
        // The departure is cleared only while it is a FillOutAddressSteps; the default comes from
        // the history's last departure, which is null when history has not loaded successfully.
        if (orderState.departureAddress is FillOutAddressSteps) {
            fragment.orderViewModel.setDepartureStep(null)
            fragment.setDefaultDeparture(state.historyAddress()?.lastDepartureAddress)
        }
        fragment.routeMapHomeViewModel.updateState(
            AddressEvent.Address2(AddressEvent.LocationTarget2.DEPARTURE),
        )
        fragment.routeMapHomeViewModel.finishResetSyroMex()
    }
}
