/*
 * Holds the state of the bus-stop selection screen in a Mavericks view model. The booking request
 * passed as navigation arguments picks the starting scene, and fetchBusStopList loads the stops
 * for that route. The response is written into whichever scene is current when it arrives, and a
 * failure is reported as an action in the state.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest
import app.booking7.Destination
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import app.di26.KoinManager
import app.usecase7.BusStopsUseCase2

class BusStopSelectViewModel(
    initialState: SelectBusStopState,
    private val args: Destination.SelectBusStop,
    private val getBusStops: BusStopsUseCase2,
) : MavericksViewModel<SelectBusStopState>(initialState) {
    companion object : MavericksViewModelFactory<BusStopSelectViewModel, SelectBusStopState> {
        /**
         * Reads the destination arguments from the view model context and resolves the bus-stop
         * use case from Koin, so neither has to be in the state.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectBusStopState,
        ): BusStopSelectViewModel {
            val koin = KoinManager.koinInstance.koin
            val destination = viewModelContext.args<Destination.SelectBusStop>()
            val busStopsUseCase: BusStopsUseCase2 = koin.get()
            return BusStopSelectViewModel(
                initialState = state,
                args = destination,
                getBusStops = busStopsUseCase,
            )
        }
    }

    /**
     * Actions travel inside the state, so the view sees them by observing state.
     */
    private fun sendAction(action: BusStopOutcome) = setState { copy(action = action) }

    fun fetchBusStopList() {
        // A null routeId throws inside the block, so it surfaces as a failed busStopsResponse.
        // Regular bookings pass no date.
        suspend {
            when (val vo = args.reservationVo) {
                is BookingRequest.SingleBooking ->
                    getBusStops.invoke(vo.type, vo.routeId ?: throw IllegalStateException(), vo.date)
                is BookingRequest.RegularBooking ->
                    getBusStops.invoke(vo.type, vo.routeId ?: throw IllegalStateException(), null)
            }
        }.execute { copy(busStopsResponse = it) }
    }

    fun setDialog(dialog: DialogState) = setState { this.copy(dialog = dialog) }

    fun setScene(scene: BusStopSelection) = setState {
        this.copy(scene = scene)
    }

    init {
        // Single bookings start on Departure and regular bookings on RegularDeparture.
        when (val vo: BookingRequest = args.reservationVo) {
            is BookingRequest.SingleBooking -> {
                setScene(BusStopSelection.Departure(vo))
            }

            is BookingRequest.RegularBooking -> {
                setScene(BusStopSelection.RegularDeparture(vo))
            }
        }
        // On success, departure scenes receive the from-list and destination scenes the to-list.
        // Any other scene is left unchanged.
        onAsync(
            SelectBusStopState::busStopsResponse,
            onFail = { throwable -> sendAction(BusStopOutcome.Failure(throwable)) },
            onSuccess = { response ->
                withState { state ->
                    when (val s = state.scene) {
                        is BusStopSelection.Departure -> setScene(s.copy(busStops = response.fromBusStopList))
                        is BusStopSelection.Destination -> setScene(s.copy(busStops = response.toBusStopList))
                        is BusStopSelection.RegularDeparture -> setScene(s.copy(busStops = response.fromBusStopList))
                        is BusStopSelection.RegularDestination -> setScene(s.copy(busStops = response.toBusStopList))
                        else -> {
                        }
                    }
                }
            },
        )
    }
}
