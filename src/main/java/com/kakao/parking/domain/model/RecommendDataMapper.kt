/*
 * Turns a recommendation request, either a search or a deep link, into one RecommendData for
 * display. mapOf dispatches on the sealed input, and both paths convert each raw ParkingLot
 * through the injected per-lot mapper, paired with the destination. Both paths then derive a
 * camera box from the converted lots. Only the search path picks a header type, resolves
 * destination place details and an exception message.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingLot
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.vectormap.LatLng
import kotlin.math.abs
import kotlin.math.max
import app.result2.UiResources
import app.result2.Mapper
import app.result2.ContextualMapper
import strings.StringResources

class RecommendDataMapper(
    override val contextProvider: UiResources,
    val mapper: Mapper<RecommendParkingLotInputData, RecommendParkingLot>,
) : ContextualMapper<RecommendInputData, RecommendData> {

    /**
     * The when has no else branch, so adding a subclass to RecommendInputData stops this compiling
     * until a branch is added.
     */
    override fun mapOf(payload: RecommendInputData): RecommendData {
        return when (payload) {
            is RecommendInputData.Search -> getSearchRecommendData(payload)
            is RecommendInputData.DeepLink -> getDeepLinkRecommendData(payload)
        }
    }

    private fun getSearchRecommendData(search: RecommendInputData.Search): RecommendData {
        val parkingLotData = search.parkingLots
        // A missing locationRecommend or lot list gives an empty recommendation list, not an
        // error. The raw, possibly null list is kept for getExceptionMessage.
        val parkingLots = parkingLotData.locationRecommend?.parkingLots
        val recommendParkingLots = parkingLots?.map {
            mapper.mapOf(RecommendParkingLotInputData(parkingLotData.destination, it))
        } ?: emptyList()

        val searchName = parkingLotData.searchName.orEmpty()
        // 검색 결과가 아닐 때만 목록 종류를 정하고, 그 헤더 문구를 타입에 넣는다.
        val recommendType: RecommendData.Type?
        if (search.isSearchResult) {
            recommendType = null
        } else {
            val locationRecommendData = parkingLotData.locationRecommend
            // POPULAR is chosen only when locationRecommend and its location are both non-null. A
            // null locationRecommend also falls to CURRENT.
            if (locationRecommendData?.location != null) {
                // apply assigns the header text onto RecommendData.Type.POPULAR itself and returns
                // that same instance, so the assigned text remains on it after this call.
                recommendType = RecommendData.Type.POPULAR.apply {
                    value = getString(StringResources.parking_list_header_popular, *emptyArray<Pair<String, Any>>())
                }
            } else {
                recommendType = RecommendData.Type.CURRENT.apply {
                    value = getString(StringResources.parking_list_header_current, *emptyArray<Pair<String, Any>>())
                }
            }
        }

        val placeData = getPlaceData(
            pointable = parkingLotData.destinationInfo,
            destination = parkingLotData.destination,
            destinationName = parkingLotData.searchName.orEmpty()
        )

        val parkingLotsVisibleBounds = getParkingLotsCameraPoint(parkingLotData.destination, recommendParkingLots)
        val isFilteredByFreeParking = parkingLotData.isFilteredByFreeParking
        // This is checked against the raw lot list. An empty or missing list produces the
        // availability error text unless an exception message exists.
        val exceptionMessage = getExceptionMessage(parkingLotData.exception, parkingLots)

        return RecommendData(
            resultName = searchName,
            resultLatLng = parkingLotData.destination,
            recommendType = recommendType,
            destinationData = placeData,
            recommendParkingLots = recommendParkingLots,
            parkingLotsVisibleBounds = parkingLotsVisibleBounds,
            isSearchResult = search.isSearchResult,
            isFilteredByFreeParking = isFilteredByFreeParking,
            exceptionMessage = exceptionMessage,
        )
    }

    private fun getDeepLinkRecommendData(link: RecommendInputData.DeepLink): RecommendData {
        val parkingLotName = link.parkingLotName
        val destination = link.destination
        // A deep link always supplies a concrete list, so no null fallback is needed. An empty
        // list gives bounds collapsed on the destination.
        val recommendParkingLots = link.parkingLots.map { mapper.mapOf(RecommendParkingLotInputData(destination, it)) }
        val parkingLotsVisibleBounds = getParkingLotsCameraPoint(destination, recommendParkingLots)
        // isFilteredByFreeParking and exceptionMessage are omitted here, so RecommendData's
        // default values apply.
        return RecommendData(
            resultName = parkingLotName,
            resultLatLng = destination,
            recommendType = RecommendData.Type.DEEPLINK,
            destinationData = null,
            recommendParkingLots = recommendParkingLots,
            parkingLotsVisibleBounds = parkingLotsVisibleBounds,
            isSearchResult = true,
        )
    }

    private fun getPlaceData(
        pointable: Pointable?,
        destination: Coordinate,
        destinationName: String
    ): PlaceData {
        // Only a Place keeps its address. Road-name and land-lot addresses keep their own
        // coordinate and display name but set address to null. Null or any other Pointable falls
        // back to the passed destination and search name.
        return when (pointable) {
            is Pointable.Place ->
                PlaceData(
                    coordinate = pointable.coordinate,
                    name = pointable.displayName,
                    address = pointable.address
                )

            is Pointable.RoadNameAddress ->
                PlaceData(
                    coordinate = pointable.coordinate,
                    name = pointable.displayName,
                    address = null,
                )

            is Pointable.LandLotAddress ->
                PlaceData(
                    coordinate = pointable.coordinate,
                    name = pointable.displayName,
                    address = null,
                )

            else ->
                PlaceData(
                    coordinate = destination,
                    name = destinationName,
                    address = null
                )
        }
    }

    // 목적지를 중심으로 모든 주차장이 들어가는 영역의 남서, 북동 좌표
    private fun getParkingLotsCameraPoint(coordinate: Coordinate, list: List<RecommendParkingLot>): Array<LatLng> {
        val centerLatitude = coordinate.latitude
        val centerLongitude = coordinate.longitude
        // Offsets start at zero, so an empty list yields a box whose two corners both equal the
        // destination.
        var maxDiffLatitude = 0.0
        var maxDiffLongitude = 0.0

        for (item in list) {
            val parkingLotCoordinate = item.parkingLot.coord
            // Each axis takes the largest absolute offset of any lot, so the box is symmetric
            // around the destination rather than a tight fit. For example, a destination at
            // (37.50, 127.00) with lots at (37.52, 126.99) and (37.49, 127.03) gives offsets of
            // 0.02 and 0.03. The corners are then (37.48, 126.97) and (37.52, 127.03).
            maxDiffLatitude = max(maxDiffLatitude, abs(centerLatitude - parkingLotCoordinate.lat.toDouble()))
            maxDiffLongitude = max(maxDiffLongitude, abs(centerLongitude - parkingLotCoordinate.lng.toDouble()))
        }

        val southWest = LatLng.from(centerLatitude - maxDiffLatitude, centerLongitude - maxDiffLongitude)
        val northEast = LatLng.from(centerLatitude + maxDiffLatitude, centerLongitude + maxDiffLongitude)
        return arrayOf(southWest, northEast)
    }

    private fun getExceptionMessage(e: Exception?, list: List<ParkingLot>?): String? {
        // An exception message takes precedence. An exception with a null message falls through to
        // the list check, and a null or empty list then returns the availability error text;
        // otherwise the result is null.
        return e?.message ?: if (!list.isNullOrEmpty()) null else getString(StringResources.parking_call_error_available, *emptyArray<Pair<String, Any>>())
    }

}
