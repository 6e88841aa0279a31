package com.kakao.mdrt.presentation.boarding


import app.booking8.BookingStatus
import app.usecase7.BusRouteUseCase

/**
 * Loads the bus route for the current dispatch into busRoute.
 */
class DispatchRouteHandler(
    private val viewModel: BoardingMapViewModel,
) : (BoardingMapState) -> Unit {
    override fun invoke(state: BoardingMapState) {
        // With no dispatchId, no request is made and busRoute is left untouched.
        if (state.dispatchId == null) return
        with(viewModel) {
            suspend {
                val status = state.activeBooking?.status
                // Waiting or arrival status asks only for the route from the stop. Any other
                // status, including no active booking, asks for the whole route.
                val routeScope =
                    if (status == BookingStatus.PASSENGER_WAITING || status == BookingStatus.ARRIVAL) {
                        BusRouteUseCase.BusRouteScope.FromBusStop
                    } else {
                        BusRouteUseCase.BusRouteScope.All
                    }
                // retainValue keeps the previous busRoute value while a reload is loading or has
                // failed.
                busRouteUseCase(state.dispatchId, routeScope)
            }.execute(retainValue = BoardingMapState::busRoute) { copy(busRoute = it) }
        }
    }
}
