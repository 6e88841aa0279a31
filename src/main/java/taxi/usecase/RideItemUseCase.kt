/*
 * Forwards ride-item queries to a RideItemsUseCase and route queries to a RideItemRouteRepository,
 * keeping no state of its own. Several methods take a RequestRideOptionsUpdateData and unpack its
 * origin, destination and reservation flags into named arguments, so callers pass one object
 * instead of many separate fields.
 */
package taxi.usecase

import app.call.repository2.RideItemRouteRepository
import app.call.repository2.RideItemsUseCase
import com.kakao.taxi.model.RequestRideOptionsUpdateData

class RideItemUseCase(
    private val rideOptionsRepository: RideItemsUseCase,
    private val rideItemRouteRepository: RideItemRouteRepository
) {
    /**
     * Coordinates and optional ids pass straight through by name. bizGroupId defaults to null, so
     * non-business callers can omit it.
     */
    suspend fun getMultiRoute(
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        id: String?,
        rideItemIds: String?,
        bizGroupId: String? = null
    ) = rideItemRouteRepository.getMultiRoute(
        originLat = originLat,
        originLng = originLng,
        destLat = destLat,
        destLng = destLng,
        id = id,
        rideItemIds = rideItemIds,
        bizGroupId = bizGroupId,
    )

    suspend fun getMultiRouteFromCallId(callId: String) = rideItemRouteRepository.getMultiRouteFromCallId(callId)

    /**
     * categoryId defaults to the string "1" and isBizCall to false. isReservationItem, origin,
     * destination and isReservation are all read from the request data.
     */
    suspend fun getOnlyRideItemsFromCategoryId(
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        categoryId: String = "1",
        groupId: String,
        isBizCall: Boolean = false
    ) = rideOptionsRepository.getRideItemsFromCategoryId(
        categoryId = categoryId,
        groupId = groupId,
        isReservationItem = requestRideOptionsUpdateData.isReservationItem,
        origin = requestRideOptionsUpdateData.origin,
        destination = requestRideOptionsUpdateData.destination,
        isBizCall = isBizCall,
        isReservation = requestRideOptionsUpdateData.isReservation,
    )

    /**
     * Works like the category lookup but selects items by explicit ids. bizRideItemType is only
     * forwarded and defaults to null.
     */
    suspend fun getOnlyRideItemsFromIds(
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        groupId: String,
        ids: List<Int>,
        isBizCall: Boolean = false,
        bizRideItemType: String? = null
    ) = rideOptionsRepository.getRideItemsFromIds(
        isReservationItem = requestRideOptionsUpdateData.isReservationItem,
        groupId = groupId,
        origin = requestRideOptionsUpdateData.origin,
        destination = requestRideOptionsUpdateData.destination,
        ids = ids,
        isBizCall = isBizCall,
        bizRideItemType = bizRideItemType,
        isReservation = requestRideOptionsUpdateData.isReservation,
    )

    /**
     * Unlike the two lookups above, this passes the whole request object on rather than unpacking
     * it. ids defaults to an empty list.
     */
    suspend fun getRideItemsFromGroupId(
        groupId: String,
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        ids: List<Int> = emptyList()
    ) = rideOptionsRepository.getRideItemsFromGroupId(groupId, requestRideOptionsUpdateData, ids)

    /**
     * ids defaults to empty, and routeOption and bizGroupId default to null. path has no default
     * and must always be given.
     */
    suspend fun getRoutes(
        ids: List<Int> = emptyList(),
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        routeOption: String? = null,
        path: Boolean,
        bizGroupId: String? = null
    ) = rideItemRouteRepository.getRoutes(ids, requestRideOptionsUpdateData, routeOption, path, bizGroupId)
}
