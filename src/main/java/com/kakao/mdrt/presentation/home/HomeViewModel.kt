package com.kakao.mdrt.presentation.home

import app.booking8.Notice2
import app.booking8.RegularStatus
import app.booking8.Reservation2
import app.booking8.Route
import app.booking8.ShouldUpdate
import app.home.reservation.RegularReservationInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.kakao.mdrt.presentation.base.DialogState

class HomeViewModel {
  /**
   * Stores the notices result; it leaves the other responses unchanged.
   */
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
  object AsyncDetailReducer : (HomeState, Async<RegularReservationInfo>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<RegularReservationInfo>): HomeState {
      // Success stores the info as the dialog and Fail emits a Fail navigation. Loading and
      // Uninitialized only record the response.
      return when (value) {
        is Success<RegularReservationInfo> -> state.copy(dialog=value(),regularStatusResponse=value)
        is Fail<RegularReservationInfo> -> state.copy(action=HomeNavigation.Fail(value.error),regularStatusResponse=value)
        else -> state.copy(regularStatusResponse=value)
      }
    }
  }
  interface EmptyResultSuspendLambda {
    suspend fun invoke(): HomeNavigation.ToTransportCardManagementScene
  }
  object EmptyResultSuspendLambdaImpl: EmptyResultSuspendLambda {
    /**
     * Always returns the same object, so the result carries no data beyond the navigation target.
     */
    override suspend fun invoke(): HomeNavigation.ToTransportCardManagementScene {
      return HomeNavigation.ToTransportCardManagementScene
    }
  }
  object AsyncUnitReducer : (HomeState, Async<HomeNavigation.ToTransportCardManagementScene>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<HomeNavigation.ToTransportCardManagementScene>): HomeState {
      // Only Success sets action. A failure is recorded in actionResponse and never becomes a Fail
      // navigation here, unlike AsyncActionReducer.
      return if (value is Success) {
        state.copy(action=value(),actionResponse=value)
      }
      else {
        state.copy(actionResponse=value)
      }
    }
  }
  object AsyncSecondReducer : (HomeState, Async<HomeNavigation>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<HomeNavigation>): HomeState {
      return when (value) {
        is Success<HomeNavigation> -> state.copy(action=value(),actionResponse=value)
        is Fail<HomeNavigation> -> state.copy(action=HomeNavigation.Fail(value.error),actionResponse=value)
        else -> state.copy(actionResponse=value)
      }
    }
  }
  interface LoadRouteGroupSuspendLambda {
    suspend fun invoke(): Pair<Route,RegularStatus>
  }
  /**
   * Inner so it can call the enclosing instance's getRouteStatusUseCase.
   */
  inner class LoadRouteGroupSuspendLambdaImpl constructor(
        private val item: Route,
  ): LoadRouteGroupSuspendLambda {
    override suspend fun invoke(): Pair<Route,RegularStatus> {
      // The route is paired with its status so the reducer keeps both from the same request.
      val regularStatus = getRouteStatusUseCase.invoke(item.regionId,item.routeGroupId)
      return item to regularStatus
    }
  }
  object AsyncPairReducer : (HomeState, Async<Pair<Route,RegularStatus>>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<Pair<Route,RegularStatus>>): HomeState {
      // Success only stores the pair and triggers no navigation. Fail also sets a Fail navigation.
      return when (value) {
        is Success<Pair<Route,RegularStatus>> -> state.copy(routeStatusPairResponse=value)
        is Fail<Pair<Route,RegularStatus>> -> state.copy(action=HomeNavigation.Fail(value.error),routeStatusPairResponse=value)
        else -> state.copy(routeStatusPairResponse=value)
      }
    }
  }
  object AsyncActionReducer : (HomeState, Async<HomeNavigation>) -> HomeState {
    override fun invoke(state: HomeState, value: Async<HomeNavigation>): HomeState {
      return when (value) {
        is Success<HomeNavigation> -> state.copy(action=value(),actionResponse=value)
        is Fail<HomeNavigation> -> state.copy(action=HomeNavigation.Fail(value.error),actionResponse=value)
        else -> state.copy(actionResponse=value)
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
  inner class ApplySceneRegionsCallback constructor(
    private val value: List<Route>,
  ) : ((HomeState) -> Unit) {
    override fun invoke(state: HomeState) {
      // Routes are applied only while the scene is Content2. In any other scene they are dropped,
      // not queued.
      if (state.scene is HomeState2.Content2) {
        setState(UpdateSceneRegionsReducer(original=state,value=value))
      }
    }
    // Replaces the routes of the scene captured in the observed state.
    inner class UpdateSceneRegionsReducer constructor(
      private val original: HomeState,
      private val value: List<Route>,
    ) : (HomeState) -> HomeState {
      /**
       * Builds the scene from original, not from the current state. The cast cannot fail because
       * the callback checks that original's scene is Content2 first, but scene changes made after
       * the observation are overwritten.
       */
      override fun invoke(state: HomeState, ): HomeState = state.copy(scene=(original.scene as HomeState2.Content2).copy(routes=value))
    }
  }
  val ReservationListResponseProperty = HomeState::reservationListResponse
  inner class ApplySceneRouteListCallback constructor(
    private val value: List<Reservation2>,
  ) : ((HomeState) -> Unit) {
    override fun invoke(state: HomeState) {
      if (state.scene is HomeState2.Content2) {
        setState(UpdateSceneRouteListReducer(original=state,value=value))
      }
    }
    // Replaces the reservation list of the scene captured in the observed state.
    inner class UpdateSceneRouteListReducer constructor(
      private val original: HomeState,
      private val value: List<Reservation2>,
    ) : (HomeState) -> HomeState {
      /**
       * Same rule as the routes reducer: the scene is rebuilt from original, so scene changes made
       * between the check and this reducer are lost.
       */
      override fun invoke(state: HomeState, ): HomeState = state.copy(scene=(original.scene as HomeState2.Content2).copy(reservationList=value))
    }
  }
  val DeleteExpireQueueJoinProperty = HomeState::deleteExpireQueueJoin
  val CardCountResponseProperty = HomeState::cardCountResponse
  val ShouldUpdateResponseProperty = HomeState::shouldUpdateResponse
}
