/*
 * Holds the state of the boarding-time selection screen, for both single and regular bookings,
 * using Mavericks. At construction it picks a scene from the type of booking request in the
 * navigation args. The view then calls the matching load method with that scene. Each load method
 * builds request parameters from the booking, calls a use case, and writes the enriched scene plus
 * its Async status back into state. Load and seat-occupation failures reach the view as a
 * ReservationNavEvent.Fail action, while setAction and setDialog let the view set events and
 * dialogs directly.
 */
package com.kakao.mdrt.presentation.reservation

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import app.map.util.mavericksViewModel
import app.booking8.Reservation2
import app.booking8.SeatInfo
import app.booking7.BookingRequest
import app.booking7.Destination
import app.usecase7.BookableBusListUseCase
import app.usecase7.BookableRegularBusListUseCase
import app.usecase7.CardListUseCase
import app.usecase7.OccupySeatUseCase
import java.time.format.DateTimeFormatter

class SelectBoardingTimeViewModel internal constructor(
    private val initialState: SelectBoardingTimeState,
    private val args: Destination.SelectBoardingTime,
    private val getBookableBusResponse: BookableBusListUseCase,
    private val getBookableRegularBusResponse: BookableRegularBusListUseCase,
    private val postOccupySeat: OccupySeatUseCase,
    private val getCardList: CardListUseCase,
) : MavericksViewModel<SelectBoardingTimeState>(initialState) {
    init {
        // Runs once per instance and takes the scene from the navigation args rather than from
        // initialState, so any scene already present in initialState is replaced.
        selectScene(args.reservationVo)
    }

    private fun selectScene(reservationVo: BookingRequest) {
        // A SingleBooking leads to the SelectBoardingTime scene and a RegularBooking to
        // SelectRegularBoardingTime; the load methods each expect the matching scene.
        when (reservationVo) {
            is BookingRequest.SingleBooking -> setScene(BoardingTimeState.SelectBoardingTime(reservationVo))
            is BookingRequest.RegularBooking -> setScene(BoardingTimeState.SelectRegularBoardingTime(reservationVo))
        }
    }

    private fun setScene(scene: BoardingTimeState) {
        setState { copy(scene = scene) }
    }

    fun fetchCardList() {
        // execute writes Loading and then Success or Fail into cardList; unlike the load methods,
        // a failure here sets no Fail action.
        suspend {
            getCardList()
        }.execute {
            copy(
                cardList = it,
            )
        }
    }

    fun loadBookableBusList(scene: BoardingTimeState.SelectBoardingTime) {
        suspend {
            // A missing route, date or stop throws inside the suspend block, which execute turns
            // into Fail, so the view receives a Fail action instead of a crash.
            val routeId = scene.reservationVo.routeId ?: throw IllegalStateException()
            // The date is sent as a dash-separated, zero-padded year-month-day string.
            val date = scene.reservationVo.date?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) ?: throw IllegalStateException()
            val getOnBusStopId = scene.reservationVo.getOnBusStop?.busStopId ?: throw IllegalStateException()
            val getOffBusStopId = scene.reservationVo.getOffBusStop?.busStopId ?: throw IllegalStateException()
            val numberOfAdults = scene.reservationVo.numberOfAdults
            val numberOfTeenagers = scene.reservationVo.numberOfTeenagers
            val numberOfChildren = scene.reservationVo.numberOfChildren
            val response =
                getBookableBusResponse(
                    routeId = routeId,
                    date = date,
                    fromBusStopId = getOnBusStopId,
                    toBusStopId = getOffBusStopId,
                    numOfAdult = numberOfAdults,
                    numOfTeenager = numberOfTeenagers,
                    numOfChild = numberOfChildren,
                )
            // The returned scene keeps the booking passed in, adding only isFree and the bus list
            // from the response; on Success it replaces the state's scene wholesale.
            scene.copy(
                reservationVo =
                    scene.reservationVo.copy(
                        isFree = response.isFree,
                    ),
                bookableBusList = response.bookableBuses,
            )
        }.execute { async ->
            when (async) {
                is Success -> copy(scene = async(), loadBookableBusList = async)
                is Fail -> copy(action = ReservationNavEvent.Fail(async.error), loadBookableBusList = async)
                else -> copy(loadBookableBusList = async)
            }
        }
    }

    fun loadRegularBookingInfoList(scene: BoardingTimeState.SelectRegularBoardingTime) {
        suspend {
            val routeId = scene.reservationVo.routeId ?: throw IllegalStateException()
            // All selected dates go in one comma-separated string, each in year-month-day form,
            // for example two dates become "date1,date2".
            val dateList = scene.reservationVo.dateList?.joinToString(",") { date -> date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) } ?: throw IllegalStateException()
            val getOnBusStopId = scene.reservationVo.getOnBusStop?.busStopId ?: throw IllegalStateException()
            val getOffBusStopId = scene.reservationVo.getOffBusStop?.busStopId ?: throw IllegalStateException()
            val numberOfAdults = scene.reservationVo.numberOfAdults
            val numberOfTeenagers = scene.reservationVo.numberOfTeenagers
            val numberOfChildren = scene.reservationVo.numberOfChildren
            val response = getBookableRegularBusResponse(
                routeId = routeId,
                dateList = dateList,
                fromBusStopId = getOnBusStopId,
                toBusStopId = getOffBusStopId,
                numOfAdult = numberOfAdults,
                numOfTeenager = numberOfTeenagers,
                numOfChild = numberOfChildren,
            )
            // Sorted ascending by estimateGetOnTime so the earliest boarding comes first; sortedBy
            // is stable, so equal times keep the response order.
            val regularInfoList = response.regularBookingInfos.sortedBy { it.estimateGetOnTime }
            scene.copy(
                reservationVo =
                    scene.reservationVo.copy(
                        isFree = response.isFree,
                    ),
                regularBookingInfoList = regularInfoList,
            )
        }.execute { async ->
            when (async) {
                is Success -> copy(scene = async(), loadRegularBookingInfoList = async)
                is Fail -> copy(action = ReservationNavEvent.Fail(async.error), loadRegularBookingInfoList = async)
                else -> copy(loadRegularBookingInfoList = async)
            }
        }
    }

    fun setAction(action: ReservationNavEvent) {
        setState { copy(action = action) }
    }

    fun setDialog(dialog: DialogState) {
        setState { copy(dialog = dialog) }
    }

    // Occupies the selected seats, then moves on to payment with the confirmed seat numbers.
    fun toPaymentScene(reservationVo: BookingRequest.SingleBooking) {
        suspend {
            // The type is forced to REALTIME before occupying, and its value is the reservation
            // type sent; the bookingId and seat numbers are read from the original request, which
            // differs only in type.
            reservationVo.copy(type = Reservation2.ReservationType.REALTIME).let {
                val reservationType = it.type.value
                val bookingId = reservationVo.bookableBus?.bookingId ?: throw IllegalStateException()
                val seatNumber = reservationVo.seatNumbers
                // Exactly one SeatInfo is sent, pairing the chosen bus's bookingId with the
                // requested seat numbers.
                val response = postOccupySeat(reservationType, null, listOf(SeatInfo(bookingId, seatNumber)))
                // Only the first booking entry's seat numbers are used, and they replace the
                // requested ones in the payment event; an empty bookingList throws and becomes a
                // Fail action.
                val seatNumbers = response.bookingList.firstOrNull()?.seatNumbers ?: throw IllegalStateException()
                ReservationNavEvent.ToPaymentScene(it.copy(seatNumbers = seatNumbers), 1)
            }
        }.execute { async ->
            when (async) {
                is Success -> copy(action = async(), asyncAction = async)
                is Fail -> copy(action = ReservationNavEvent.Fail(async.error), asyncAction = async)
                else -> copy(asyncAction = async)
            }
        }
    }

    /**
     * Each rootScope.get() resolves its dependency by the type of the constructor parameter in
     * that position, so the four calls fill the four use cases in order.
     */
    companion object : MavericksViewModelFactory<SelectBoardingTimeViewModel, SelectBoardingTimeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectBoardingTimeState,
        ): SelectBoardingTimeViewModel {
            return mavericksViewModel {
                SelectBoardingTimeViewModel(
                    state,
                    viewModelContext.args(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                )
            }
        }
    }
}
