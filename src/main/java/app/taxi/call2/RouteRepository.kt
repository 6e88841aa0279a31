/*
 * Wraps the route endpoints of TaxiClient.taxi for a call: reading the current path, reading and
 * changing the multi-route option, and requesting a car route. Each method forwards its arguments
 * unchanged and returns the service's nullable result.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.ChangeMultiRouteOption
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.RouteInfo

class RouteRepository {
    suspend fun changeMultiRouteOption(
        callId: String,
        routeOption: String
    ): ChangeMultiRouteOption? {
        return TaxiClient.taxi.changeMultiRouteOption(callId, routeOption)
    }

    suspend fun getCurrentRoute(
        callId: String
    ): PathData? {
        return TaxiClient.taxi.getCurrentRoute(callId)
    }

    suspend fun getMultiRouteOption(
        callId: String
    ): MultiRouteOption? {
        return TaxiClient.taxi.getMultiRouteOption(callId)
    }

    /**
     * origin and destination are strings passed exactly as given, path is forwarded as a flag to
     * routeCar, and waypoint defaults to an empty list.
     */
    suspend fun getRouteCar(
        origin: String,
        destination: String,
        callId: String,
        path: Boolean,
        waypoint: ArrayList<String> = arrayListOf()
    ): RouteInfo? {
        return TaxiClient.taxi.routeCar(origin, destination, callId, path, waypoint)
    }
}
