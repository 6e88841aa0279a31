/*
 * Fetches a route group's bus stops and their path, and puts each result into the screen's scene.
 * On creation it starts two independent loads using the region and route group from the navigation
 * arguments, and each load stores its Async result in state. Two onAsync subscriptions watch those
 * results. A failure records a FetchState.Fail action. A success is copied into the scene only
 * while the scene is AllBusStop. The companion factory builds the model from Mavericks arguments
 * and root-scope use cases.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.Destination
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.usecase7.BusStopsPathUseCase
import app.usecase7.BusStopsUseCase
import app.map.util.mavericksViewModel

class AllBusStopViewModel(
    private val initialState: AllBusStopState,
    private val args: Destination.AllBusStop,
    private val getAllBusStops: BusStopsUseCase,
    private val getAllBusStopsPath: BusStopsPathUseCase,
) : MavericksViewModel<AllBusStopState>(initialState) {

    /**
     * The two loads run concurrently and may finish in either order; each success handler copies
     * the latest scene, so the field filled by the earlier response survives.
     */
    init {
        loadAllBusStops()
        loadAllBusStopsPath()

        onAsync(
            AllBusStopState::allBusStopsResponse,
            onFail = { sendAction(FetchState.Fail(it)) },
            onSuccess = { response ->
                withState {
                    // Any scene other than AllBusStop causes the response to be dropped rather
                    // than stored.
                    if (it.scene is AllBusStopScene.AllBusStop) {
                        setScene(it.scene.copy(allBusStops = response))
                    }
                }
            }
        )
        onAsync(
            AllBusStopState::allBusStopsPathResponse,
            onFail = { sendAction(FetchState.Fail(it)) },
            onSuccess = { response ->
                withState {
                    if (it.scene is AllBusStopScene.AllBusStop) {
                        setScene(it.scene.copy(allBusStopsPath = response))
                    }
                }
            }
        )
    }

    private fun loadAllBusStops() {
        suspend { getAllBusStops(args.regionId, args.routeGroupId) }
            .execute { copy(allBusStopsResponse = it) }
    }

    private fun loadAllBusStopsPath() {
        suspend { getAllBusStopsPath(args.regionId, args.routeGroupId) }
            .execute { copy(allBusStopsPathResponse = it) }
    }

    /**
     * Each failure replaces the previous action, so if both loads fail only the later Fail remains
     * in state.
     */
    private fun sendAction(action: FetchState) {
        setState { copy(action = action) }
    }

    private fun setScene(scene: AllBusStopScene) = setState { copy(scene = scene) }

    companion object : MavericksViewModelFactory<AllBusStopViewModel, AllBusStopState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AllBusStopState
        ): AllBusStopViewModel = mavericksViewModel {
            AllBusStopViewModel(
                initialState = state,
                args = viewModelContext.args(),
                getAllBusStops = scopeRegistry.rootScope.get(),
                getAllBusStopsPath = scopeRegistry.rootScope.get()
            )
        }
    }
}
