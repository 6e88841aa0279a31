/*
 * Handles the back press on the route map by reading a snapshot of the route map state and the
 * order state together. Only when the route map currently holds a PlainAddress or HistorySelect
 * event does it recompute a location target from the departure and destination addresses and push
 * a new event into the route map view model. For any other route map model, nothing changes.
 */
package app.routemap

import feature.address.callbacks.BackPressCallbacks
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.feature.order.OrderViewModel
import app.route.map.AddressEvent

class RouteMapBackHandler(
    orderViewModel: OrderViewModel,
    routeMapHomeViewModel: RouteMapHomeViewModel,
) : BackPressCallbacks {
    /**
     * withState runs the block synchronously with both current states, so the check sees the
     * values at the moment of the press.
     */
    override val onBackPressed: () -> Unit = {
        withState(routeMapHomeViewModel, orderViewModel) { routeMapState, orderState ->
            val departAddress = orderState.departureAddress
            val destinationAddress = orderState.destinationAddress
            val routeMapModel = routeMapState.routeMapModel

            if (routeMapModel is AddressEvent.PlainAddress ||
                routeMapModel is AddressEvent.HistorySelect
            ) {
                routeMapHomeViewModel.let {
                    val model = it.findLocationTarget(
                        departAddress,
                        destinationAddress
                    )

                    // If either address is still a FillOutAddressSteps, the result is
                    // RequestAddress; when both are finished, it moves on with Address2.
                    val event = if (departAddress is FillOutAddressSteps ||
                        destinationAddress is FillOutAddressSteps
                    ) {
                        AddressEvent.RequestAddress(model)
                    } else {
                        AddressEvent.Address2(model)
                    }
                    it.updateState(event)
                }
            }
        }
    }
}
