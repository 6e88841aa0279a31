/*
 * Drives the boarding-info entry screen for single and regular bookings as Mavericks state. On
 * creation it fetches a route group summary for the booking. Once that succeeds, it builds a scene
 * from the summary's stops, start times, directions and fare, plus the next-month schedule for
 * regular bookings. A failure at either stage is written to the state's action field as a
 * reservation failure. Later UI events replace action, dialog or scene through setState, so
 * EnterBoardingInfoState is the single shared state the screen observes.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest
import app.booking7.Destination
import app.booking8.RouteGroupSummary
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import app.usecase7.GetFareUseCase
import app.usecase7.GetNextMonthRouteScheduleUseCase
import app.usecase7.RouteGroupSummaryUseCase
import app.map.util.mavericksViewModel

class EnterBoardingInfoViewModel(
    private val initialState: EnterBoardingInfoState,
    private val args: Destination.EnterBoardingInfo,
    private val getRouteGroupSummary: RouteGroupSummaryUseCase,
    private val getRegularScheduleInfo: GetNextMonthRouteScheduleUseCase,
    private val getFare: GetFareUseCase
) : MavericksViewModel<EnterBoardingInfoState>(initialState) {

    init {
        loadRouteGroupSummary(args.reservationVo)

        // This subscription chains the two loads: loadBoardingInfo runs only after
        // routeGroupSummaryResponse turns into Success, and it receives the summary value; a Fail
        // here only sets the failure action and no scene is built.
        onAsync(EnterBoardingInfoState::routeGroupSummaryResponse, onFail = {
            setAction(ReservationResultState.ReservationResultFail(it))
        }, onSuccess = {
            loadBoardingInfo(
                reservationVo = args.reservationVo,
                routeGroupSummary = it
            )

        })
    }

    /**
     * The third argument is false for SingleBooking and true for RegularBooking. A null regionId
     * or routeGroupId throws inside the suspend block, which execute stores as a Fail in
     * routeGroupSummaryResponse, so the onAsync handler in init reports it.
     */
    private fun loadRouteGroupSummary(reservationVo: BookingRequest) {
        suspend {
            when (reservationVo) {
                is BookingRequest.SingleBooking -> getRouteGroupSummary(
                    regionId = reservationVo.regionId ?: throw IllegalStateException(),
                    routeGroupId = reservationVo.routeGroupId ?: throw IllegalStateException(),
                    false
                )

                is BookingRequest.RegularBooking -> getRouteGroupSummary(
                    regionId = reservationVo.regionId ?: throw IllegalStateException(),
                    routeGroupId = reservationVo.routeGroupId ?: throw IllegalStateException(),
                    true
                )
            }
        }
            .execute { copy(routeGroupSummaryResponse = it) }
    }

    private fun loadBoardingInfo(
        reservationVo: BookingRequest,
        routeGroupSummary: RouteGroupSummary
    ) {
        // Both directions must be present before any async work starts; if either is null the
        // method sets a failure action and returns, leaving scene and
        // initEnterRegularBoardingInfoScene untouched.
        val defaultDirectionUpward = routeGroupSummary.routeUpDirection ?: kotlin.run {
            setAction(ReservationResultState.ReservationResultFail(IllegalStateException()))
            return
        }
        val defaultDirectionDownward = routeGroupSummary.routeDownDirection ?: kotlin.run {
            setAction(ReservationResultState.ReservationResultFail(IllegalStateException()))
            return
        }


        suspend {
            when (reservationVo) {
                is BookingRequest.SingleBooking -> {
                    // A routeId already on the booking wins; when it is null the upward
                    // direction's routeId is used, so a fresh booking starts on the upward route.
                    val defaultRouteId = reservationVo.routeId ?: defaultDirectionUpward.routeId
                    // For example, regionNameOnStart "A" and regionNameOnEnd "B" give the title
                    // "A-B".
                    val title =
                        "${routeGroupSummary.regionNameOnStart}-${routeGroupSummary.regionNameOnEnd}"
                    val upRouteBusStop = routeGroupSummary.busStopNameOnStart
                    val downRouteBusStop = routeGroupSummary.busStopNameOnEnd
                    // A missing first or last start time throws inside the suspend block, so
                    // execute turns it into a Fail and the result handler below sets the failure
                    // action.
                    val up = routeGroupSummary.busStartTimeOnFirst ?: throw IllegalStateException()
                    val down = routeGroupSummary.busStartTimeOnLast ?: throw IllegalStateException()
                    val defaultWeekEndState = routeGroupSummary.isWeekEnd
                    val fare = getFare()

                    EnterBoardingState.EnterBoardingInfo(
                        reservationVo,
                        defaultRouteId,
                        title,
                        upRouteBusStop,
                        downRouteBusStop,
                        defaultWeekEndState,
                        up,
                        down,
                        defaultDirectionUpward,
                        defaultDirectionDownward,
                        fare = fare
                    )
                }

                is BookingRequest.RegularBooking -> {
                    // Same defaults as the single-booking branch; the extra schedule request uses
                    // the summary's own regionId and routeGroupId rather than the booking's.
                    val defaultRouteId = reservationVo.routeId ?: defaultDirectionUpward.routeId
                    val title =
                        "${routeGroupSummary.regionNameOnStart}-${routeGroupSummary.regionNameOnEnd}"
                    val upRouteBusStop = routeGroupSummary.busStopNameOnStart
                    val downRouteBusStop = routeGroupSummary.busStopNameOnEnd
                    val up = routeGroupSummary.busStartTimeOnFirst ?: throw IllegalStateException()
                    val down = routeGroupSummary.busStartTimeOnLast ?: throw IllegalStateException()
                    val schedule = getRegularScheduleInfo(
                        regionId = routeGroupSummary.regionId,
                        routeGroupId = routeGroupSummary.routeGroupId,
                    )
                    val defaultWeekEndState = routeGroupSummary.isWeekEnd
                    val fare = getFare()

                    EnterBoardingState.EnterRegularBoardingInfo(
                        reservationVo,
                        defaultRouteId,
                        title,
                        upRouteBusStop,
                        downRouteBusStop,
                        defaultWeekEndState,
                        up,
                        down,
                        defaultDirectionUpward,
                        defaultDirectionDownward,
                        schedule,
                        fare = fare
                    )
                }
            }
        }
            .execute {
                // Success stores the built scene and the async result; Fail sets the failure
                // action but keeps the previous scene; any other value, such as Loading, only
                // updates initEnterRegularBoardingInfoScene.
                when (it) {
                    is Success -> copy(scene = it(), initEnterRegularBoardingInfoScene = it)
                    is Fail -> copy(
                        action = ReservationResultState.ReservationResultFail(it.error),
                        initEnterRegularBoardingInfoScene = it
                    )

                    else -> copy(initEnterRegularBoardingInfoScene = it)
                }
            }
    }

    fun setAction(action: ReservationResultState) = setState { copy(action = action) }

    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }

    /**
     * Replaces the whole scene, so callers pass a full copy of the current one with their changes
     * applied.
     */
    fun setScene(scene: EnterBoardingState) {
        setState { copy(scene = scene) }
    }

    /**
     * Changing direction sets the new routeId and clears the date (dateList for regular bookings)
     * and both bus stops, so no choice made on the previous route stays selected;
     * EnterBoardingNone is left as it is.
     */
    fun onDirectionChanged(
        scene: EnterBoardingState,
        routeId: Long
    ) {
        when (scene) {
            is EnterBoardingState.EnterBoardingInfo -> {
                setScene(
                    scene.copy(
                        reservationVo = scene.reservationVo.copy(
                            date = null,
                            getOnBusStop = null,
                            getOffBusStop = null
                        ),
                        routeId = routeId
                    )
                )
            }

            is EnterBoardingState.EnterRegularBoardingInfo -> {
                setScene(
                    scene.copy(
                        reservationVo = scene.reservationVo.copy(
                            dateList = null,
                            getOnBusStop = null,
                            getOffBusStop = null
                        ),
                        routeId = routeId
                    )
                )
            }

            EnterBoardingState.EnterBoardingNone -> Unit
        }
    }

    /**
     * The factory builds the view model inside mavericksViewModel, taking the booking arguments
     * from the ViewModelContext and obtaining the three use cases through get().
     */
    companion object : MavericksViewModelFactory<EnterBoardingInfoViewModel, EnterBoardingInfoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: EnterBoardingInfoState
        ): EnterBoardingInfoViewModel = mavericksViewModel {
            EnterBoardingInfoViewModel(
                initialState = state,
                args = viewModelContext.args(),
                getRouteGroupSummary = get(),
                getRegularScheduleInfo = get(),
                getFare = get()
            )
        }
    }
}
