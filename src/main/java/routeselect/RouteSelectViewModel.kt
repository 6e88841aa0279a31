/*
 * Mavericks view model that loads the multi-route for the current taxi call and submits
 * route-option changes. Each async result is stored in its own RouteSelectState field. Both
 * request methods read taxiCall from state first and do nothing when it is null. execute records
 * Loading, then Success or Fail, in the chosen field. clearMultiRouteOption resets both fields to
 * Uninitialized.
 */
package routeselect

import app.di24.TaxiKoinHolder
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.taxi.presentation.routeselect.RouteSelectState
import taxi.usecase.RideItemUseCase
import taxi.usecase.RouteUseCase

class RouteSelectViewModel(
  initState: RouteSelectState,
  private val getRideOptionsUseCase: RideItemUseCase,
  private val getRouteUseCase: RouteUseCase
) : MavericksViewModel<RouteSelectState>(
  initialState = initState
) {

  fun changeMultiRouteOption(routeOption: String) = withState {
    val taxiCall = it.taxiCall ?: return@withState

    // The outcome goes only into changeMultiRouteOption and does not refresh multiRoute.
    suspend { getRouteUseCase.changeMultiRouteOption(callId = taxiCall.id, routeOption = routeOption) }
      .execute { copy(changeMultiRouteOption = it) }
  }

  fun clearMultiRouteOption() = setState {
    copy(multiRoute = Uninitialized, changeMultiRouteOption = Uninitialized)
  }

  fun getMultiRouteFromCallId() = withState {
    val taxiCall = it.taxiCall ?: return@withState

    suspend { getRideOptionsUseCase.getMultiRouteFromCallId(callId = taxiCall.id) }
      .execute { copy(multiRoute = it) }
  }


  companion object : MavericksViewModelFactory<RouteSelectViewModel, RouteSelectState> {
    /**
     * Both use cases are resolved from the root scope of the shared Koin instance rather than from
     * the viewModelContext.
     */
    override fun create(viewModelContext: ViewModelContext, state: RouteSelectState): RouteSelectViewModel? {
      val koin = TaxiKoinHolder.taxiKoinInstance.koin
      return RouteSelectViewModel(
        initState = state,
        getRideOptionsUseCase = koin.scopeRegistry.rootScope.get(),
        getRouteUseCase = koin.scopeRegistry.rootScope.get()
      )
    }
  }
}
