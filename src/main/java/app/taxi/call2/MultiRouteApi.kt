/*
 * Requests route fares and per-ride-item routes from TaxiClient.taxi. getMultiRoute and
 * getMultiRouteFromCallId forward their arguments unchanged. getTaxiItemRoutes unpacks a
 * RequestRideOptionsUpdateData into flat values: coordinates, a reservation time string, rental
 * minutes and up to five stopover coordinate pairs. bizGroupId and routeOption default to null.
 */
package app.taxi.call2

import app.reservation.ServiceMarker
import app.taxi.TaxiClient
import com.kakao.taxi.model.MultiRouteFare
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.TaxiMultiRouteRideItemV2
import java.time.format.DateTimeFormatter

class MultiRouteApi {

    /**
     * bizGroupId defaults to null.
     */
    suspend fun getMultiRoute(
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        id: String?,
        rideItemIds: String?,
        bizGroupId: String? = null
    ): MultiRouteFare? = TaxiClient.taxi.getMultiRoute(
        originLat = originLat,
        originLng = originLng,
        destLat = destLat,
        destLng = destLng,
        id = id,
        rideItemIds = rideItemIds,
        bizGroupId = bizGroupId
    )

    /**
     * Looks up the route fare for an existing call instead of for explicit coordinates.
     */
    suspend fun getMultiRouteFromCallId(callId: String): MultiRouteFare? = TaxiClient.taxi.getMultiRouteFromCallId(callId)

    /**
     * Flattens requestRideOptionsUpdateData into separate request values.
     */
    suspend fun getTaxiItemRoutes(
        ids: List<Int>,
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        routeOption: String? = null,
        path: Boolean,
        bizGroupId: String? = null
    ): TaxiMultiRouteRideItemV2? {
        // A null origin or destination coordinate is sent as 0.0. reservedAt is null without a
        // reservation time; otherwise it is formatted as date, a literal T, then time to the
        // second, with no zone. minutes is rentTime's text only when isReservationItem is
        // ServiceMarker.Variant3, and null otherwise. Each stopover index n is sent only when the
        // list has more than n entries. For example, two waypoints fill stopovers0 and stopovers1
        // and leave stopovers2 to stopovers4 null. An empty list sends no stopovers, and waypoints
        // beyond the fifth are dropped.
        return TaxiClient.taxi.getRideItemsRoutes(
            originLat = requestRideOptionsUpdateData.origin.latitude?.toDouble() ?: 0.0,
            originLng = requestRideOptionsUpdateData.origin.longitude?.toDouble() ?: 0.0,
            destLat = requestRideOptionsUpdateData.destination.latitude?.toDouble() ?: 0.0,
            destLng = requestRideOptionsUpdateData.destination.longitude?.toDouble() ?: 0.0,
            ids = ids,
            reservedAt = requestRideOptionsUpdateData.reservationTime?.run { format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) },
            minutes = if (requestRideOptionsUpdateData.isReservationItem is ServiceMarker.Variant3) requestRideOptionsUpdateData.rentTime.toString() else null,
            stopovers0Lat = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { ! it.isEmpty() }?.run { this[0].latitude.toString() },
            stopovers0Lng = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { ! it.isEmpty() }?.run { this[0].longitude.toString() },
            stopovers1Lat = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 2 }?.run { this[1].latitude.toString() },
            stopovers1Lng = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 2 }?.run { this[1].longitude.toString() },
            stopovers2Lat = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 3 }?.run { this[2].latitude.toString() },
            stopovers2Lng = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 3 }?.run { this[2].longitude.toString() },
            stopovers3Lat = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 4 }?.run { this[3].latitude.toString() },
            stopovers3Lng = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 4 }?.run { this[3].longitude.toString() },
            stopovers4Lat = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 5 }?.run { this[4].latitude.toString() },
            stopovers4Lng = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 5 }?.run { this[4].longitude.toString() },
            routeOption = routeOption,
            path = path,
            bizGroupId = bizGroupId,
        )
    }
}
