package com.kakao.mdrt.presentation.home

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import app.booking7.BookingRequest
import app.booking7.BookingStatus
import app.booking8.Route
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.home.reservation.RegularReservationAbort
import app.home.reservation.RegularReservationInfo
import app.home.reservation.RouteNames
import app.usecase7.CountUseCase
import app.usecase7.ExpireQueueUseCase
import app.usecase7.GetNextMonthRouteScheduleUseCase
import app.usecase7.GetNoticesUseCase
import app.usecase7.GetPenaltyCountUseCase
import app.usecase7.GetReservationListUseCase
import app.usecase7.GetRouteStatusUseCase
import app.usecase7.JoinWaitingQueueUseCase
import app.usecase7.RoutesUseCase
import app.usecase7.SetReservationUseCase
import app.usecase7.ShouldNeedCardUseCase
import app.usecase7.ShouldUpdateUseCase
import app.map.util.mavericksViewModel

class HomeViewModel @AssistedInject constructor(
    @Assisted private val initialState: HomeState,
    private val analyticsAdapter: AnalyticsAdapter,
    private val getRegularStatus: GetRouteStatusUseCase, // 정기예약 가능여부 요청
    private val getNotices: GetNoticesUseCase, // 공지사항 요청
    private val getRoutes: RoutesUseCase, // 노선 리스트 요청
    private val getReservationList: GetReservationListUseCase, // 예약 리스트 요청
    private val getPenaltyCount: GetPenaltyCountUseCase, // 패널티 요청
    private val joinQueue: JoinWaitingQueueUseCase, // 입장가능 여부 요청(대기열)
    private val getShouldUpdate: ShouldUpdateUseCase, // 앱 업데이트 필요 확인 요청
    private val getRegularScheduleInfo: GetNextMonthRouteScheduleUseCase, // 정기예약 상세정보 요청
    private val setWaitingQueueReservationVo: SetReservationUseCase, // 예약 정보 저장
    private val deleteExpireQueue: ExpireQueueUseCase,
    private val getCardCount: CountUseCase,
    private val shouldNeedCard: ShouldNeedCardUseCase,

    ) : MavericksViewModel<HomeState>(initialState) {

    @dagger.assisted.AssistedFactory
    interface Factory {
        fun create(initialState: HomeState): HomeViewModel
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {

        /**
         * Mavericks creates the view model through this companion, and the state it supplies is
         * passed to the assisted Factory.
         */
        override fun create(viewModelContext: ViewModelContext, state: HomeState): HomeViewModel {
            return mavericksViewModel { factory: Factory -> factory.create(state) }
        }
    }

    /**
     * The requests start before the onAsync handlers below are registered, and the handlers still
     * see their results through the state properties.
     */
    init {
        checkShouldUpdate()
        loadNotices()
        loadRoutes()
        loadReservations()

        onAsync(
            HomeState::shouldUpdateResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { updateResult ->
                if (updateResult.shouldUpdate) {
                    setAction(HomeNavigation.ToAppUpdateActivity)
                }
            }
        )

        onAsync(
            HomeState::getNoticesResult,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { notices ->
                withState { setState { copy(notices = notices) } }
            }
        )

        onAsync(
            HomeState::regularReservationResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { (route, regular) ->
                if (regular.isAvailable) {
                    handleRegularBooking(route)
                } else {
                    // The abort dialog needs both strings. If either is missing, the flow is
                    // routed to the generic failure with a NullPointerException instead of a
                    // partial dialog.
                    if (regular.title != null && regular.message != null) {
                        setDialog(RegularReservationAbort(regular.title, regular.message))
                    } else {
                        setAction(HomeNavigation.Fail(NullPointerException("No title or message strings")))
                    }
                }
            }
        )

        onAsync(
            HomeState::getRoutesResult,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { routes ->
                withState { setState { copy(routes = routes) } }
            }
        )

        onAsync(
            HomeState::getReservationsResult,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { list ->
                withState { setState { copy(reservations = list) } }
            }
        )

        // The back stack is popped whether or not the delete succeeds, so leaving the screen never
        // depends on the server call.
        onAsync(
            HomeState::deleteExpireQueueJoinVal,
            onFail = { setAction(HomeNavigation.PopBackStack) },
            onSuccess = { setAction(HomeNavigation.PopBackStack) }
        )

        onAsync(
            HomeState::checkCardCountResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { (cardCount) ->
                withState { setState { copy(cardCount = cardCount) } }
            }
        )
    }

    private fun loadNotices() {
        suspend { getNotices() }.execute { copy(getNoticesResult = it) }
    }

    private fun loadReservations() {
        suspend { getReservationList() }.execute { copy(getReservationsResult = it) }
    }

    private fun loadRoutes() {
        suspend { getRoutes() }.execute { copy(getRoutesResult = it) }
    }

    private fun checkShouldUpdate() {
        suspend { getShouldUpdate() }.execute { copy(shouldUpdateResponse = it) }
    }

    private fun fetchRegularSchedule(regionId: Long, routeGroupId: Long) {
        suspend {
            val response = getRegularScheduleInfo(regionId, routeGroupId)
            RegularReservationInfo(response)
        }.execute { copy(regularScheduleInfo = it) }
    }

    /**
     * Two checks gate regular booking: the server status already reported it available, and the
     * route itself must also allow it. Otherwise the next-month schedule is fetched instead of
     * joining the queue.
     */
    private fun handleRegularBooking(route: Route) {
        if (route.availableRegularBooking) {
            suspend {
                // 1. 사용자가 예약서스펜션을 가지고 있는가?
                val user = getPenaltyCount()

                if (user.penalty) {
                    // A user with a penalty never joins the queue and no request is saved; only
                    // the click is logged, with type "use_blocking".
                    analyticsAdapter.logTiara(
                        TiaraEvent(
                            "광역콜버스_홈_사전예약클릭",
                            extras = mapOf("type" to "use_blocking", "name" to RouteNames.getRouteName(route))
                        )
                    )
                    HomeNavigation.ToSuspensionScene
                } else {
                    // 2. 대기열 진입 가능한가? 가능하면 예약 하러가고 불가능하면 대기열로 이동
                    val joinWaitingResponse = joinQueue()
                    // The request is saved before choosing a destination, so it is stored whether
                    // the user goes straight to boarding info or to the waiting queue.
                    val reservationVo = BookingRequest.RegularBooking(
                        regionId = route.regionId,
                        routeGroupId = route.routeGroupId
                    )
                        .apply { setWaitingQueueReservationVo(this) }
                    analyticsAdapter.logTiara(
                        TiaraEvent(
                            "광역콜버스_홈_사전예약클릭",
                            extras = mapOf("type" to "bookable", "name" to RouteNames.getRouteName(route))
                        )
                    )
                    if (joinWaitingResponse.isJoinPossible) {
                        HomeNavigation.ToEnterBoardingInfoScene(reservationVo)
                    } else {
                        // waitingRank is null when the response has no waitingDetail, so the queue
                        // screen must accept a missing rank.
                        HomeNavigation.ToWaitingQueueScene(joinWaitingResponse.waitingDetail?.waitingRank, reservationVo)
                    }
                }
            }.execute { copy(regularBookingResult = it) }
        } else {
            analyticsAdapter.logTiara(
                TiaraEvent(
                    "광역콜버스_홈_사전예약클릭",
                    extras = mapOf("type" to "notbookable", "name" to RouteNames.getRouteName(route))
                )
            )
            // Logged as "notbookable" when the route refuses regular booking, before the schedule
            // is requested.
            fetchRegularSchedule(route.regionId, route.routeGroupId)
        }
    }

    fun expireQueue() {
        suspend { deleteExpireQueue(BookingStatus.JOIN) }.execute { copy(deleteExpireQueueJoinVal = it) }
    }

    fun fetchCardCount() {
        // The pair carries the count and the result of shouldNeedCard(false), but only the count
        // is copied into state when it succeeds.
        suspend { getCardCount() to shouldNeedCard(false) }.execute { copy(checkCardCountResponse = it) }
    }

    fun registerTransportCard() {
        // The empty block does no work. The reducer clears cardCount and needCard on every async
        // state it emits, Loading included.
        suspend { }.execute {
            copy(cardCount = null, needCard = false)
        }
    }

    fun regularStatus(route: Route) {
        suspend { route to getRegularStatus(route.routeGroupId) }.execute { copy(regularReservationResponse = it) }
    }

    fun reserve(route: Route) {
        suspend {
            // 1. 사용자가 예약서스펜션을 가지고 있는가?
            val user = getPenaltyCount()
            if (user.penalty) {
                analyticsAdapter.logTiara(
                    TiaraEvent(
                        "광역콜버스_홈_일반예약클릭",
                        extras = mapOf("type" to "use_blocking", "name" to RouteNames.getRouteName(route))
                    )
                )
                HomeNavigation.ToSuspensionScene
            } else {
                // 2. 대기열 진입 가능한가? 가능하면 예약 하러가고 불가능하면 대기열로 이동
                val joinWaitingResponse = joinQueue()
                val reservationVo = BookingRequest.SingleBooking(regionId = route.regionId, routeGroupId = route.routeGroupId)
                analyticsAdapter.logTiara(
                    TiaraEvent(
                        "광역콜버스_홈_일반예약클릭", extras = mapOf("type" to "available_booking", "name" to RouteNames.getRouteName(route))
                    )
                )

                // As with regular booking, the single request is saved before navigating, and both
                // destinations receive the same object.
                setWaitingQueueReservationVo(reservationVo)

                if (joinWaitingResponse.isJoinPossible) {
                    HomeNavigation.ToEnterBoardingInfoScene(reservationVo)
                } else {
                    HomeNavigation.ToWaitingQueueScene(joinWaitingResponse.waitingDetail?.waitingRank, reservationVo)
                }
            }
        }.execute { copy(reserveResult = it) }
    }

    /**
     * Wrapping the action in SingleUseEvent lets the UI act on it once. A new action replaces any
     * that has not been consumed.
     */
    fun setAction(action: HomeNavigation) = setState { copy(nav = SingleUseEvent(action)) }
    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }
}
