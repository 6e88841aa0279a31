/*
 * Loads one bus stop, using the route and stop ids from the navigation arguments, as soon as the
 * view model is built, and keeps the async result in busStopResponse. A failed load becomes a
 * BusStopMapFailure action in state. A successful load is copied into the scene only when the
 * current scene is BusStopPhotoContent; with any other scene the stop is not applied.
 */
package com.kakao.mdrt.presentation.busstop

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.map.util.mavericksViewModel
import app.booking7.Destination
import app.usecase7.BusStopUseCase

class BusStopPhotoViewModel(
  initialState: BusStopPhotoState,
  private val args: Destination.BusStopPhoto,
  private val getBusStop: BusStopUseCase,
) : MavericksViewModel<BusStopPhotoState>(initialState) {

  private fun loadBusStop() {
    suspend {
      getBusStop(args.routeId, args.busStopId)
    }.execute {
      copy(busStopResponse = it)
    }
  }

  init {
    loadBusStop()
    onAsync(BusStopPhotoState::busStopResponse, onFail = { throwable ->
      setAction(BusStopMapError.BusStopMapFailure(throwable))
    }, onSuccess = { busStop ->
      withState {
        if (it.scene is BusStopScene.BusStopPhotoContent) {
          setScene(it.scene.copy(busStop = busStop))
        }
      }
    })
  }

  fun setAction(action: BusStopMapError) = setState { copy(action = action) }

  private fun setScene(scene: BusStopScene) = setState { copy(scene = scene) }

  companion object : MavericksViewModelFactory<BusStopPhotoViewModel, BusStopPhotoState> {
    // The use case is resolved from the root scope of the dependency container.
    override fun create(
      viewModelContext: ViewModelContext,
      state: BusStopPhotoState,
    ): BusStopPhotoViewModel = mavericksViewModel {
      // viewModelContext.args() must return a Destination.BusStopPhoto, because its two ids drive
      // the load.
      BusStopPhotoViewModel(state, viewModelContext.args(), get())
    }
  }
}
