/*
 * Holds the reservation home screen state as one immutable Mavericks state, combining the ride
 * state with a ride item list and several asynchronous results for routes, wrapped items, call
 * properties, dispatch availability and pets.
 */
package com.kakao.taxi.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pet.PetsList
import app.reservation.RideState.AppointedReservationHome
import app.taxi.call.AppointedReservationArgs
import com.kakao.taxi.model.AppointedReservationDispatchAble
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiMultiRouteRideItemV2
import com.kakao.taxi.model.WrappedRideItem

/**
 * The ride item list is plain rather than Async, so it has no loading or failure status and is
 * empty until set; isRootError is a separate flag, not derived from any Async field.
 */
data class AppointedReservationState(
    val state: AppointedReservationHome,
    val reservationRideItemList: List<RideItem> = emptyList(),
    val taxiMultiRout: Async<TaxiMultiRouteRideItemV2> = Uninitialized,
    val wrappedReservationRideItemList: Async<List<WrappedRideItem>> = Uninitialized,
    val appointedReservationProperties: Async<CallProperties> = Uninitialized,
    val dispatchAble: Async<AppointedReservationDispatchAble> = Uninitialized,
    val petsList: Async<List<PetsList>> = Uninitialized,
    val isRootError: Boolean = false
) : MavericksState {

    /**
     * Every other field takes its default, so a new screen starts with each Async Uninitialized.
     */
    constructor(args: AppointedReservationArgs) : this(
        args.state
    )
}
