/*
 * Runs a boarding map screen's state on Mavericks: the init block subscribes to state properties
 * so that each loaded result starts the next load. A successful reservation is sorted into a
 * screen action or an active booking, and then the reservation cards are fetched. A change of
 * active booking fetches the bus route and ticket summary. Route and bus location together drive
 * path updates. Location and bearing streams are cancelled and restarted whenever the resume flag,
 * the directional flag or the location changes. Small inner function classes carry the bodies of
 * `withState` and `launch` calls, and `execute` with `retainValue` keeps the previous result
 * visible while a reload runs.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.booking8.BookingInfo
import app.booking8.BookingStatus
import app.booking8.Reservation2
import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import timber.log.Timber
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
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
import app.booking8.toLatLng

/**
 * Every use case arrives through the constructor, and all screen data lives in `BoardingMapState`;
 * the only mutable fields outside that state are the two jobs and two flags below.
 */
class BoardingMapViewModel internal constructor(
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
) : MavericksViewModel<BoardingMapState>(initialState) {
    /**
     * The tracking job is kept so that a new tracking request can cancel the previous stream. It
     * stays null until tracking is first enabled.
     */
    private var locationUpdateJob: Job? = null
    private var bearingJob: Job? = null
    // The call push listener and the bus location stream are each started only once
    private var isCallPushMsg: Boolean = false
    /**
     * Both flags are plain fields, not state, so a fresh view model instance starts with them
     * false.
     */
    private var isDispatchId: Boolean = false

    companion object : MavericksViewModelFactory<BoardingMapViewModel, BoardingMapState> {
        override fun create(viewModelContext: ViewModelContext, state: BoardingMapState): BoardingMapViewModel =
            mavericksViewModel(ViewModelFactory(state))
    }

    init {
        observeCallId()
        observeDispatchId()
        startLogging()

        // `onAsync` fires only when `reservation` succeeds, so the booking is classified before
        // the cards are requested.
        onAsync(BoardingMapState::reservation) { reservation ->
            handleReservation(reservation)
            notifyReservationLoaded()
        }

        // This fires again each time `activeBooking` changes, including to null. In that case
        // `fetchTicketSummary` returns early, but the route fetch and the free-ticket check still
        // run.
        onEach(BoardingMapState::activeBooking) { item ->
            fetchBusRoute()
            handleFreeTicket()
            fetchTicketSummary(item?.dispatchId)
        }

        onAsync(BoardingMapState::reservationCardList) { cardList ->
            applyBookingList(cardList)
        }
        onEach(BoardingMapState::fullRoute) { updateFullRoute() }

        // `busRoute()` and `busLocation()` return the value held by each `Async`, if any. The path
        // update runs only when both have one.
        onEach(BoardingMapState::busRoute, BoardingMapState::busLocation) { busRoute, busLocation ->
            val route = busRoute() ?: return@onEach
            val location = busLocation() ?: return@onEach
            setState(PathRouteUpdater(this@BoardingMapViewModel, route, location))
        }

        // Tracking runs only while the screen is resumed and directional location is on. For
        // example, resumed true with directional false cancels the stream.
        onEach(BoardingMapState::isResumed, BoardingMapState::isDirectionalLocationEnabled) { isResumed, isDirectional ->
            updateLocationTracking(isResumed && isDirectional)
        }

        // Because the location is also a key here, every new location restarts the bearing stream
        // with that location.
        onEach(BoardingMapState::isResumed, BoardingMapState::isDirectionalLocationEnabled, BoardingMapState::updateLocation) { isResumed, isDirectional, location ->
            updateBearing(isResumed && isDirectional, location())
        }
    }

    private fun updateBearing(enabled: Boolean, location: Location?) {
        // The job is cancelled first so that at most one bearing stream feeds state. When
        // disabled, the cancelled job is simply left in the field.
        bearingJob?.cancel()
        if (enabled) {
            bearingJob = getBearing(location).execute(reducer = SetFloatResult)
        }
    }

    private fun updateLocationTracking(enabled: Boolean) {
        locationUpdateJob?.cancel()
        if (enabled) {
            locationUpdateJob = getUpdateLocation().execute(reducer = SetLocationResult)
        }
    }

    private fun applyCurrentLocation() = withState {
        setState(ToggleDirectionalLocation(it))
    }

    private fun notifyReservationLoaded() = withState(ReservationCardsLoader())

    private fun fetchTicketSummary(dispatchId: Long?) {
        if (dispatchId == null) return
        suspend { getTicketSummary(dispatchId) }.execute(reducer = TicketUpdater)
    }

    // First booking in one of the given statuses, optionally restricted to a dispatch
    internal fun Reservation2.findBooking(
        statuses: Array<BookingStatus>,
        dispatchId: Long? = null
    ): BookingInfo? {
        // `firstOrNull` makes the order of `bookingList` decide which booking wins when several
        // match. A null `dispatchId` matches bookings of any dispatch.
        return bookingList.firstOrNull { booking ->
            booking.status in statuses && (dispatchId == null || booking.dispatchId == dispatchId)
        }
    }

    private fun fetchBusLocation(dispatchId: Long) {
        getBusLocation(dispatchId).execute(reducer = SeatMapUpdater)
    }

    /**
     * The launched block fetches the current location once; it does not start a logging loop.
     */
    private fun startLogging() = viewModelScope.launch(block = LocationRequester(Timber.Forest))

    private fun fetchPushMessage(callId: Long) {
        getPushMessage(callId).execute(reducer = SetDispatchResult)
    }
    private fun handleReservation(reservation: Reservation2) = withState(HandleBooking(reservation))

    /**
     * The route is applied only before initialization, and only when `isBoarding` is exactly true;
     * a null flag applies nothing.
     */
    private fun updateFullRoute() {
        withState {
            it.fullRoute?.let { route ->
                if (!it.isInitialized && it.isBoarding == true) {
                    setState(SetRoute(route))
                }
            }
        }
    }

    /**
     * This branch and the ones in `updateFullRoute` and `applyBookingList` cover mutually
     * exclusive flag combinations, so at most one of them sets up the uninitialized map.
     */
    private fun handleFreeTicket() {
        withState {
            if (!it.isInitialized && it.isBoarding == false && it.isFree == true) {
                setState(SetMapCenter(it))
            }
        }
    }

    /**
     * This applies only when both `isBoarding` and `isFree` are exactly false; the cards then
     * supply the route with stops.
     */
    private fun applyBookingList(cardList: List<ReservationCard>) {
        withState {
            if (!it.isInitialized && it.isBoarding == false && it.isFree == false) {
                setState(SetRouteWithStops(it, cardList))
            }
        }
    }
    private fun loadDirectionalLocation() = viewModelScope.launch { fetchLocation(Timber.Forest) }

    /**
     * Only the first non-null dispatch id starts the bus location stream. A later different id is
     * ignored, because the flag is never reset.
     */
    private fun observeDispatchId() {
        onEach(BoardingMapState::dispatchId) { dispatchId: Long? ->
            if (!isDispatchId && dispatchId != null) {
                fetchBusLocation(dispatchId)
                isDispatchId = true
            }
        }
    }

    /**
     * Only the first emitted call id is listened to for pushes.
     */
    private fun observeCallId() {
        onEach(BoardingMapState::callId) { callId ->
            if (!isCallPushMsg) {
                fetchPushMessage(callId)
                isCallPushMsg = true
            }
        }
    }
    /**
     * This is public so the screen can refresh the route; it also runs on every active-booking
     * change.
     */
    fun fetchBusRoute() = withState(DispatchRouteHandler())

    fun fetchReservationDetail() = withState(ReservationLoadHandler())

    fun loadCustomerServiceDialog(dispatchId: Long) {
        suspend { getCustomerService(dispatchId) }.execute(reducer = SetVehicleResult)
    }
    fun moveToBoardingBusStop() {
        withState {
            // If there is no boarding stop, a null target is still passed along with zoom 15.
            val target = it.getOnBusStop?.toLatLng()
            setCameraState(target, zoomLevel = 15, fromUser = true)
        }
    }

    fun setAction(action: BoardingState) = setState(SetAction(action))

    fun setCameraState(position: LatLng?, zoomLevel: Int?, fromUser: Boolean) =
        setState(SetCameraAndDirectional(position, zoomLevel, fromUser))

    fun setDialog(dialog: DialogState) = setState(SetDialog(dialog))

    fun setMapBounds(mapBounds: MapBounds) = setState(SetLevel(mapBounds))

    fun setResumed(isResumed: Boolean) {
        setState(SetBooleanFlag(isResumed))
    }

    /**
     * Before directional location is ready, a location is fetched asynchronously. After that, the
     * call hands the current state to `ToggleDirectionalLocation`.
     */
    fun updateCurrentLocation() {
        withState { state ->
            if (!state.isDirectionalLocationReady) {
                loadDirectionalLocation()
            } else {
                applyCurrentLocation()
            }
        }
    }

    /**
     * `CancellationException` is rethrown so that cancelling the view model scope still stops the
     * coroutine. Any other failure is logged, and state is left unchanged.
     */
    private suspend fun fetchLocation(logTree: Timber.Tree) {
        try {
            val location = getCurrentLocation()
            setState(SetLocationAndCamera(location))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }

    private inner class LocationRequester(
        private val tree: Timber.Tree
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(coroutineScope: CoroutineScope) {
            // Cancellation is passed on; any other failure is only logged.
            try {
                val location: Location = getCurrentLocation()
                // The location is set only once it was obtained; if the lookup throws, the current
                // location stays unset.
                setState(SetCurrentLocation(location))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                tree.w(e)
            }
        }
    }

    /**
     * The call id is read from the state passed to `withState` at call time, and the previous card
     * list is retained while the new one loads.
     */
    private inner class ReservationCardsLoader : (BoardingMapState) -> Unit {
        override fun invoke(state: BoardingMapState) {
            run {
                suspend { getReservationCardList(state.callId) }
                    .execute(retainValue = BoardingMapState::reservationCardList) { copy(reservationCardList = it) }
            }
        }
    }

    private inner class ReservationLoadHandler : Function1<BoardingMapState, Unit> {
        override fun invoke(state: BoardingMapState) {
            run {
                suspend { getReservationDetail(state.callId) }.execute(
                    retainValue = BoardingMapState::reservation
                ) { copy(reservation = it) }
            }
        }
    }

    /**
     * This returns without loading when there is no dispatch. Otherwise the route scope comes from
     * the active booking's status, traced in the branch below.
     */
    private inner class DispatchRouteHandler : (BoardingMapState) -> Unit {
        override fun invoke(state: BoardingMapState) {
            if (state.dispatchId == null) return
            run {
                suspend {
                    val status = state.activeBooking?.status
                    val routeScope =
                        if (status == BookingStatus.PASSENGER_WAITING || status == BookingStatus.ARRIVAL) {
                            BusRouteUseCase.BusRouteScope.FromBusStop
                        } else {
                            BusRouteUseCase.BusRouteScope.All
                        }
                    getBusRoute(state.dispatchId, routeScope)
                }.execute(retainValue = BoardingMapState::busRoute) { copy(busRoute = it) }
            }
        }
    }

    /**
     * This turns a loaded reservation into either a screen action or an active booking. The status
     * checks run in a fixed priority order, and each branch except the driving toast returns.
     */
    private inner class HandleBooking(
        private val reservation: Reservation2,
    ) : (BoardingMapState) -> Unit {
        override fun invoke(state: BoardingMapState) {
            Timber.d("handleBooking - dispatchId: ${state.dispatchId}, $reservation")
            if (reservation.isGetOnAfterNoShow) {
                Timber.d("handleBooking - isGetOnAfterNoShow")
                // 노쇼 후 승차한 예약
                setAction(BoardingState.Finish)
                return
            }
            val drivingBooking = reservation.findBooking(arrayOf(BookingStatus.DRIVING))
            // This holds only when a driving booking exists and `isFree` is exactly false. A null
            // `isFree` or a missing driving booking skips the Boarding action.
            if (drivingBooking?.let { state.isFree } == false) {
                // The booking id goes to the use case, and its Boolean result is passed unchanged
                // into the Boarding action.
                val isShown = shownBoardingWithCardToast(drivingBooking.bookingId)
                setAction(BoardingState.Boarding(isShown))
            }
            // There is no return after the Boarding action, so a DRIVING booking also becomes the
            // active booking here, which triggers the route and ticket loads in `init`.
            val activeBooking = reservation.findBooking(arrayOf(BookingStatus.PASSENGER_WAITING, BookingStatus.ARRIVAL, BookingStatus.DRIVING))
            if (activeBooking != null) {
                Timber.d("handleBooking - activeBooking")
                // 이용 중인 예약
                setState(SetActiveBooking(activeBooking))
                return
            }
            // Completed and no-show bookings are limited to the current dispatch when one is set;
            // with a null dispatch id, any booking in that status matches.
            val completeBooking =
                reservation.findBooking(arrayOf(BookingStatus.COMPLETED), dispatchId = state.dispatchId)
            if (completeBooking != null) {
                Timber.d("handleBooking - completeBooking")
                // 이용 완료 예약
                if (completeBooking.reviewRequestId != null) {
                    setAction(BoardingState.Review(completeBooking.reviewRequestId))
                } else {
                    setAction(BoardingState.Complete(reservation.callId))
                }
                return
            }
            val confirmBooking = reservation.findBooking(arrayOf(BookingStatus.REQUEST, BookingStatus.CONFIRMED))
            if (confirmBooking != null) {
                Timber.d("handleBooking - confirmBooking")
                // 배차 전 예약
                setAction(BoardingState.Reservation(reservation.callId))
                return
            }
            val noShowBooking =
                reservation.findBooking(arrayOf(BookingStatus.NO_SHOW), dispatchId = state.dispatchId)
            if (noShowBooking != null) {
                Timber.d("handleBooking - noShowBooking")
                // 노쇼 예약
                setAction(BoardingState.Complete(reservation.callId, true))
                return
            }
            Timber.d("handleBooking - not supported status")
            // 해당 bus에 보여줄 수 없는 예약
            setAction(BoardingState.Finish)
        }
    }
}
