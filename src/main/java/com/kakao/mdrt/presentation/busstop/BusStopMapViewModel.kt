/*
 * Builds the bus stop map scene in Mavericks state as soon as the view model is created. If the
 * args already carry up and down paths, the scene is built from them synchronously. Otherwise a
 * scene with only the initial stop is published, and the use case fetches the path to fill it.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.Destination
import app.booking8.Location2
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.vectormap.LatLng
import app.routeline.RouteLineSegmentData
import unnamed.lightColors
import app.usecase7.BusPathUseCase
import app.map.util.mavericksViewModel

class BusStopMapViewModel(
    private val initialState: BusStopMapState,
    private val args: Destination.BusStopMap,
    private val getBusPath: BusPathUseCase,
) : MavericksViewModel<BusStopMapState>(initialState) {

    companion object : MavericksViewModelFactory<BusStopMapViewModel, BusStopMapState> {
        override fun create(viewModelContext: ViewModelContext, state: BusStopMapState): BusStopMapViewModel =
            mavericksViewModel { BusStopMapViewModel(state, viewModelContext.args(), get()) }
    }

    init {
        loadInitialScene()
    }

    private fun loadInitialScene() {
        when (args.allBusStopsPath) {
            null -> {
                // 경로 정보 없이 지도를 먼저 보여준 뒤 경로를 불러온다.
                val scene = BusStopMapScene.BusStopMap(initialBusStop = args.busStop)
                setScene(scene)
                loadBusStopMap(scene)
            }

            else -> {
                // 상행/하행 경로
                val upPath = args.allBusStopsPath.upBusPathResponse.busPaths ?: listOf()
                val downPath = args.allBusStopsPath.downBusPathResponse.busPaths ?: listOf()
                // Both directions are concatenated before zipping, so one extra segment joins
                // them: points A,B plus C,D give A-B, B-C, C-D.
                val routeSegments = toRouteSegments(upPath + downPath)

                setScene(
                    BusStopMapScene.BusStopMap(
                        initialBusStop = args.busStop,
                        routeLineSegmentDataList = routeSegments,
                        busStops = args.allBusStopsPath.run {
                            // The stop list is both directions' waypoints followed by both from/to
                            // pairs, with no deduplication.
                            upBusPathResponse.wayPointBusStop +
                                downBusPathResponse.wayPointBusStop +
                                listOf(
                                    upBusPathResponse.fromBusStop, upBusPathResponse.toBusStop,
                                    downBusPathResponse.fromBusStop, downBusPathResponse.toBusStop,
                                )
                        }
                    )
                )
            }
        }
    }

    fun setAction(action: LoadResult) = setState {
        copy(action = action)
    }

    fun setScene(scene: BusStopMapScene) = setState {
        copy(scene = scene)
    }

    /**
     * 버스 경로를 불러와 경로(polyline)와 정류장 목록을 설정
     * @param scene [BusStopMapScene.BusStopMap]
     */
    private fun loadBusStopMap(scene: BusStopMapScene.BusStopMap) {
        // Success replaces the scene, Fail also sets a failure action, and loading only records
        // the fetch status.
        suspend {
            // A missing type throws inside the block, so execute reports it as Fail instead of
            // crashing.
            val type = args.type ?: throw IllegalStateException()
            val routeId = args.routeId
            val date = args.date
            val dispatchId = args.dispatchId
            getBusPath(type, routeId, date, dispatchId).run {
                // Copying the published scene keeps initialBusStop; a null busPaths leaves the
                // route list null.
                scene.copy(
                    routeLineSegmentDataList = this.busPaths?.let { toRouteSegments(it) },
                    busStops = this.wayPointBusStop + listOf(this.fromBusStop, this.toBusStop)
                )
            }
        }.execute { async ->
            when (async) {
                is Success -> copy(scene = async(), fetchBusPathOnBusStopMap = async)
                is Fail -> copy(action = LoadResult.Failure(async.error), fetchBusPathOnBusStopMap = async)
                else -> copy(fetchBusPathOnBusStopMap = async)
            }
        }
    }

    /**
     * n points become n-1 segments with fixed width and color; fewer than two points give an empty
     * list.
     */
    private fun toRouteSegments(busPath: List<Location2>): List<RouteLineSegmentData> =
        busPath.zipWithNext { current, next ->
            RouteLineSegmentData(
                from = LatLng.from(current.latitude, current.longitude),
                to = LatLng.from(next.latitude, next.longitude),
                strokeWidth = 8f,
                strokeColor = lightColors.primary1,
            )
        }
}
