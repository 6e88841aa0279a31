package com.kakao.mdrt.presentation.boarding

import com.kakao.mdrt.presentation.busstop.K_2
import M5.P_2
import M5.g0_2
import app.booking8.BookingInfo
import app.booking8.BookingStatus
import app.booking8.Reservation2
import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import dH.a_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.booking7.MapBounds
import app.usecase7.BearingSensor
import app.usecase7.BoardingToastShownUseCase
import app.usecase7.BusLocationFlowUseCase
import app.usecase7.BusRouteUseCase
import app.usecase7.CustomerServiceUseCase
import app.usecase7.GetReservationCardUseCase
import app.usecase7.GetReservationDetailUseCase
import app.usecase7.ListenCallPushUseCase
import app.usecase7.LocationUpdatesUseCase
import app.usecase7.LocationUseCase
import app.usecase7.RouteTrimmer
import app.usecase7.TicketSummaryUseCase
import app.map.util.mavericksViewModel
import util.toLatLng

class BoardingMapViewModel(
    initialState: BoardingMapState,
    internal val getBusRoute: BusRouteUseCase,
    internal val getBusRouteFromBus: RouteTrimmer,
    internal val getReservationDetail: GetReservationDetailUseCase,
    internal val getReservationCardList: GetReservationCardUseCase,
    private val getTicketSummary: TicketSummaryUseCase,
    internal val getCurrentLocation: LocationUseCase,
    private val getUpdateLocation: LocationUpdatesUseCase,
    private val getBearing: BearingSensor,
    private val getBusLocation: BusLocationFlowUseCase,
    private val getPushMessage: ListenCallPushUseCase,
    private val getCustomerService: CustomerServiceUseCase,
    internal val shownBoardingWithCardToast: BoardingToastShownUseCase
) : K_2<BoardingMapState>(initialState) {
    private var locationUpdateJob: Job? = null
    private var bearingJob: Job? = null
    // The call push listener and the bus location stream are each started only once
    private var isCallPushMsg: Boolean = false
    private var isDispatchId: Boolean = false

    companion object : P_2<BoardingMapViewModel, BoardingMapState> {
        override fun create(viewModelContext: g0_2, state: BoardingMapState): BoardingMapViewModel =
            mavericksViewModel(ViewModelBuilder(state))
    }

    init {
        observeCallId()
        observeDispatchId()
        startLogging()

        onAsync(ReservationRef) { reservation ->
            handleReservation(reservation)
            notifyReservationLoaded()
        }

        e(ActiveBookingRef) { item ->
            fetchBusRoute()
            handleFreeTicket()
            fetchTicketSummary(item?.dispatchId)
        }

        onAsync(ReservationCardListRef) { cardList ->
            applyBookingList(cardList)
        }
        e(FullRouteRef) { updateFullRoute() }

        f(BusRouteRef, BusLocationRef) { busRoute, busLocation ->
            val route = busRoute() ?: return@f
            j(PathRouteUpdater(this@BoardingMapViewModel, route, busLocation()))
        }

        f(ResumedRef, DirectionalEnabledRef) { isResumed, isDirectional ->
            updateLocationTracking(isResumed && isDirectional)
        }

        g(ResumedFlagRef, DirectionalFlagRef, UpdateLocationRef) { isResumed, isDirectional, location ->
            updateBearing(isResumed && isDirectional, location())
        }
    }

    /**
     * Cancels any running bearing job first, so at most one runs; passing false only stops it.
     */
    private fun updateBearing(enabled: Boolean, location: Location?) {
        bearingJob?.cancel()
        if (enabled) {
            bearingJob = execute(getBearing(location), reducer = SetFloatResult)
        }
    }

    /**
     * Tracking runs only while both resumed and directional mode are true; the old job is always
     * cancelled before a new one starts.
     */
    private fun updateLocationTracking(enabled: Boolean) {
        locationUpdateJob?.cancel()
        if (enabled) {
            locationUpdateJob = execute(getUpdateLocation(), reducer = SetLocationResult)
        }
    }

    private fun applyCurrentLocation() = l {
        j(ToggleDirectionalLocation(it))
    }

    private fun notifyReservationLoaded() = l(ReservationCardsLoader(this@BoardingMapViewModel))

    private fun fetchTicketSummary(dispatchId: Long?) {
        // Without a dispatch id there is nothing to summarise, so no request is made.
        if (dispatchId == null) return
        execute(
            { getTicketSummary(dispatchId) },
            reducer = TicketUpdater
        )
    }

    // First booking in one of the given statuses, optionally restricted to a dispatch
    internal fun Reservation2.findBooking(
        statuses: Array<BookingStatus>,
        dispatchId: Long? = null
    ): BookingInfo? {
        // Returns null for an empty list or no match; a null dispatchId accepts any dispatch.
        return bookingList.firstOrNull { booking ->
            booking.status in statuses && (dispatchId == null || booking.dispatchId == dispatchId)
        }
    }

    private fun fetchBusLocation(dispatchId: Long) {
        execute(getBusLocation(dispatchId), reducer = SeatMapUpdater)
    }

    private fun startLogging() = viewModelScope.launch(block = LocationRequester(null, this, a_2.Forest))

    private fun fetchPushMessage(callId: Long) {
        execute(getPushMessage(callId), reducer = SetDispatchResult)
    }
    private fun handleReservation(reservation: Reservation2) = l(HandleBooking(reservation, this))

    private fun updateFullRoute() {
        l {
            it.fullRoute?.let { route ->
                if (!it.isInitialized && it.isBoarding == true) {
                    j(SetRoute(route))
                }
            }
        }
    }

    private fun handleFreeTicket() {
        l {
            if (!it.isInitialized && it.isBoarding == false && it.isFree == true) {
                j(SetMapCenter(it))
            }
        }
    }

    private fun applyBookingList(cardList: List<ReservationCard>) {
        l {
            if (!it.isInitialized && it.isBoarding == false && it.isFree == false) {
                j(SetRouteWithStops(it, cardList))
            }
        }
    }
    private fun loadDirectionalLocation() = viewModelScope.launch(block = FetchLocation(null, this, a_2.Forest))

    private fun observeDispatchId() {
        e(DispatchIdProperty) { dispatchId: Long? ->
            if (!isDispatchId && dispatchId != null) {
                fetchBusLocation(dispatchId)
                isDispatchId = true
            }
        }
    }

    private fun observeCallId() {
        e(CallIdProperty) { callId ->
            if (!isCallPushMsg) {
                fetchPushMessage(callId)
                isCallPushMsg = true
            }
        }
    }
    fun fetchBusRoute() = l(DispatchRouteHandler(this))

    fun fetchReservationDetail() = l(ReservationLoadHandler(this))

    fun loadCustomerServiceDialog(dispatchId: Long) {
        execute({ getCustomerService(dispatchId) }, reducer = SetVehicleResult)
    }
    fun moveToBoardingBusStop() {
        l {
            val target = it.getOnBusStop?.latLng?.toLatLng()
            // With no boarding stop the target is null; the request still goes out at zoom 15 and
            // counts as user-initiated.
            setCameraState(target, zoomLevel = 15, fromUser = true)
        }
    }

    fun setAction(action: BoardingState) = j(SetAction(action))

    fun setCameraState(position: LatLng?, zoomLevel: Int?, fromUser: Boolean) =
        j(SetCameraState(position, zoomLevel, fromUser))

    fun setDialog(dialog: DialogState) = j(SetBaseAction(dialog))

    fun setMapBounds(mapBounds: MapBounds) = j(SetLevel(mapBounds))

    fun setResumed(isResumed: Boolean) {
        j(SetBooleanFlag(isResumed))
    }

    fun updateCurrentLocation() {
        l { state ->
            if (!state.isDirectionalLocationReady) {
                loadDirectionalLocation()
            } else {
                applyCurrentLocation()
            }
        }
    }
}
