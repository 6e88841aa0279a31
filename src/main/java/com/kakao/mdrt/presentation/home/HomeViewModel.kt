/*
 * Drives the home screen's state: creating the model starts the app-update check and the notice,
 * route and reservation loads, and the observers in init turn each Async result into scene
 * changes, dialogs or a navigation value in the action field. Booking runs through two paths.
 * reserve goes straight to the penalty and waiting-queue checks, while regularStatus stores a
 * route and status pair whose observer then calls handleRegularBooking. Both paths save the
 * booking request and emit a navigation target. Named reducer objects and callback classes do the
 * state copies that some calls pass to execute, setState or withState.
 */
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
import app.booking8.Notice2
import app.booking8.RegularStatus
import app.booking8.Reservation2
import app.booking8.ShouldUpdate
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

/**
 * Only initialState is supplied when the model is created, through Factory; all the use cases and
 * the analytics adapter are injected.
 */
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

    /**
     * Dagger generates the implementation of this factory. Callers pass in only the starting
     * HomeState.
     */
    @dagger.assisted.AssistedFactory
    interface Factory {
        fun create(initialState: HomeState): HomeViewModel
    }

    companion object : MavericksViewModelFactory<HomeViewModel, HomeState> {

        /**
         * Mavericks creates the view model through this companion; its use cases come from the
         * plugin's Koin container.
         */
        override fun create(viewModelContext: ViewModelContext, state: HomeState): HomeViewModel {
            return mavericksViewModel(ViewModelFactoryLambda(state))
        }
    }

    /**
     * The four loads start before their observers are registered. Each result lands in its own
     * HomeState field, and the onAsync blocks below react to that field's Success or Fail.
     */
    init {
        checkShouldUpdate()
        loadNotices()
        loadRoutes()
        loadReservations()

        // The app-update screen opens only when shouldUpdate is true. A false result leaves the
        // screen as it is.
        onAsync(
            HomeState::shouldUpdateResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { updateResult ->
                if (updateResult.shouldUpdate) {
                    setAction(HomeNavigation.ToAppUpdateActivity)
                }
            }
        )

        // The scene is cast to HomeState2.Content2 without a check, so this observer requires that
        // scene type. The routes and reservation observers below test for it first.
        onAsync(
            HomeState::noticesResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { notices ->
                setState { copy(scene = (scene as HomeState2.Content2).copy(notices = notices)) }
            }
        )

        // The route and its regular status arrive together from regularStatus. Only an available
        // status goes on to handleRegularBooking for that same route.
        onAsync(
            HomeState::regularReservationResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { (route, regular) ->
                if (regular.isAvailable) {
                    handleRegularBooking(route)
                } else {
                    // The abort dialog needs both strings. If either one is null, a Fail action
                    // carrying a NullPointerException is emitted instead.
                    if (regular.title != null && regular.message != null) {
                        setDialog(RegularReservationAbort(regular.title, regular.message))
                    } else {
                        setAction(HomeNavigation.Fail(NullPointerException("No title or message strings")))
                    }
                }
            }
        )

        // withState hands the callback the current state. If the scene is not Content2 at that
        // moment, the loaded routes are not put into the scene.
        onAsync(
            HomeState::routesResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { routes ->
                withState(ApplySceneRegionsCallback(routes))
            }
        )

        onAsync(
            HomeState::reservationListResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { list ->
                withState(ApplySceneRouteListCallback(list))
            }
        )

        // Both outcomes pop the back stack, so the screen is left even when expiring the queue
        // entry fails.
        onAsync(
            HomeState::deleteExpireQueueJoin,
            onFail = { setAction(HomeNavigation.PopBackStack) },
            onSuccess = { setAction(HomeNavigation.PopBackStack) }
        )

        // Only the first element of the pair, the card count, is read here. The shouldNeedCard
        // result in the second slot is ignored by this observer.
        onAsync(
            HomeState::cardCountResponse,
            onFail = { setAction(HomeNavigation.Fail(it)) },
            onSuccess = { (cardCount) ->
                setState { copy(scene = (scene as HomeState2.Content2).copy(cardCount = cardCount)) }
            }
        )
    }

    /** Fetches the notices, routes and reservations again, as the error section's retry asks. */
    fun reload() {
        // The update check is not repeated on reload. Only these three loads run again, and each
        // resets its field through Loading.
        loadNotices()
        loadRoutes()
        loadReservations()
    }

    /**
     * execute writes Loading and then Success or Fail into the named field. If the use case
     * throws, the field becomes Fail, and the init observer turns that into a Fail action.
     */
    private fun loadNotices() {
        suspend { getNotices() }.execute { copy(noticesResponse = it) }
    }

    private fun loadReservations() {
        suspend { getReservationList() }.execute { copy(reservationListResponse = it) }
    }

    private fun loadRoutes() {
        suspend { getRoutes() }.execute { copy(routesResponse = it) }
    }

    private fun checkShouldUpdate() {
        suspend { getShouldUpdate() }.execute { copy(shouldUpdateResponse = it) }
    }

    /**
     * The schedule response is wrapped in RegularReservationInfo. On success, AsyncDetailReducer
     * shows that object as the dialog.
     */
    private fun fetchRegularSchedule(regionId: Long, routeGroupId: Long) {
        suspend {
            val response = getRegularScheduleInfo(regionId, routeGroupId)
            RegularReservationInfo(response)
        }.execute { AsyncDetailReducer(this, it) }
    }

    /**
     * This is called only from the regular-status observer after an available status. The route's
     * own availableRegularBooking flag then decides whether to book or to show next month's
     * schedule.
     */
    private fun handleRegularBooking(route: Route) {
        if (route.availableRegularBooking) {
            // The lambda returns a HomeNavigation. AsyncSecondReducer puts it in action, and an
            // exception thrown by any use case here becomes a Fail action.
            suspend {
                // 1. 사용자가 예약서스펜션을 가지고 있는가?
                val user = getPenaltyCount()

                // A user with a penalty goes straight to the suspension scene. The waiting queue
                // is not joined and no request is saved.
                if (user.penalty) {
                    analyticsAdapter.logTiara(
                        TiaraEvent(
                            "광역콜버스_홈_사전예약클릭",
                            customProps = mapOf("type" to "use_blocking", "name" to RouteNames.getRouteName(route))
                        )
                    )
                    HomeNavigation.ToSuspensionScene
                } else {
                    // 2. 대기열 진입 가능한가? 가능하면 예약 하러가고 불가능하면 대기열로 이동
                    val joinWaitingResponse = joinQueue()
                    // apply saves the same object that is later passed to either navigation
                    // target.
                    val reservationVo = BookingRequest.RegularBooking(
                        regionId = route.regionId,
                        routeGroupId = route.routeGroupId
                    )
                        .apply { setWaitingQueueReservationVo(this) }
                    // This logs bookable before the join result is checked, so it is also logged
                    // when the user is sent to the waiting queue.
                    analyticsAdapter.logTiara(
                        TiaraEvent(
                            "광역콜버스_홈_사전예약클릭",
                            customProps = mapOf("type" to "bookable", "name" to RouteNames.getRouteName(route))
                        )
                    )
                    if (joinWaitingResponse.isJoinPossible) {
                        HomeNavigation.ToEnterBoardingInfoScene(reservationVo)
                    } else {
                        // waitingRank is null whenever the response has no waitingDetail.
                        HomeNavigation.ToWaitingQueueScene(joinWaitingResponse.waitingDetail?.waitingRank, reservationVo)
                    }
                }
            }.execute { AsyncSecondReducer(this, it) }
        } else {
            // Routes without regular booking log notbookable and fetch next month's schedule
            // instead. The result is shown as a dialog.
            analyticsAdapter.logTiara(
                TiaraEvent(
                    "광역콜버스_홈_사전예약클릭",
                    customProps = mapOf("type" to "notbookable", "name" to RouteNames.getRouteName(route))
                )
            )
            fetchRegularSchedule(route.regionId, route.routeGroupId)
        }
    }

    /**
     * The result is observed in init, which pops the back stack whether or not the call succeeds.
     */
    fun expireQueue() {
        suspend { deleteExpireQueue(BookingStatus.JOIN) }.execute { copy(deleteExpireQueueJoin = it) }
    }

    fun fetchCardCount() {
        // Both use cases run one after the other in one coroutine. If either throws, the whole
        // pair becomes Fail.
        suspend { getCardCount() to shouldNeedCard(false) }.execute { copy(cardCountResponse = it) }
    }

    fun registerTransportCard() {
        // Success sets the card management navigation; other states only record asyncHomeAction.
        suspend { EmptyResultSuspendLambdaImpl.invoke() }.execute { AsyncUnitReducer(this, it) }
    }

    /**
     * This is the entry point of the regular-booking flow. The route is paired with its status so
     * that the observer knows which route to book.
     */
    fun regularStatus(route: Route) {
        suspend { route to getRegularStatus(route.regionId, route.routeGroupId) }.execute { copy(regularReservationResponse = it) }
    }

    /**
     * The steps mirror handleRegularBooking but build a SingleBooking, log available_booking, and
     * do not check availableRegularBooking.
     */
    fun reserve(route: Route) {
        suspend {
            // 1. 사용자가 예약서스펜션을 가지고 있는가?
            val user = getPenaltyCount()
            if (user.penalty) {
                analyticsAdapter.logTiara(
                    TiaraEvent(
                        "광역콜버스_홈_일반예약클릭",
                        customProps = mapOf("type" to "use_blocking", "name" to RouteNames.getRouteName(route))
                    )
                )
                HomeNavigation.ToSuspensionScene
            } else {
                // 2. 대기열 진입 가능한가? 가능하면 예약 하러가고 불가능하면 대기열로 이동
                val joinWaitingResponse = joinQueue()
                val reservationVo = BookingRequest.SingleBooking(regionId = route.regionId, routeGroupId = route.routeGroupId)
                analyticsAdapter.logTiara(
                    TiaraEvent(
                        "광역콜버스_홈_일반예약클릭", customProps = mapOf("type" to "available_booking", "name" to RouteNames.getRouteName(route))
                    )
                )

                // The request is saved before the branch, so both the boarding-info and the
                // waiting-queue targets have it stored.
                setWaitingQueueReservationVo(reservationVo)

                if (joinWaitingResponse.isJoinPossible) {
                    HomeNavigation.ToEnterBoardingInfoScene(reservationVo)
                } else {
                    HomeNavigation.ToWaitingQueueScene(joinWaitingResponse.waitingDetail?.waitingRank, reservationVo)
                }
            }
        }.execute { AsyncActionReducer(this, it) }
    }

    /**
     * A new action replaces any that has not been consumed.
     */
    fun setAction(action: HomeNavigation) = setState { copy(action = action) }
    /**
     * The new dialog replaces any dialog already in state.
     */
    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }

    /**
     * Lets code in the same module apply an arbitrary reducer to HomeState directly.
     */
    internal fun updateState(reducer: HomeState.() -> HomeState) = setState(reducer)

  object RegionsAsyncReducer : (HomeState, Async<List<Notice2>>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<List<Notice2>>): HomeState = state.copy(noticesResponse = value)
  }
  object ReservationsAsyncReducer : (HomeState, Async<List<Reservation2>>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<List<Reservation2>>): HomeState = state.copy(reservationListResponse = value)
  }
  object RouteListAsyncReducer : (HomeState, Async<List<Route>>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<List<Route>>): HomeState = state.copy(routesResponse = value)
  }
  object SingleItemReducer : (HomeState, Async<ShouldUpdate>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<ShouldUpdate>): HomeState = state.copy(shouldUpdateResponse = value)
  }
  /**
   * On success the info object itself becomes the dialog. Every state, Loading included, is
   * recorded in loadRegularReservationInfoDialog.
   */
  object AsyncDetailReducer : (HomeState, Async<RegularReservationInfo>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<RegularReservationInfo>): HomeState {
      return when (value) {
        is Success<RegularReservationInfo> -> state.copy(dialog=value(),loadRegularReservationInfoDialog=value)
        is Fail<RegularReservationInfo> -> state.copy(action=HomeNavigation.Fail(value.error),loadRegularReservationInfoDialog=value)
        else -> state.copy(loadRegularReservationInfoDialog=value)
      }
    }
  }
  interface EmptyResultSuspendLambda {
    suspend fun invoke(): HomeNavigation.ToTransportCardManagementScene
  }
  /**
   * Does no work and returns a fixed target, so execute moves from Loading to Success at once.
   */
  object EmptyResultSuspendLambdaImpl: EmptyResultSuspendLambda {
    override suspend fun invoke(): HomeNavigation.ToTransportCardManagementScene {
      return HomeNavigation.ToTransportCardManagementScene
    }
  }
  object AsyncUnitReducer : (HomeState, Async<HomeNavigation.ToTransportCardManagementScene>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<HomeNavigation.ToTransportCardManagementScene>): HomeState {
      // Only Success sets action. A failure is recorded in asyncHomeAction and never becomes a Fail
      // navigation here, unlike AsyncActionReducer.
      return if (value is Success) {
        state.copy(action=value(),asyncHomeAction=value)
      }
      else {
        state.copy(asyncHomeAction=value)
      }
    }
  }
  /**
   * Used by handleRegularBooking. Loading and Uninitialized only update asyncHomeAction, so any
   * action already set stays in place.
   */
  object AsyncSecondReducer : (HomeState, Async<HomeNavigation>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<HomeNavigation>): HomeState {
      return when (value) {
        is Success<HomeNavigation> -> state.copy(action=value(),asyncHomeAction=value)
        is Fail<HomeNavigation> -> state.copy(action=HomeNavigation.Fail(value.error),asyncHomeAction=value)
        else -> state.copy(asyncHomeAction=value)
      }
    }
  }
  interface LoadRouteGroupSuspendLambda {
    suspend fun invoke(): Pair<Route,RegularStatus>
  }
  inner class LoadRouteGroupSuspendLambdaImpl constructor(
        private val item: Route,
  ): LoadRouteGroupSuspendLambda {
    override suspend fun invoke(): Pair<Route,RegularStatus> {
      val regularStatus = getRegularStatus.invoke(item.regionId,item.routeGroupId)
      return item to regularStatus
    }
  }
  object AsyncPairReducer : (HomeState, Async<Pair<Route,RegularStatus>>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<Pair<Route,RegularStatus>>): HomeState {
      return when (value) {
        is Success<Pair<Route,RegularStatus>> -> state.copy(regularReservationResponse=value)
        is Fail<Pair<Route,RegularStatus>> -> state.copy(action=HomeNavigation.Fail(value.error),regularReservationResponse=value)
        else -> state.copy(regularReservationResponse=value)
      }
    }
  }
  /**
   * Used by reserve, with the same mapping as AsyncSecondReducer: Success becomes the action, Fail
   * becomes a Fail action, and every state is recorded in asyncHomeAction.
   */
  object AsyncActionReducer : (HomeState, Async<HomeNavigation>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<HomeNavigation>): HomeState {
      return when (value) {
        is Success<HomeNavigation> -> state.copy(action=value(),asyncHomeAction=value)
        is Fail<HomeNavigation> -> state.copy(action=HomeNavigation.Fail(value.error),asyncHomeAction=value)
        else -> state.copy(asyncHomeAction=value)
      }
    }
  }
  class SetResultStateReducer constructor(
    private val value: HomeNavigation,
  ) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState, ): HomeState = state.copy(action=value)
  }
  class SetBaseStateReducer constructor(
    private val value: DialogState,
  ) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState, ): HomeState = state.copy(dialog=value)
  }
  val RoutesResponseProperty = HomeState::routesResponse
  /**
   * Built with the loaded routes and run by withState. It only queues a setState, and only when
   * the observed scene is Content2.
   */
  inner class ApplySceneRegionsCallback constructor(
    private val value: List<Route>,
  ) : ((HomeState) -> Unit) {
    override fun invoke(state: HomeState) {
      // This check is made on the observed state. The reducer casts the scene again when setState
      // runs.
      if (state.scene is HomeState2.Content2) {
        setState(UpdateSceneRegionsReducer(original=state,value=value))
      }
    }
    // Replaces the routes of the current scene.
    inner class UpdateSceneRegionsReducer constructor(
      private val original: HomeState,
      private val value: List<Route>,
    ) : (HomeState) -> HomeState {
      /**
       * Builds the scene from the current state, not from original, so scene changes made after
       * the observation, such as notices or the card count, are kept.
       */
      override fun invoke(state: HomeState, ): HomeState = state.copy(scene=(state.scene as HomeState2.Content2).copy(routes=value))
    }
  }
  val ReservationListResponseProperty = HomeState::reservationListResponse
  /**
   * Works like ApplySceneRegionsCallback, but for the loaded reservation list, which ends up in
   * the scene's reservationList.
   */
  inner class ApplySceneRouteListCallback constructor(
    private val value: List<Reservation2>,
  ) : ((HomeState) -> Unit) {
    override fun invoke(state: HomeState) {
      // If the scene is not Content2, the reservation list is not applied.
      if (state.scene is HomeState2.Content2) {
        setState(UpdateSceneRouteListReducer(original=state,value=value))
      }
    }
    // Replaces the reservation list of the current scene.
    inner class UpdateSceneRouteListReducer constructor(
      private val original: HomeState,
      private val value: List<Reservation2>,
    ) : (HomeState) -> HomeState {
      /**
       * Same rule as the routes reducer: the scene is rebuilt from the current state, so scene
       * changes made between the check and this reducer are kept.
       */
      override fun invoke(state: HomeState, ): HomeState = state.copy(scene=(state.scene as HomeState2.Content2).copy(reservationList=value))
    }
  }
  val DeleteExpireQueueJoinProperty = HomeState::deleteExpireQueueJoin
  val CardCountResponseProperty = HomeState::cardCountResponse
  val ShouldUpdateResponseProperty = HomeState::shouldUpdateResponse
}
