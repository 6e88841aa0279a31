/*
 * Runs a bus seat-selection screen for single bookings and multi-week regular bookings, keeping
 * the scene, pending action, dialog and async call results in one Mavericks state. On creation it
 * asks the server to release held seats, then builds the first scene by parsing the bus's
 * remaining-seat string into a seat grid. Regular bookings step through the weeks with
 * setRegularSeats, and after the last week the seats for every week are occupied in one call. The
 * onAsync handlers registered in init turn a successful occupy into a payment navigation action,
 * and turn a failure into a dialog or a failure action. reloadSeats and the type-changed path
 * fetch the bus list again and find the current bus by its id, operation date and start time.
 */
package com.kakao.mdrt.presentation.reservation.seat

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking7.BookingRequest
import app.booking7.Destination
import app.booking8.Reservation2.ReservationType
import app.booking8.SeatInfo
import app.map.util.mavericksViewModel
import app.jalleto.api.ErrorCode
import app.seat.SeatSlot
import app.usecase7.BookableBusListUseCase
import app.usecase7.OccupySeatUseCase
import app.usecase7.ReleaseSeatUseCase
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.core.util.exception.GatewayException
import presentation.reservation.seat.SeatAssignmentFail
import java.time.format.DateTimeFormatter

/**
 * Created through the companion factory, which takes the navigation argument from the view model
 * context and resolves the three use cases and the analytics adapter from the root scope.
 */
class SelectSeatViewModel internal constructor(
    private val initialState: SelectSeatState,
    private val args: Destination.SelectSeat,
    private val analyticsAdapter: AnalyticsAdapter,
    private val postOccupySeat: OccupySeatUseCase,
    private val deleteReleaseSeat: ReleaseSeatUseCase,
    private val getBookableBusResponse: BookableBusListUseCase,
) : MavericksViewModel<SelectSeatState>(initialState) {
    /**
     * The release call is started before the first scene is built, and the two handlers below are
     * registered after the initial scene has been requested.
     */
    init {
        releaseSeat()
        applyReservationVo(args.reservationVo)

        // The first lambda gets the failure's throwable and the trailing one gets the occupy
        // response. awaitState() is used so that the failure is judged against the latest scene,
        // not a stale copy.
        onAsync(SelectSeatState::occupySeatResponse, {
            handleReservationResult(awaitState().scene, it)
        }) {
            withState { state ->
                val scene = state.scene
                when (scene) {
                    is SeatSelection.SelectSeat -> {
                        // Logs the selection-complete event as a normal reservation. The pick
                        // counts as random when the requested booking carried no seat numbers.
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.NewTiaraEvent(
                                "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc88c\uc11d\uc120\ud0dd_\uc120\ud0dd\uc644\ub8cc",
                                customProps = mapOf(
                                    "type" to "normal_reserve",
                                    "name" to if (scene.reservationVo.seatNumbers == null) "random_seat" else "manual_seat"
                                )
                            )
                        )

                        val reservationVo = scene.reservationVo
                        // The seat numbers come from the first booking in the response. If that
                        // booking is missing or has null seats, a Fail action is set and no
                        // navigation happens.
                        val seatNumbers = it.bookingList.firstOrNull()?.seatNumbers ?: run {
                            setAction(SelectSeatAction.Fail(IllegalStateException()))
                            return@withState
                        }
                        // The requested seat numbers are replaced with the ones the server
                        // returned, so a random request reaches payment with concrete seats.
                        setAction(
                            SelectSeatAction.ToPaymentScene(
                                reservationVo.copy(seatNumbers = seatNumbers),
                                popBackStackCount = 2
                            )
                        )
                    }

                    is SeatSelection.SelectRegularSeat -> {
                        // A regular booking without a week list cannot be matched to the response,
                        // so it fails without logging.
                        val regularDetailVoList = scene.reservationVo.bookingInfoVoList ?: run {
                            setAction(SelectSeatAction.Fail(IllegalStateException()))
                            return@withState
                        }
                        val regularDetailVoListCopied = regularDetailVoList.toMutableList()
                        // Whether seats were auto-assigned is judged only from the first returned
                        // booking: null or empty seats mean random.
                        val isAutoSeat = it.bookingList.firstOrNull()?.seatNumbers.isNullOrEmpty()

                        analyticsAdapter.logTiara(
                            AnalyticsEvent.NewTiaraEvent(
                                "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc88c\uc11d\uc120\ud0dd_\uc120\ud0dd\uc644\ub8cc",
                                customProps = mapOf(
                                    "type" to "advance_reserve",
                                    "name" to if (isAutoSeat) "random_seat" else "manual_seat"
                                )
                            )
                        )

                        // Every returned booking is written into each week whose bookable buses
                        // contain its booking id. For example, weeks [buses 10 and 11] and [bus
                        // 12] with a response of 10→["3"] and 12→["5"] end up with seats ["3"] and
                        // ["5"]. If several bookings match one week, the last one wins.
                        it.bookingList.forEach { occupySeat ->
                            for (i in regularDetailVoList.indices) {
                                if (regularDetailVoListCopied[i].bookableBuses.any { it.bookingId == occupySeat.bookingId }) {
                                    regularDetailVoListCopied[i] =
                                        regularDetailVoListCopied[i].copy(seatNumbers = occupySeat.seatNumbers)
                                }
                            }
                        }

                        // The updated week list and the isAutoSeat flag go only into the
                        // navigation action. The scene in state keeps the old booking.
                        val reservationVo =
                            scene.reservationVo.copy(bookingInfoVoList = regularDetailVoListCopied, isAutoSeat = isAutoSeat)
                        setAction(SelectSeatAction.ToPaymentScene(reservationVo, popBackStackCount = 2))
                    }

                    // No scene means there is nothing to navigate from, so a success is ignored.
                    SeatSelection.NoSelection -> Unit
                }
            }
        }

        // Only failures are handled here. On success, occupySeatsFromReservationTypeChangedDialog
        // writes its navigation action straight into state.
        onAsync(SelectSeatState::occupySeatTypeChangedResponse, {
            handleReservationResult(awaitState().scene, it)
        })
    }

    // Rows are separated by '|' and cells by ';'; the first row's cell count is the grid width.
    private fun parseSeatMap(seats: String, selectedSeats: List<String> = emptyList()): Pair<Int, List<SeatSlot>> {
        val mutableSeatList = mutableListOf<SeatSlot>()

        // Rows are split on '|' and the grid width is the cell count of the first row only. For
        // "A;;D|1;2R;P" this returns 3 and [DriverSlot, BlankSlot, DoorSlot, Seat "1" Available,
        // Seat "2" Disable, BlankSlot].
        val seatGridList = seats.split("|")
        val seatRow = seatGridList.first().split(";").size

        val seatMap = seatGridList.map { seatRow ->
            seatRow.split(";").map {
                // An empty cell adds a BlankSlot, so every cell keeps its grid position.
                when (it) {
                    "" -> {
                        mutableSeatList.add(SeatSlot.BlankSlot)
                    }

                    "A" -> {
                        mutableSeatList.add(SeatSlot.DriverSlot)
                    }

                    "D" -> {
                        mutableSeatList.add(SeatSlot.DoorSlot)
                    }

                    "P", "X" -> {
                        mutableSeatList.add(SeatSlot.BlankSlot)
                    }

                    else -> {
                        // Only the digits form the seat number, so a cell such as "12R" becomes
                        // seat "12".
                        val seatNumber = it.filter { it.isDigit() }
                        val seatType = when {
                            // The 'R' check comes before the selection check, so a seat marked 'R'
                            // is shown as Disable even when it is listed in selectedSeats.
                            it.contains('R') -> SeatSlot.SeatOccupant.SeatType.Disable
                            else -> {
                                if (selectedSeats.contains(seatNumber)) SeatSlot.SeatOccupant.SeatType.Selected
                                else SeatSlot.SeatOccupant.SeatType.Available
                            }
                        }
                        mutableSeatList.add(SeatSlot.SeatOccupant(type = seatType, number = seatNumber))
                    }
                }
            }
        }

        // Returns the grid width and a flat row-major list of every cell. Driver, door and blank
        // cells take up grid positions just like seats.
        return seatRow to mutableSeatList
    }

    /**
     * Calls the release use case with no arguments and stores its async result in
     * releaseSeatResponse. Nothing in this class reacts to that result.
     */
    private fun releaseSeat() {
        suspend {
            deleteReleaseSeat()
        }.execute {
            copy(releaseSeatResponse = it)
        }
    }

    /**
     * Any exception thrown inside the suspend block, including the IllegalStateExceptions below,
     * becomes a Fail in occupySeatResponse. That Fail reaches handleReservationResult through the
     * onAsync handler in init.
     */
    fun occupySeats(reservationVo: BookingRequest) {
        suspend {
            when (reservationVo) {
                is BookingRequest.SingleBooking -> {
                    // A single booking sends exactly one SeatInfo and no regular booking id. Null
                    // seat numbers are passed through unchanged.
                    postOccupySeat(
                        type = reservationVo.type.value,
                        regularBookingId = null,
                        bookingList = listOf(
                            SeatInfo(
                                bookingId = reservationVo.bookableBus?.bookingId ?: throw IllegalStateException(),
                                seatNumbers = reservationVo.seatNumbers
                            )
                        )
                    )
                }

                is BookingRequest.RegularBooking -> {
                    // A regular booking must have its regularBookingId. It sends one SeatInfo per
                    // bookable bus of every week, each carrying that week's seats, so a week with
                    // two buses sends the same seats twice. A null week list sends an empty
                    // booking list.
                    postOccupySeat(
                        type = reservationVo.type.value,
                        regularBookingId = reservationVo.regularBookingId ?: throw IllegalStateException(),
                        bookingList = buildList {
                            reservationVo.bookingInfoVoList?.forEach { regularDetailVo ->
                                regularDetailVo.bookableBuses.forEach {
                                    add(
                                        SeatInfo(
                                            bookingId = it.bookingId,
                                            seatNumbers = regularDetailVo.seatNumbers
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }.execute {
            copy(occupySeatResponse = it)
        }
    }

    /**
     * Does nothing unless the current scene is a single-booking SelectSeat. The reservation type
     * has changed, so the bus list is fetched again to get the bus's current booking id before
     * occupying.
     */
    fun occupySeatsFromReservationTypeChangedDialog(reservationVo: BookingRequest.SingleBooking) = withState { state ->
        val scene = state.scene
        if (scene is SeatSelection.SelectSeat) {
            suspend {
                val currentBookableBus = reservationVo.bookableBus ?: throw IllegalStateException()
                val routeId = reservationVo.routeId ?: throw IllegalStateException()
                // The date is sent as a four-digit year, month and day joined by hyphens. A
                // missing date, route, bus or stop aborts the call as a Fail.
                val date = reservationVo.date?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    ?: throw IllegalStateException()
                val getOnBusStop = reservationVo.getOnBusStop?.busStopId ?: throw IllegalStateException()
                val getOffBusStop = reservationVo.getOffBusStop?.busStopId ?: throw IllegalStateException()
                val numberOfAdults = reservationVo.numberOfAdults
                val numberOfTeenagers = reservationVo.numberOfTeenagers
                val numberOfChildren = reservationVo.numberOfChildren

                val changedBookableBusList = getBookableBusResponse(
                    routeId = routeId,
                    date = date,
                    fromBusStopId = getOnBusStop,
                    toBusStopId = getOffBusStop,
                    numOfAdult = numberOfAdults,
                    numOfTeenager = numberOfTeenagers,
                    numOfChild = numberOfChildren
                )

                // The refreshed bus is found by comparing busId, operationDate and startTime
                // strung together. If none matches, the whole call fails.
                val changedBookableBus = changedBookableBusList.bookableBuses.firstOrNull {
                    "${it.busId}${it.operationDate}${it.startTime}" == "${currentBookableBus.busId}${currentBookableBus.operationDate}${currentBookableBus.startTime}"
                } ?: throw IllegalStateException()

                val newReservationVo = reservationVo.copy(bookableBus = changedBookableBus)

                // The seats are occupied with the refreshed bus's booking id and the seat numbers
                // carried by the dialog's booking.
                val response = postOccupySeat(
                    type = newReservationVo.type.value,
                    regularBookingId = null,
                    bookingList = listOf(
                        SeatInfo(
                            bookingId = changedBookableBus.bookingId ?: throw IllegalStateException(),
                            seatNumbers = newReservationVo.seatNumbers
                        )
                    )
                )

                // The random or manual label is read from the scene's booking, not from the
                // booking passed in.
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc88c\uc11d\uc120\ud0dd_\uc120\ud0dd\uc644\ub8cc",
                        customProps = mapOf(
                            "type" to "normal_reserve",
                            "name" to if (scene.reservationVo.seatNumbers == null) "random_seat" else "manual_seat"
                        )
                    )
                )

                val seatNumbers = response.bookingList.firstOrNull()?.seatNumbers ?: throw IllegalStateException()
                // The navigation action is the async value itself. It replaces the requested seats
                // with those the server returned.
                SelectSeatAction.ToPaymentScene(newReservationVo.copy(seatNumbers = seatNumbers), popBackStackCount = 2)
            }.execute { asyncValue ->
                if (asyncValue is Success) {
                    copy(
                        action = asyncValue(),
                        occupySeatTypeChangedResponse = asyncValue
                    )
                } else {
                    copy(occupySeatTypeChangedResponse = asyncValue)
                }
            }
        }
    }

    /**
     * Builds a fresh single-booking scene from a new bus-list fetch, the same way the type-changed
     * path does. It also takes the reservation type from the refreshed bus.
     */
    fun reloadSeats(scene: SeatSelection.SelectSeat) {
        suspend {
            val currentBookableBus = scene.reservationVo.bookableBus ?: throw IllegalStateException()
            val routeId = scene.reservationVo.routeId ?: throw IllegalStateException()
            val date = scene.reservationVo.date?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                ?: throw IllegalStateException()
            val getOnBusStop = scene.reservationVo.getOnBusStop?.busStopId ?: throw IllegalStateException()
            val getOffBusStop = scene.reservationVo.getOffBusStop?.busStopId ?: throw IllegalStateException()
            val numberOfAdults = scene.reservationVo.numberOfAdults
            val numberOfTeenagers = scene.reservationVo.numberOfTeenagers
            val numberOfChildren = scene.reservationVo.numberOfChildren

            val changedBookableBusList = getBookableBusResponse(
                routeId = routeId,
                date = date,
                fromBusStopId = getOnBusStop,
                toBusStopId = getOffBusStop,
                numOfAdult = numberOfAdults,
                numOfTeenager = numberOfTeenagers,
                numOfChild = numberOfChildren
            )

            val changedBookableBus = changedBookableBusList.bookableBuses.firstOrNull {
                "${it.busId}${it.operationDate}${it.startTime}" == "${currentBookableBus.busId}${currentBookableBus.operationDate}${currentBookableBus.startTime}"
            }!!

            val newReservationVo = scene.reservationVo.copy(type = changedBookableBus.type, bookableBus = changedBookableBus)

            val (row, seatList) = parseSeatMap(changedBookableBus.remainSeats)
            SeatSelection.SelectSeat(
                reservationVo = newReservationVo,
                seatRow = row,
                seatList = seatList,
                remainSeatsCount = changedBookableBus.remainSeatsCount,
                allSeatsCount = changedBookableBus.allSeatsCount
            )
        }.execute { asyncValue ->
            when (asyncValue) {
                is Success -> {
                    // Only a successful reload replaces the scene. While loading, just reloadSeats
                    // is updated.
                    copy(
                        scene = asyncValue(),
                        reloadSeats = asyncValue
                    )
                }

                is Fail -> {
                    // A failure both sets a Fail action and records it in reloadSeats.
                    copy(action = SelectSeatAction.Fail(asyncValue.error), reloadSeats = asyncValue)
                }

                else -> {
                    copy(reloadSeats = asyncValue)
                }
            }
        }
    }

    fun setAction(action: SelectSeatAction) {
        setState { copy(action = action) }
    }

    fun setDialog(dialog: DialogState) {
        setState { copy(dialog = dialog) }
    }

    /**
     * currentWeek is 1-based, so the seats picked for week N are stored at index N-1. For example,
     * with lastWeek 3 and currentWeek 1, the seats go to index 0, the grid of index 1 is shown,
     * and currentWeek becomes 2.
     */
    fun setRegularSeats(scene: SeatSelection.SelectRegularSeat, seats: List<String>) {
        val currentWeek = scene.currentWeek - 1
        val regularDetailVoList = scene.reservationVo.bookingInfoVoList ?: run {
            setAction(SelectSeatAction.Fail(IllegalStateException()))
            return
        }
        val currentBookableBus = regularDetailVoList.getOrNull(currentWeek) ?: run {
            setAction(SelectSeatAction.Fail(IllegalStateException()))
            return
        }

        val regularDetailVoListCopied = regularDetailVoList.toMutableList()
        regularDetailVoListCopied[currentWeek] = currentBookableBus.copy(seatNumbers = seats)
        val newReservationVo = scene.reservationVo.copy(bookingInfoVoList = regularDetailVoListCopied)

        // scene.currentWeek used as an index points to the next week's entry, because the list is
        // 0-based.
        if (scene.currentWeek != scene.lastWeek) {
            val newBookableBus = regularDetailVoList.getOrNull(scene.currentWeek) ?: run {
                setAction(SelectSeatAction.Fail(IllegalStateException()))
                return
            }

            // A next week with no remainSeats sets a Fail action without changing the scene, so
            // the seats just picked are not kept in state either.
            newBookableBus.remainSeats?.let { remainSeats ->
                val (seatRow, seatList) = parseSeatMap(remainSeats)
                // The copy keeps lastWeek and moves on to the next week's grid, carrying all the
                // seats picked so far in the booking.
                setScene(
                    scene.copy(
                        reservationVo = newReservationVo,
                        currentWeek = scene.currentWeek + 1,
                        seatRow = seatRow,
                        seatList = seatList,
                    )
                )
            } ?: setAction(SelectSeatAction.Fail(IllegalStateException()))
        } else {
            // On the last week, the full week list goes straight to occupySeats. It is not written
            // back into the scene first.
            occupySeats(newReservationVo)
        }
    }

    fun setScene(scene: SeatSelection) {
        setState { copy(scene = scene) }
    }

    /**
     * A missing bus or week list sets a Fail action and leaves the scene as it was in the initial
     * state.
     */
    private fun applyReservationVo(reservationVo: BookingRequest) {
        when (reservationVo) {
            is BookingRequest.SingleBooking -> {
                val bookableBus = reservationVo.bookableBus ?: run {
                    setAction(SelectSeatAction.Fail(IllegalStateException()))
                    return
                }
                val (seatRow, seatList) = parseSeatMap(bookableBus.remainSeats)
                setScene(
                    SeatSelection.SelectSeat(
                        reservationVo = reservationVo,
                        seatRow = seatRow,
                        seatList = seatList,
                        remainSeatsCount = bookableBus.remainSeatsCount,
                        allSeatsCount = bookableBus.allSeatsCount
                    )
                )
            }

            is BookingRequest.RegularBooking -> {
                val regularDetailVoList = reservationVo.bookingInfoVoList ?: run {
                    setAction(SelectSeatAction.Fail(IllegalStateException()))
                    return
                }
                val regularBookableBus = regularDetailVoList.firstOrNull() ?: run {
                    setAction(SelectSeatAction.Fail(IllegalStateException()))
                    return
                }

                // A regular booking starts on the first week's grid, numbered 1. The last week
                // equals the number of week entries.
                val (seatRow, seatList) = parseSeatMap(regularBookableBus.remainSeats)
                setScene(
                    SeatSelection.SelectRegularSeat(
                        reservationVo = reservationVo,
                        currentWeek = 1,
                        lastWeek = regularDetailVoList.size,
                        seatRow = seatRow,
                        seatList = seatList,
                    )
                )
            }
        }
    }

    /**
     * Every occupy failure first logs an assignment-failure event and then decides between a
     * dialog and a failure action.
     */
    private fun handleReservationResult(scene: SeatSelection, throwable: Throwable) {
        val isNormalReservation = scene is SeatSelection.SelectSeat
        // A single booking counts as random when it requested no seat numbers. A regular booking
        // uses the isAutoSeat flag, and no scene counts as manual.
        val isRandomSeat = when (scene) {
            is SeatSelection.SelectSeat -> scene.reservationVo.seatNumbers == null
            is SeatSelection.SelectRegularSeat -> scene.reservationVo.isAutoSeat
            SeatSelection.NoSelection -> false
        }

        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc88c\uc11d\uc120\ud0dd_\ubc30\uc815\uc2e4\ud328",
                customProps = mapOf(
                    "type" to if (isNormalReservation) "normal_reserve" else "advance_reserve",
                    "name" to if (isRandomSeat) "random_seat" else "manual_seat"
                )
            )
        )

        when (throwable) {
            is GatewayException -> {
                when (throwable.code) {
                    // Only a single booking can recover from a type change. The dialog carries its
                    // booking switched to REALTIME with the seats cleared, while a regular booking
                    // fails outright.
                    ErrorCode.RESERVATION_TYPE_CHANGED.code -> {
                        if (scene is SeatSelection.SelectSeat) {
                            setDialog(
                                DialogState.ReservationTypeChanged(
                                    message = throwable.message,
                                    reservationVo = scene.reservationVo.copy(
                                        type = ReservationType.REALTIME,
                                        seatNumbers = null
                                    )
                                )
                            )
                        } else {
                            setAction(SelectSeatAction.Fail(throwable))
                        }
                    }

                    // A seat assignment failure shows a dialog with the server's message for
                    // either kind of booking.
                    ErrorCode.SEAT_ASSIGNMENT_FAIL.code -> {
                        setDialog(
                            SeatAssignmentFail(throwable.message)
                        )
                    }

                    else -> setAction(SelectSeatAction.Fail(throwable))
                }
            }

            else -> setAction(SelectSeatAction.Fail(throwable))
        }
    }

    /**
     * Reads the Destination.SelectSeat argument from the view model context and fetches each
     * dependency from the root scope by its parameter type.
     */
    companion object : MavericksViewModelFactory<SelectSeatViewModel, SelectSeatState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectSeatState
        ): SelectSeatViewModel = mavericksViewModel {
            val args = viewModelContext.args<Destination.SelectSeat>()

            SelectSeatViewModel(
                initialState = state,
                args = args,
                postOccupySeat = scopeRegistry.rootScope.get(),
                deleteReleaseSeat = scopeRegistry.rootScope.get(),
                analyticsAdapter = scopeRegistry.rootScope.get(),
                getBookableBusResponse = scopeRegistry.rootScope.get(),
            )
        }
    }
}
