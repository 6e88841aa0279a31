/*
 * Fetches ride items from the injected repository and turns them into display data through one of
 * two mappers. Each method follows the same path: query the repository, wrap the response together
 * with caller context in a request object, then map it. Category and id lookups share the general
 * mapper and return RideItemMappedData, while the group lookup uses the pet mapper and returns
 * PetRideItemMapperData. No state is kept between calls.
 */
package app.call.repository2

import app.reservation.ServiceMarker
import app.taxi.call2.RideItemsRepository
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.PetRideItemMapperData
import com.kakao.taxi.model.PetRideItemRequestData
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItemMappedData
import com.kakao.taxi.model.RideItemRequestData
import ride.mapping.PetRideItemMapper
import ride.mapping.RideItemMapper

class RideItemsUseCase(
    private val rideOptionsDataSource: RideItemsRepository,
    private val rideOptionsMapper: RideItemMapper,
    private val petRideOptionsMapper: PetRideItemMapper
) {

    /**
     * 카테고리 id 로 라이드 아이템 얻기
     */
    suspend fun getRideItemsFromCategoryId(
        categoryId: String,
        groupId: String,
        isReservationItem: ServiceMarker? = null,
        origin: LocationItem,
        destination: LocationItem,
        isBizCall: Boolean = false,
        isReservation: Boolean
    ): RideItemMappedData {
        val responseData = rideOptionsDataSource.getRideItemsFromCategoryId(
            groupId = groupId,
            origin = origin,
            destination = destination,
            isReservation = isReservation
        )
        // categoryId, isReservationItem and isBizCall are not sent to the repository, so they
        // reach the mapper only through this request object, next to the raw items.
        val requestData = RideItemRequestData(
            categoryId = categoryId,
            isReservationItem = isReservationItem,
            isBizCall = isBizCall,
            rideItems = responseData
        )
        return rideOptionsMapper.map(requestData)
    }

    /**
     * requestRideOptionsUpdateData is used twice: first as a repository query argument, then
     * passed unchanged to the pet mapper inside the request object.
     */
    suspend fun getRideItemsFromGroupId(
        groupId: String,
        requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
        ids: List<Int>
    ): PetRideItemMapperData {
        val responseData =
            rideOptionsDataSource.getRideItemsFromGroupId(
                groupId = groupId,
                requestRideOptionsUpdateData = requestRideOptionsUpdateData,
                ids = ids
            )
        // The !! throws NullPointerException when the repository returns null, so a missing
        // response surfaces as an exception instead of reaching the pet mapper.
        val petRequestData = PetRideItemRequestData(
            requestRideOptionsUpdateData = requestRideOptionsUpdateData,
            rideItems = responseData!!
        )
        return petRideOptionsMapper.map(petRequestData)
    }

    suspend fun getRideItemsFromIds(
        isReservationItem: ServiceMarker? = null,
        groupId: String,
        origin: LocationItem,
        destination: LocationItem,
        ids: List<Int>,
        isBizCall: Boolean = false,
        bizRideItemType: String? = null,
        isReservation: Boolean
    ): RideItemMappedData {
        val responseData =
            rideOptionsDataSource.getRideItemsFromIds(
                groupId = groupId,
                origin = origin,
                destination = destination,
                ids = ids,
                isReservation = isReservation
            )
        // Id lookups have no category, so the fixed value "0" is passed; bizRideItemType is set
        // only on this path.
        val requestData = RideItemRequestData(
            categoryId = "0",
            isReservationItem = isReservationItem,
            isBizCall = isBizCall,
            rideItems = responseData,
            bizRideItemType = bizRideItemType
        )
        return rideOptionsMapper.map(requestData)
    }
}
