/*
 * Forwards route queries and route-option changes for a call to the injected RouteRepository.
 * Every method unwraps the repository result with !!, so a null response throws
 * NullPointerException to the caller instead of returning.
 */
package app.call.repository2

import app.taxi.call2.RouteRepository
import com.kakao.taxi.model.ChangeMultiRouteOption
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.RouteInfo

class RouteUseCase(private val routeDataSource: RouteRepository) {

    suspend fun changeMultiRouteOption(
        callId: String,
        routeOption: String
    ): ChangeMultiRouteOption =
        routeDataSource.changeMultiRouteOption(
            callId = callId,
            routeOption = routeOption
        )!!

    suspend fun getCurrentRoute(callId: String): PathData =
        routeDataSource.getCurrentRoute(callId)!!

    suspend fun getMultiRouteOption(callId: String): MultiRouteOption =
        routeDataSource.getMultiRouteOption(callId)!!

    /**
     * The waypoint default is a fresh empty list on each call, and all arguments pass through
     * unchanged.
     */
    suspend fun getRouteCar(
        origin: String,
        destination: String,
        callId: String,
        path: Boolean,
        waypoint: ArrayList<String> = arrayListOf()
    ): RouteInfo = routeDataSource.getRouteCar(
        origin = origin,
        destination = destination,
        callId = callId,
        path = path,
        waypoint = waypoint
    )!!

}
