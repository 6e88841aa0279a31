/*
 * Fetches taxi route options from MultiRouteApi, either by coordinates and ride item ids or by
 * call id, and converts those results with RouteFareMapper, while getRoutes returns the raw
 * TaxiMultiRouteRideItemV2. Every data source result is asserted non-null with !!, so a null
 * response throws NullPointerException instead of reaching the mapper or the caller.
 */
package app.call.repository2

import app.taxi.call2.MultiRouteApi
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.TaxiMultiRouteRideItemV2
import ride.mapping.RouteFareMapper

class RideItemRouteRepository(
    private val rideItemRouteDataSource: MultiRouteApi,
    private val taxiRouteSelectMapper: RouteFareMapper,
) {
    /**
     * Coordinates go out origin first, then destination, with latitude before longitude. id and
     * rideItemIds may be null, and bizGroupId defaults to null.
     */
    suspend fun getMultiRoute(
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        id: String?,
        rideItemIds: String?,
        bizGroupId: String? = null,
    ) =
        taxiRouteSelectMapper.map(
            rideItemRouteDataSource.getMultiRoute(
                originLat,
                originLng,
                destLat,
                destLng,
                id,
                rideItemIds,
                bizGroupId,
            )!!
        )

    /**
     * The return type is inferred from the mapper, the same as for getMultiRoute.
     */
    suspend fun getMultiRouteFromCallId(
        callId: String,
    ) =
        taxiRouteSelectMapper.map(
            rideItemRouteDataSource.getMultiRouteFromCallId(
                callId = callId
            )!!
        )

    /**
     * routeOption and bizGroupId default to null, while path has no default and must always be
     * given.
     */
    suspend fun getRoutes(
        ids: List<Int>,
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        routeOption: String? = null,
        path: Boolean,
        bizGroupId: String? = null,
    ): TaxiMultiRouteRideItemV2 {
        return rideItemRouteDataSource.getTaxiItemRoutes(
            ids,
            requestRideOptionsUpdateData,
            routeOption,
            path,
            bizGroupId,
        )!!
    }
}
