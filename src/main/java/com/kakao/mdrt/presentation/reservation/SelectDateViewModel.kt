/*
 * Loads the dates that can be booked for a booking's route when the view model starts, then turns
 * them into Sunday-first calendar grids and publishes a scene for the date-selection screen. The
 * init block starts the date fetch, whose async result is stored in bookableDateList. onAsync
 * watches that property: a failure becomes an ErrorAction, and a success calls loadScene. Single
 * bookings also fetch a regular-schedule end date and get grids for this month and next, while
 * regular bookings get one grid. Actions and dialogs are set through the public setters.
 */
package com.kakao.mdrt.presentation.reservation


import app.booking7.BookingRequest
import app.booking7.BookingRequest.RegularBooking
import app.booking7.BookingRequest.SingleBooking
import app.booking7.Destination
import app.map.util.mavericksViewModel
import app.usecase7.GetNextMonthRouteScheduleUseCase
import app.usecase7.RegularDateListUseCase
import calendar.state.DateState
import calendar.state.DateState.Blank
import calendar.state.DateState.BookableDate
import calendar.state.DateState.Holiday
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.reservation.ReservationSelection.SelectWeek
import com.kakao.mdrt.presentation.reservation.ReservationSelection.SelectDate
import com.kakao.mdrt.presentation.reservation.SelectDateAction.ErrorAction
import java.time.LocalDate

class SelectDateViewModel(
    initialState: SelectDateState,
    private val args: Destination.SelectDate,
    private val getBookableDateList: RegularDateListUseCase,
    private val getRegularScheduleInfo: GetNextMonthRouteScheduleUseCase
) : MavericksViewModel<SelectDateState>(initialState) {

    /**
     * Builds the view model with the screen arguments from the context and both use cases from the
     * root scope.
     */
    companion object : MavericksViewModelFactory<SelectDateViewModel, SelectDateState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectDateState
        ): SelectDateViewModel = mavericksViewModel {
            SelectDateViewModel(
                initialState = state,
                args = viewModelContext.args(),
                getBookableDateList = scopeRegistry.rootScope.get(),
                getRegularScheduleInfo = scopeRegistry.rootScope.get()
            )
        }
    }

    private val state: SelectDateState = initialState

    init {
        loadBookableDates(args.reservationVo)

        // The success callback receives the loaded date list and builds the scene from it.
        onAsync(
            SelectDateState::bookableDateList,
            onFail = { setAction(ErrorAction(it)) },
            onSuccess = { loadScene(args.reservationVo, it) }
        )
    }

    private fun loadBookableDates(reservationVo: BookingRequest) {
        suspend {
            when (reservationVo) {
                is SingleBooking -> {
                    // A missing routeId throws inside the suspend block, so execute stores a Fail
                    // and onAsync turns it into an ErrorAction; the second argument is false here
                    // and true for regular bookings.
                    val routeId = reservationVo.routeId ?: throw IllegalStateException()
                    getBookableDateList(routeId, false)
                }

                is RegularBooking -> {
                    val routeId = reservationVo.routeId ?: throw IllegalStateException()
                    getBookableDateList(routeId, true)
                }
            }
        }.execute {
            copy(bookableDateList = it)
        }
    }

    /**
     * The result always has a length that is a multiple of 7. With Monday=1 through Sunday=7,
     * value % 7 gives the number of leading blanks: Sunday gives 0, so the range is empty, and
     * Wednesday gives 3. Trailing blanks are 7 - (value + 1) % 7. A month ending on a Tuesday (2)
     * gets 4 blanks, one ending on a Sunday (7) gets 6, and one ending on a Saturday gets none.
     */
    private fun buildCalendarDays(
        date: LocalDate,
        bookableDateList: List<LocalDate>
    ): List<DateState> {
        // Only the year and month of date matter, since every day is derived from them.
        val firstDate = date.withDayOfMonth(1)
        val lastDate = date.withDayOfMonth(date.month.length(date.isLeapYear))

        return buildList<DateState> {
            // 일요일부터 시작하는 주이므로 일요일 앞의 공백을 추가
            (1..(firstDate.dayOfWeek.value % 7)).forEach { add(Blank) }
            // 실제 이 달의 날짜 채우기
            (1..date.month.length(date.isLeapYear))
                .map { date.withDayOfMonth(it) }
                .map { if (bookableDateList.contains(it)) BookableDate(it) else Holiday(it) }
                .forEach { add(it) }
            // 토요일에 맞추기 위해 공백을 추가
            if (lastDate.dayOfWeek.value != 6) {
                (1..(7 - (lastDate.dayOfWeek.value + 1) % 7)).forEach { add(Blank) }
            }
        }
    }

    private fun loadScene(reservationVo: BookingRequest, bookableDateList: List<LocalDate>) {
        if (reservationVo is SingleBooking) {
            suspend {
                // The current date is read when the block runs, in the system default zone.
                val date = LocalDate.now()

                // A null regionId or routeGroupId throws here, and this is recorded as a Fail.
                SelectDate(
                    reservationVo = reservationVo,
                    regularScheduleEndDate = getRegularScheduleInfo(
                        reservationVo.regionId!!,
                        reservationVo.routeGroupId!!,
                    ).regularEndDate,
                    currentMonthCalendarDateList = buildCalendarDays(date, bookableDateList),
                    nextMonthCalendarDateList = buildCalendarDays(date.plusMonths(1), bookableDateList)
                )
            }.execute {
                // initSelectDateScene tracks every async status, including loading. scene is
                // replaced only on success.
                when (it) {
                    is Success -> copy(scene = it(), initSelectDateScene = it)
                    is Fail -> copy(action = ErrorAction(it.error), initSelectDateScene = it)
                    else -> copy(initSelectDateScene = it)
                }
            }
        } else if (reservationVo is RegularBooking) {
            // A regular booking shows one month, the month of standardDate. It is built
            // synchronously, so initSelectDateScene is never set.
            setScene(
                SelectWeek(
                    reservationVo = reservationVo,
                    calendarDateList = buildCalendarDays(reservationVo.standardDate, bookableDateList)
                )
            )
        }
    }

    private fun setScene(scene: ReservationSelection) = setState {
        copy(scene = scene)
    }

    fun setAction(action: SelectDateAction) = setState {
        copy(action = action)
    }

    fun setDialog(dialog: DialogState) = setState {
        copy(dialog = dialog)
    }
}
