/*
 * Requests ride items by forwarding coordinates to the single
 * TaxiClient.taxi.getRideItemsFromGroupId endpoint; the three methods differ only in how they take
 * their input. Each missing latitude or longitude becomes 0.0 before the call, so a location
 * without coordinates is sent as 0.0 rather than rejected.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItems

class RideItemsRepository {
    /**
     * Sends groupId to the group endpoint and passes no ids argument, so that endpoint's own
     * default for ids applies.
     */
    suspend fun getRideItemsFromCategoryId(
        groupId: String,
        origin: LocationItem,
        destination: LocationItem,
        isReservation: Boolean
    ) = TaxiClient.taxi.getRideItemsFromGroupId(
        groupId = groupId,
        originLat = origin.latitude ?: 0.0,
        originLng = origin.longitude ?: 0.0,
        destLat = destination.latitude ?: 0.0,
        destLng = destination.longitude ?: 0.0,
        isReservation = isReservation
    )

    /**
     * Reads origin, destination and the reservation flag from one RequestRideOptionsUpdateData;
     * ids defaults to an empty list.
     */
    suspend fun getRideItemsFromGroupId(
        groupId: String,
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        ids: List<Int> = arrayListOf()
    ): RideItems? = TaxiClient.taxi.getRideItemsFromGroupId(
        groupId = groupId,
        originLat = requestRideOptionsUpdateData.origin.latitude ?: 0.0,
        originLng = requestRideOptionsUpdateData.origin.longitude ?: 0.0,
        destLat = requestRideOptionsUpdateData.destination.latitude ?: 0.0,
        destLng = requestRideOptionsUpdateData.destination.longitude ?: 0.0,
        isReservation = requestRideOptionsUpdateData.isReservation,
        ids = ids
    )

    /**
     * Same request as getRideItemsFromGroupId but with separate origin, destination and
     * isReservation arguments; for example, an origin with a null latitude is sent with originLat
     * 0.0.
     */
    suspend fun getRideItemsFromIds(
        groupId: String,
        origin: LocationItem,
        destination: LocationItem,
        ids: List<Int> = arrayListOf(),
        isReservation: Boolean
    ) = TaxiClient.taxi.getRideItemsFromGroupId(
        groupId = groupId,
        originLat = origin.latitude ?: 0.0,
        originLng = origin.longitude ?: 0.0,
        destLat = destination.latitude ?: 0.0,
        destLng = destination.longitude ?: 0.0,
        isReservation = isReservation,
        ids = ids
    )
}
