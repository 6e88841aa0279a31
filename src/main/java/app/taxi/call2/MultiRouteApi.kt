package app.taxi.call2

import app.reservation.ServiceMarker
import app.taxi.TaxiClient
import com.kakao.taxi.model.MultiRouteFare
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.TaxiMultiRouteRideItemV2
import java.time.format.DateTimeFormatter

internal class MultiRouteApi {

    /**
     * id is sent as taxiId and rideItemIds as directionsString; bizGroupId defaults to null.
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
        origineLng = originLng,
        destinationLat = destLat,
        destinationLng = destLng,
        taxiId = id,
        directionsString = rideItemIds,
        bizGroupId = bizGroupId
    )

    suspend fun getMultiRouteFromCallId(callId: String): MultiRouteFare? = TaxiClient.taxi.getMultiRouteFromCallId(callId)

    /**
     * Flattens requestRideOptionsUpdateData into separate request values; routeOption goes out as
     * directionsString and path as showPath.
     */
    suspend fun getTaxiItemRoutes(
        ids: List<Int>,
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        routeOption: String? = null,
        path: Boolean,
        bizGroupId: String? = null
    ): TaxiMultiRouteRideItemV2? {
        // A missing origin or destination coordinate becomes 0.0. reservationTime is formatted as
        // yyyy-MM-dd'T'HH:mm:ss, with no zone or fraction. rentTime is sent only for
        // ServiceMarker.Variant3 items. Waypoints fill slots one to five in list order: an empty
        // list sends none, two waypoints fill slots one and two, and any beyond the fifth are
        // dropped.
        return TaxiClient.taxi.getRideItemsRoutes(
            _originLat = requestRideOptionsUpdateData.origin.latitude?.toDouble() ?: 0.0,
            _originLng = requestRideOptionsUpdateData.origin.longitude?.toDouble() ?: 0.0,
            _destinationLat = requestRideOptionsUpdateData.destination.latitude?.toDouble() ?: 0.0,
            _destinationLng = requestRideOptionsUpdateData.destination.longitude?.toDouble() ?: 0.0,
            groups = ids,
            dateTime = requestRideOptionsUpdateData.reservationTime?.run { format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) },
            rentTime = if (requestRideOptionsUpdateData.isReservationItem() is ServiceMarker.Variant3) requestRideOptionsUpdateData.rentTime.toString() else null,
            _wayPoint1Latitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { ! it.isEmpty() }?.run { this[0].latitude.toString() },
            _wayPoint1Longitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { ! it.isEmpty() }?.run { this[0].longitude.toString() },
            _wayPoint2Latitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 2 }?.run { this[1].latitude.toString() },
            _wayPoint2Longitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 2 }?.run { this[1].longitude.toString() },
            _wayPoint3Latitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 3 }?.run { this[2].latitude.toString() },
            _wayPoint3Longitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 3 }?.run { this[2].longitude.toString() },
            _wayPoint4Latitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 4 }?.run { this[3].latitude.toString() },
            _wayPoint4Longitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 4 }?.run { this[3].longitude.toString() },
            _wayPoint5Latitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 5 }?.run { this[4].latitude.toString() },
            _wayPoint5Longitude = requestRideOptionsUpdateData.wayPointLocationSource.takeIf { it.size >= 5 }?.run { this[4].longitude.toString() },
            directionsString = routeOption,
            showPath = path,
            bizGroupId = bizGroupId,
        )
    }
}
