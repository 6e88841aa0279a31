package app.map.booking

import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState

/**
 * Fills the expanded bottom sheet with place results for the query, or clears the query and
 * results when the query is null.
 */
class LoadBottomSheetLambda(
    private val fare: FareMapViewModel,
    private val state: MapState,
    private val query: String?
) {
    /**
     * 바텀시트를 로딩하여 장소 검색 결과를 반환합니다.
     * @return 로딩 완료된 위치 상태
     */
    suspend operator fun invoke(): LocationState.ExpandedLocation {
        // Saved data is required here; without it this throws IllegalStateException.
        val savedData = fare.getSavedInstanceData() ?: throw IllegalStateException()
        // Null when there are no service regions or the first region has no country code.
        val countryCode = savedData.serviceRegions.firstOrNull()?.countryCode

        // The current bottom sheet must be ExpandedLocation; any other value throws
        // ClassCastException.
        return (state.bottomSheetValue as LocationState.ExpandedLocation).let { v ->
            // 검색 쿼리가 없으면 쿼리와 검색 결과를 비운 상태 반환
            query ?: return@let v.copy(keyword = null, searchResultLocationList = null)

            // 쿼리가 있으면 장소 정보를 가져와서 결과 반환
            val location = fare.getGoogleLocationList(query, countryCode)
            v.copy(keyword = query, searchResultLocationList = location)
        }
    }
}
