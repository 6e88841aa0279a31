/*
 * Resolves a tapped coordinate into a Location2 for the booking flow and records it in search
 * history. It reads the search target and the saved session data, rejects points outside the
 * service region, then fetches the zone type and place details and tags the place with both.
 * Places matching the saved guamAirport placeId skip the history update.
 */
package app.usecase6

import app.booking.model2.LocationState
import app.galnemex.push.LocationSearchRepository
import app.galnemex.push.RoamingRepository
import app.model3.Location2
import app.model3.toSearchHistoryData
import booking.session.BookingSessionState
import com.kakao.galnemex.presentation.map.NotAvailableServiceAreaException
import com.kakao.t.library.searchhistory.SearchHistoryRepository

class ServiceAreaSearchUseCase(
    private val locationRepository: LocationSearchRepository,
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
    private val searchHistoryRepository: SearchHistoryRepository,
) {
    suspend operator fun invoke(
        latitude: Double,
        longitude: Double,
        bottomSheet: LocationState,
    ): Location2 {
        // If any of these is missing, including when the serviceRegions list is empty,
        // IllegalStateException is thrown before any remote call. The first region's country code
        // steers the place lookup.
        val searchTarget = bottomSheet.searchTarget ?: throw IllegalStateException()
        val savedInstanceData = roamingLocalRepository.getSavedInstanceData() ?: throw IllegalStateException()
        val regionSrl = savedInstanceData.regionSrl
        val countryCode = savedInstanceData.serviceRegions.firstOrNull()?.countryCode ?: throw IllegalStateException()

        // 1. 서비스 지역 검사
        val serviceAvailability =
            roamingRemoteRepository.getServiceAvailability(regionSrl, latitude, longitude)
        if (serviceAvailability.available.not()) {
            // This is thrown before the zone and place lookups, so an out-of-area point costs only
            // one remote call.
            throw NotAvailableServiceAreaException(bottomSheet)
        }

        // 2. 구역 타입 조회
        val zoneType = roamingRemoteRepository.getZoneType(regionSrl, latitude, longitude)

        // 3. 장소 정보 조회
        val location = locationRepository.getGoogleLocation(
            latitude = latitude,
            longitude = longitude,
            region = countryCode
        ).first()
        val locationWithZoneType = location.copy(
            zoneType = zoneType,
            searchTarget = searchTarget,
        )

        // 4. 검색 히스토리 관리
        if (locationWithZoneType.placeId == roamingLocalRepository.getSavedInstanceData()?.guamAirport?.placeId) {
            return locationWithZoneType
        }
        val searchHistory = searchHistoryRepository.get(
            product = "G_TRIP",
            target = null,
        )

        // A known place is added again. Otherwise the stored history is cleared and rewritten as
        // its first three entries plus the new place, so five old entries become four.
        if (searchHistory.map { it.id }.contains(locationWithZoneType.placeId)) {
            searchHistoryRepository.add(locationWithZoneType.toSearchHistoryData())
        } else {
            searchHistoryRepository.remove(searchHistory)

            val newSearchHistory = searchHistory.take(3) + locationWithZoneType.toSearchHistoryData()
            searchHistoryRepository.addAll(newSearchHistory)
        }

        return locationWithZoneType
    }
}
