/*
 * Immutable Mavericks state for the boarding map screen, holding camera and location flags plus
 * async results for the reservation, cards, ticket, route, bus position, push and customer service
 * data. All values after the secondary constructor are computed in initializers, so every copy()
 * that supplies new async results recomputes them.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.BookingInfo
import app.booking8.BookingStatus
import app.booking8.BusLocation
import app.booking8.BusRoute
import app.booking8.BusStop
import app.booking8.CustomerServiceInfo
import app.booking8.PushMessage
import app.booking8.Reservation2
import app.booking8.ReservationCard
import app.booking8.TicketSummary
import app.booking8.toLatLng
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import app.booking7.Destination
import app.booking7.MapBounds
import app.map.util.isLoading

data class BoardingMapState(
    val callId: Long,
    val dialog: DialogState = DialogState.None,
    val action: BoardingState = BoardingState.None,
    val isInitialized: Boolean = false,
    val cameraPosition: LatLng? = null,
    val cameraZoomLevel: Int = 15,
    val mapBounds: MapBounds? = null,
    val currentLocation: Location? = null,
    val busRouteFromBus: List<LatLng>? = null,
    val isResumed: Boolean = false,
    val isDirectionalLocationReady: Boolean = false,
    val isDirectionalLocationEnabled: Boolean = false,
    val activeBooking: BookingInfo? = null,
    val reservation: Async<Reservation2> = Uninitialized,
    val reservationCardList: Async<List<ReservationCard>> = Uninitialized,
    val ticketSummary: Async<TicketSummary> = Uninitialized,
    val busRoute: Async<BusRoute> = Uninitialized,
    val updateLocation: Async<Location> = Uninitialized,
    val bearing: Async<Float> = Uninitialized,
    val busLocation: Async<BusLocation> = Uninitialized,
    val push: Async<PushMessage> = Uninitialized,
    val customerService: Async<CustomerServiceInfo> = Uninitialized,
) : MavericksState {
    /**
     * Builds a starting state from the navigation argument, taking only its callId and leaving
     * every other field at its default.
     */
    constructor(args: Destination.BoardingMap) : this(
        callId = args.callId
    )

    /**
     * Only reservation and ticketSummary feed this flag; the other async fields never change it.
     */
    val isLoading: Boolean = isLoading(reservation, ticketSummary)

    /**
     * Stays null until the reservation holds a value, as do the two bus stops below.
     */
    val isFree: Boolean? = reservation()?.isFree

    val getOnBusStop: BusStop? = reservation()?.getOnBusStop

    val getOffBusStop: BusStop? = reservation()?.getOffBusStop

    // True when the boarding stop lies inside the visible map bounds.
    val isBusStopInScreen: Boolean =
        getOnBusStop?.let { busStop ->
            mapBounds?.let { bounds ->
                (bounds.southwest.latitude <= busStop.latitude &&
                        busStop.latitude <= bounds.northeast.latitude) &&
                        (bounds.southwest.longitude <= busStop.longitude &&
                                busStop.longitude <= bounds.northeast.longitude)
            } ?: false
        } ?: false

    /**
     * Null until the route holds a value; an empty path gives an empty list.
     */
    val fullRoute: List<LatLng>? = busRoute()?.path?.map { it.toLatLng() }

    val dispatchId: Long? = activeBooking?.dispatchId

    /**
     * Null when there is no active booking, and true only for the DRIVING status.
     */
    val isBoarding: Boolean? = activeBooking?.let { it.status == BookingStatus.DRIVING }

    /**
     * Null until updateLocation holds a value; bearing is null whenever the bearing result holds
     * none.
     */
    val directionalLocation: Location? = updateLocation()?.copy(bearing = bearing())

    /**
     * Null for an empty card list or when no card is tagged.
     */
    val taggedReservationCard: ReservationCard? = reservationCardList()?.firstOrNull { it.isTagged }

    /**
     * Any non-REGULAR type, or a reservation not yet loaded, maps to "normal_reserve".
     */
    val tiaraEventType: String =
        if (reservation()?.type == Reservation2.ReservationType.REGULAR) "advance_reserve" else "normal_reserve"

    /**
     * A null isBoarding, meaning no active booking, counts as "ready_to_ride".
     */
    val tiaraEventName: String = if (isBoarding == true) "riding" else "ready_to_ride"
}
