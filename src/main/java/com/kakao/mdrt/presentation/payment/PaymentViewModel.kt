/*
 * Runs the payment step of a bus booking, for either a single booking or a regular (multi-day)
 * booking taken from the navigation arguments. At construction it loads the fare and agreements
 * and builds a Scene that the UI renders from PaymentState. Public methods start async calls (card
 * list, occupy-then-reserve, plain reserve, seat release), and each call's result is written into
 * a state field through execute. Listeners registered in init watch the reserve and release fields
 * and turn results into analytics events, dialogs or one-shot PaymentAction values. setAction,
 * setDialog and setScene only overwrite a single state field each.
 */
package com.kakao.mdrt.presentation.payment


import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking7.BookingRequest
import app.booking7.Destination
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.core.util.exception.GatewayException
import app.jalleto.api.ErrorCode
import app.map.util.mavericksViewModel
import app.map.util.toFormattedString
import kotlinx.collections.immutable.toImmutableList
import app.booking8.CourseType
import app.booking8.Reservation2
import app.booking8.SeatInfo
import app.util.StringProvider
import app.resources8.StringIds
import presentation.payment.compose.ReservationTimeClassifier
import unnamed.ReservationUseCase
import app.usecase7.BookableBusListUseCase
import app.usecase7.CardListUseCase
import app.usecase7.GetFareUseCase
import app.usecase7.GetShowingAgreementsUseCase
import app.usecase7.OccupySeatUseCase
import app.usecase7.ReleaseSeatUseCase
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Built only through the companion factory, because the constructor is internal;
 * args.reservationVo decides which Scene subtype the screen gets.
 */
class PaymentViewModel internal constructor(
    private val initialState: PaymentState,
    private val args: Destination.Payment,
    private val resourceProvider: StringProvider,
    private val analyticsAdapter: AnalyticsAdapter,
    private val getReservationAgreements: GetShowingAgreementsUseCase,
    private val postReserve: ReservationUseCase,
    private val deleteReleaseSeat: ReleaseSeatUseCase,
    private val postOccupySeat: OccupySeatUseCase,
    private val getBookableBusResponse: BookableBusListUseCase,
    private val getFare: GetFareUseCase,
    private val getCardList: CardListUseCase,
) : MavericksViewModel<PaymentState>(initialState) {

    /**
     * The scene load is started before the listeners are attached; the listeners react only to the
     * reservationReserveResponse and releaseSeatResponse fields, not to asyncInitScene.
     */
    init {
        loadReservationState()

        // Both reserve paths, occupySeatsAndReserve and reserve, end up here. Both outcomes log
        // the same event, tagged with the time type of the original args and a "failed" or
        // "reserved" name. Success navigates using the callId from the response.
        onAsync(
            PaymentState::reservationReserveResponse,
            onFail = {
                val scene = awaitState().scene
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc694\uccad_\uc608\uc57d\ud558\uae30",
                        customProps = mapOf(
                            "type" to ReservationTimeClassifier.getTimeType(args.reservationVo),
                            "name" to "failed"
                        )
                    )
                )
                // A changed reservation type offers switching to a realtime reservation
                if (it is GatewayException && it.code == ErrorCode.RESERVATION_TYPE_CHANGED.code) {
                    // Only a Payment scene carries a single-booking reservation that can be
                    // re-offered as REALTIME with its seat numbers cleared; on any other scene the
                    // type-change error falls back to a plain Fail action.
                    if (scene is Scene.Payment) {
                        setDialog(
                            DialogState.ReservationTypeChanged(
                                message = it.message,
                                reservationVo = scene.reservationVo
                                    .copy(type = Reservation2.ReservationType.REALTIME, seatNumbers = null),
                            )
                        )
                    } else {
                        setAction(PaymentAction.Fail(it))
                    }
                } else {
                    setAction(PaymentAction.Fail(it))
                }
            },
            onSuccess = {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "\uad11\uc5ed\ucf5c\ubc84\uc2a4_\uc608\uc57d\uc694\uccad_\uc608\uc57d\ud558\uae30",
                        customProps = mapOf(
                            "type" to ReservationTimeClassifier.getTimeType(args.reservationVo),
                            "name" to "reserved"
                        )
                    )
                )
                setAction(
                    PaymentAction.ToReservationInfoScene(
                        callId = it.callId
                    )
                )
            },
        )
        // A successful release sends the user back to boarding-time selection with the chosen bus
        // and seats, or the regular booking's per-day list, removed. The literal 1 is passed
        // unchanged, and scenes other than the two payment types produce no action.
        onAsync(
            PaymentState::releaseSeatResponse,
            onFail = { setAction(PaymentAction.Fail(it)) },
            onSuccess = {
                withState { state ->
                    when (state.scene) {
                        is Scene.Payment -> setAction(
                            PaymentAction.ToSelectBoardingTimeScene(
                                (state.scene as Scene.Payment).reservationVo
                                    .copy(bookableBus = null, seatNumbers = null),
                                1
                            )
                        )

                        is Scene.RegularPayment -> setAction(
                            PaymentAction.ToSelectBoardingTimeScene(
                                (state.scene as Scene.RegularPayment).reservationVo
                                    .copy(bookingInfoVoList = null),
                                1
                            )
                        )

                        else -> Unit
                    }
                }
            },
        )
    }

    /**
     * Builds the boarding label from three parts: a date part, then one time or a time range, then
     * the boarding suffix string. A single time is shown when the course is FIXED or either bound
     * is null. Equal bounds show the min time, and otherwise the label shows "min~max". Example: a
     * non-FIXED bus today with bounds 08:10 and 08:25 gives the today string + " 08:10~08:25 " +
     * the suffix.
     */
    private fun formatBoardingTime(
        reservationVo: BookingRequest,
        type: CourseType,
        estimateGetOnTime: LocalDateTime,
        minEstimateGetOnTime: LocalDateTime?,
        maxEstimateGetOnTime: LocalDateTime?,
    ): String {
        // Only the calendar date of estimateGetOnTime is compared with the device's current date,
        // so the time of day never affects which branch is picked.
        val now = LocalDate.now()
        return if (estimateGetOnTime.toLocalDate() == now) {
            if (type == CourseType.FIXED || minEstimateGetOnTime == null || maxEstimateGetOnTime == null) {
                resourceProvider.getString(StringIds.mdrt_date_today) +
                    estimateGetOnTime.toFormattedString(" HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            } else if (minEstimateGetOnTime.isEqual(maxEstimateGetOnTime)) {
                resourceProvider.getString(StringIds.mdrt_date_today) +
                    minEstimateGetOnTime.toFormattedString(" HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            } else {
                resourceProvider.getString(StringIds.mdrt_date_today) +
                    minEstimateGetOnTime.toFormattedString(" HH:mm") +
                    "~" +
                    maxEstimateGetOnTime.toFormattedString("HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            }
        } else if (estimateGetOnTime.toLocalDate() == now.plusDays(1)) {
            // Same three cases as the today branch, with the tomorrow string as the prefix.
            if (type == CourseType.FIXED || minEstimateGetOnTime == null || maxEstimateGetOnTime == null) {
                resourceProvider.getString(StringIds.mdrt_date_tomorrow) +
                    estimateGetOnTime.toFormattedString(" HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            } else if (minEstimateGetOnTime.isEqual(maxEstimateGetOnTime)) {
                resourceProvider.getString(StringIds.mdrt_date_tomorrow) +
                    minEstimateGetOnTime.toFormattedString(" HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            } else {
                resourceProvider.getString(StringIds.mdrt_date_tomorrow) +
                    minEstimateGetOnTime.toFormattedString(" HH:mm") +
                    "~" +
                    maxEstimateGetOnTime.toFormattedString("HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            }
        } else {
            // Dates after tomorrow, and past dates, use a pattern. A single booking shows month,
            // day, weekday and time. A regular booking shows only the time, because its days
            // appear in the daysAndSeats rows.
            val format = when (reservationVo) {
                is BookingRequest.SingleBooking -> "MM.dd(E) HH:mm"
                is BookingRequest.RegularBooking -> "HH:mm"
            }
            if (type == CourseType.FIXED || minEstimateGetOnTime == null || maxEstimateGetOnTime == null) {
                estimateGetOnTime.toFormattedString("$format ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            } else if (minEstimateGetOnTime.isEqual(maxEstimateGetOnTime)) {
                minEstimateGetOnTime.toFormattedString("$format ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            } else {
                // The range end always uses "HH:mm ", so the date appears once, in front of the
                // start time.
                minEstimateGetOnTime.toFormattedString(format) +
                    "~" +
                    maxEstimateGetOnTime.toFormattedString("HH:mm ") +
                    resourceProvider.getString(
                        StringIds.mdrt_select_boarding_time_boarding
                    )
            }
        }
    }

    /**
     * Fetches the fare and then the agreements one after the other, then builds the scene for the
     * booking type. A missing bookableBus, bookingInfoVoList or estimateGetOnTime throws
     * IllegalStateException, and so does any failing fetch. The reducer then stores a Fail action
     * instead of a scene. Loading and other non-terminal states update only asyncInitScene.
     */
    private fun loadReservationState() {
        suspend {
            val reservationVo = args.reservationVo
            val fare = getFare()
            val agreements = getReservationAgreements()

            when (reservationVo) {
                is BookingRequest.SingleBooking -> {
                    val bookableBus = reservationVo.bookableBus ?: throw IllegalStateException()
                    Scene.Payment(
                        fare = fare,
                        reservationVo = reservationVo,
                        boardingDateTime = formatBoardingTime(
                            reservationVo,
                            bookableBus.routeType,
                            bookableBus.estimateGetOnTime,
                            bookableBus.minEstimateGetOnTime,
                            bookableBus.maxEstimateGetOnTime,
                        ),
                        agreements = agreements.toImmutableList(),
                    )
                }

                is BookingRequest.RegularBooking -> {
                    // The month of standardDate is used both for boardingInfoMonth and as the
                    // prefix of every daysAndSeats row.
                    val monthValue = reservationVo.standardDate.monthValue
                    val regularBookableBuses = (reservationVo.bookingInfoVoList ?: throw IllegalStateException())
                        .flatMap { regularInfoVo -> regularInfoVo.bookableBuses }
                    // Counts every bookable bus across all info entries without removing duplicate
                    // dates; for example, entries holding 4 and 5 buses give 9.
                    val operatingDayCount = regularBookableBuses.size

                    Scene.RegularPayment(
                        fare = fare,
                        reservationVo = reservationVo,
                        agreements = agreements.toImmutableList(),
                        boardingInfoMonth = monthValue,
                        boardingInfoTotalDays = operatingDayCount,
                        boardingInfoEstimateGetOnTime = formatBoardingTime(
                            reservationVo,
                            reservationVo.routeType,
                            reservationVo.estimateGetOnTime ?: throw IllegalStateException(),
                            reservationVo.minEstimateGetOnTime,
                            reservationVo.maxEstimateGetOnTime,
                        ),
                        daysAndSeats = reservationVo.bookingInfoVoList!!.map { regularInfoVo ->
                            Pair(
                                resourceProvider.getFormatString(
                                    StringIds.mdrt_base_month,
                                    "n" to reservationVo.standardDate.monthValue
                                ) +
                                    " " +
                                    regularInfoVo.bookableBuses.joinToString(", ") {
                                        // Each row pairs two strings. The first is the month text,
                                        // a space, the run days joined by ", ", then the day
                                        // suffix; for example, buses running on days 3 and 10 give
                                        // the month text + " 3, 10" + the suffix. The second is
                                        // the seat numbers, each passed through the seat format
                                        // string and joined by ", ", or an empty string when
                                        // seatNumbers is null.
                                        it.runDate.dayOfMonth.toString()
                                    } +
                                    resourceProvider.getString(
                                        StringIds.mdrt_base_day
                                    ),
                                regularInfoVo.seatNumbers?.joinToString(
                                    ", "
                                ) { seat ->
                                    resourceProvider
                                        .getFormatString(
                                            StringIds.mdrt_payment_seat_number,
                                            "n" to seat
                                        )
                                }
                                    ?: ""
                            )
                        },
                    )
                }
            }
        }.execute { async ->
            when (async) {
                is Success -> copy(scene = async(), asyncInitScene = async)
                is Fail -> copy(action = PaymentAction.Fail(async.error), asyncInitScene = async)
                else -> copy(asyncInitScene = async)
            }
        }
    }

    /**
     * retainValue keeps the last card list in state while a new fetch is loading or after it
     * fails, so the UI does not lose the list it is showing.
     */
    fun fetchCardList() {
        suspend {
            getCardList()
        }.execute(retainValue = PaymentState::cardList) {
            copy(cardList = it)
        }
    }

    /**
     * Re-queries the bookable buses for the same route, yyyy-MM-dd date, stops and passenger
     * counts, and picks the matching bus. It then occupies the requested seats under that bus's
     * current bookingId and reserves with the refreshed bus, type and seat numbers. A missing
     * input field, a bus no longer in the list, or an empty occupy response throws
     * IllegalStateException. That error becomes a Fail in reservationReserveResponse and goes
     * through the onFail listener.
     */
    fun occupySeatsAndReserve(reservationVo: BookingRequest.SingleBooking) {
        suspend {
            val bookableBus = reservationVo.bookableBus ?: throw IllegalStateException()
            val bookableBusResponse = getBookableBusResponse(
                routeId = reservationVo.routeId ?: throw IllegalStateException(),
                date = reservationVo.date?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    ?: throw IllegalStateException(),
                fromBusStopId = (reservationVo.getOnBusStop ?: throw IllegalStateException()).busStopId,
                toBusStopId = (reservationVo.getOffBusStop ?: throw IllegalStateException()).busStopId,
                numOfAdult = reservationVo.numberOfAdults,
                numOfTeenager = reservationVo.numberOfTeenagers,
                numOfChild = reservationVo.numberOfChildren,
            )
            // The same bus is identified by its id, operation date and start time
            val updatedBookableBus = bookableBusResponse.bookableBuses.find {
                "${it.busId}${it.operationDate}${it.startTime}" ==
                    "${bookableBus.busId}${bookableBus.operationDate}${bookableBus.startTime}"
            } ?: throw IllegalStateException()
            // Exactly one SeatInfo is sent, so only the first entry of bookingList is read back
            // below.
            val occupySeatResponse = postOccupySeat(
                updatedBookableBus.type.value,
                null,
                listOf(SeatInfo(updatedBookableBus.bookingId, reservationVo.seatNumbers))
            )
            // The type comes from the refreshed bus, so the reservation that is sent can differ in
            // type from the one passed in.
            val type = updatedBookableBus.type
            val updatedReservationVo = reservationVo.copy(
                type = type,
                bookableBus = updatedBookableBus,
                seatNumbers = occupySeatResponse.bookingList.firstOrNull()?.seatNumbers
                    ?: throw IllegalStateException(),
            )
            // The reserve result is the value of the whole block and is stored in
            // reservationReserveResponse, where the init listener handles logging and navigation.
            postReserve(updatedReservationVo)
        }.execute {
            copy(reservationReserveResponse = it)
        }
    }

    /**
     * Success does not change the scene directly; the releaseSeatResponse listener chooses the
     * navigation target from the current scene.
     */
    fun releaseSeat() {
        suspend {
            deleteReleaseSeat()
        }.execute {
            copy(releaseSeatResponse = it)
        }
    }

    /**
     * Sends the given booking as it is, without occupying seats first. It shares
     * reservationReserveResponse with occupySeatsAndReserve, so results get the same analytics,
     * dialog and navigation handling.
     */
    fun reserve(reservationVo: BookingRequest) {
        suspend {
            postReserve(reservationVo)
        }.execute {
            copy(reservationReserveResponse = it)
        }
    }

    /**
     * Replaces any pending action without queueing, so two actions set before the UI reads state
     * leave only the later one.
     */
    fun setAction(action: PaymentAction) {
        setState {
            copy(action = action)
        }
    }

    /**
     * Overwrites the current dialog; this is also how the reservation-type-changed listener shows
     * its dialog.
     */
    fun setDialog(dialog: DialogState) {
        setState {
            copy(dialog = dialog)
        }
    }

    /**
     * Replaces the scene without touching asyncInitScene, so the load status stays as it was.
     */
    fun setScene(scene: Scene) {
        setState {
            copy(scene = scene)
        }
    }

    /**
     * Reads the Destination.Payment arguments from the view model context and resolves each
     * collaborator by its declared type through get(). The state Mavericks supplies is passed in
     * unchanged as the initial state.
     */
    companion object : MavericksViewModelFactory<PaymentViewModel, PaymentState> {
        override fun create(viewModelContext: ViewModelContext, state: PaymentState): PaymentViewModel = mavericksViewModel {
            val args = viewModelContext.args<Destination.Payment>()
            val getReservationAgreements: GetShowingAgreementsUseCase = get()
            val postReserve: ReservationUseCase = get()
            val deleteReleaseSeat: ReleaseSeatUseCase = get()
            val resourceProvider: StringProvider = get()
            val analytics: AnalyticsAdapter = get()
            val postOccupySeat: OccupySeatUseCase = get()
            val getBookableBusResponse: BookableBusListUseCase = get()
            val getFare: GetFareUseCase = get()
            val getCardList: CardListUseCase = get()

            PaymentViewModel(
                initialState = state,
                args = args,
                resourceProvider = resourceProvider,
                analyticsAdapter = analytics,
                getReservationAgreements = getReservationAgreements,
                postReserve = postReserve,
                deleteReleaseSeat = deleteReleaseSeat,
                postOccupySeat = postOccupySeat,
                getBookableBusResponse = getBookableBusResponse,
                getFare = getFare,
                getCardList = getCardList,
            )
        }
    }
}
