/*
 * Turns the screen's launch argument into a navigation route held in the state's path field. Each
 * entry point (home, waiting-queue boarding info, call id, push message or deep link) ends in one
 * of the executePath overloads. Each overload runs its work through Mavericks execute and writes
 * the Async result into path. A call id first loads the reservation; when that load succeeds, the
 * onAsync hook maps the reservation to a route. Init also starts the suspension-push observer,
 * calls shouldNeedCard(true) and leaves popup loading to getPopup callers.
 */
package com.kakao.mdrt.presentation.main

import app.main.args.MainArgs
import app.booking8.BookingStatus
import app.booking8.PushMessage
import app.booking8.Reservation2
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.booking7.Destination as Path
import app.usecase7.DeepLinkParser
import app.usecase7.GetReservationDetailUseCase
import app.usecase7.PopupCategoryUseCase
import app.usecase7.PushListenUseCase
import app.usecase7.PushToRouteEventMapper
import app.usecase7.ReservationVoUseCase
import app.usecase7.SetReservationUseCase
import app.usecase7.ShouldNeedCardUseCase
import app.map.util.mavericksViewModel

class MainViewModel(
  initialState: MainState,
  navigation: MainDestination,
  private val getPath: DeepLinkParser,
  private val getPushPath: PushToRouteEventMapper,
  private val getVerticalPopup: PopupCategoryUseCase,
  private val getReservationDetail: GetReservationDetailUseCase,
  private val getWaitingQueueReservationVo: ReservationVoUseCase,
  private val setWaitingQueueReservationVo: SetReservationUseCase,
  private val shouldNeedCard: ShouldNeedCardUseCase,
  private val getSuspensionPushMessage: PushListenUseCase,
) : MavericksViewModel<MainState>(initialState) {

  init {
    // The branch runs once per ViewModel, so the starting route depends only on the navigation
    // value passed to the constructor.
    when (navigation) {
      is MainDestination.HomeDestination -> executePath(Path.Home)
      is MainDestination.EnterBoardingInfoDestination -> {
        // A pending waiting-queue reservation is shown once and then cleared.
        val reservation = getWaitingQueueReservationVo()
        if (reservation != null) {
          executePath(
            Path.PathList(
              listOf(Path.Home, Path.EnterBoardingInfo(reservation)),
            ),
          )
          // This runs right after the route request, so the reservation is already held by the
          // EnterBoardingInfo route built above.
          setWaitingQueueReservationVo(null)
        } else {
          executePath(Path.Home)
        }
      }
      is MainDestination.CallDestination -> loadReservation(navigation.callId)
      is MainDestination.PushDestination -> executePath(navigation.push)
      is MainDestination.DeepLinkDestination -> executePath(navigation.path, navigation.query, true)
    }
    // onAsync with a single lambda reacts only to Success, so a failed reservation load leaves
    // path unchanged.
    onAsync(MainState::reservationResponse) { reservation ->
      executePath(reservation)
    }
    // Each value the use case produces is written to suspensionPushResponse as an Async.
    observeSuspensionPushMessage()
    shouldNeedCard(true)
  }

  fun executePath(path: String?, query: Map<String, String>? = null, isDeepLink: Boolean = false) {
    // execute first sets path to Loading, then to Success or Fail, so every call replaces whatever
    // route was stored before.
    suspend { getPath(path, query, isDeepLink) }.execute {
      copy(path = it)
    }
  }

  private fun loadReservation(callId: String) {
    // A non-numeric id such as "abc" throws inside the block, and execute stores it as Fail in
    // reservationResponse, so no route follows.
    suspend { getReservationDetail(callId.toLongOrNull() ?: throw IllegalStateException()) }.execute {
      copy(reservationResponse = it)
    }
  }

  private fun observeSuspensionPushMessage() {
    getSuspensionPushMessage().execute {
      copy(suspensionPushResponse = it)
    }
  }

  fun getPopup(categoryId: Int) {
    // The popup result is kept in verticalPopup, separately from path, so loading a popup never
    // changes the route.
    suspend { getVerticalPopup(categoryId) }.execute {
      copy(verticalPopup = it)
    }
  }

  fun executePath(reservation: Reservation2) {
    suspend {
      // Requested or confirmed reservations, and boarding after a no-show, open the reservation info;
      // everything else opens the boarding map.
      when (reservation.status) {
        // For example, a CONFIRMED reservation with callId 42 yields ReservationInfo(42), while
        // any other status with isGetOnAfterNoShow false yields BoardingMap(42).
        BookingStatus.REQUEST, BookingStatus.CONFIRMED -> {
          Path.ReservationInfo(reservation.callId)
        }
        else -> {
          if (reservation.isGetOnAfterNoShow) {
            Path.ReservationInfo(reservation.callId)
          } else {
            Path.BoardingMap(reservation.callId)
          }
        }
      }
    }.execute {
      copy(path = it)
    }
  }

  fun executePath(push: PushMessage) {
    suspend { getPushPath(push) }.execute {
      copy(path = it)
    }
  }

  fun executePath(path: Path) {
    // The route is already known, but wrapping it in suspend sends it through the same
    // Loading-then-Success update as the other overloads.
    suspend { path }.execute {
      copy(path = it)
    }
  }

  companion object : MavericksViewModelFactory<MainViewModel, MainState> {
    override fun create(viewModelContext: ViewModelContext, state: MainState): MainViewModel {
      return mavericksViewModel {
        // The navigation field of these arguments decides which branch of init runs; every other
        // dependency comes from the root scope.
        val args = viewModelContext.args<MainArgs>()
        MainViewModel(
          initialState = state,
          navigation = args.navigation,
          getPath = scopeRegistry.rootScope.get(),
          getPushPath = scopeRegistry.rootScope.get(),
          getVerticalPopup = scopeRegistry.rootScope.get(),
          getReservationDetail = scopeRegistry.rootScope.get(),
          getWaitingQueueReservationVo = scopeRegistry.rootScope.get(),
          setWaitingQueueReservationVo = scopeRegistry.rootScope.get(),
          shouldNeedCard = scopeRegistry.rootScope.get(),
          getSuspensionPushMessage = scopeRegistry.rootScope.get(),
        )
      }
    }
  }
}
