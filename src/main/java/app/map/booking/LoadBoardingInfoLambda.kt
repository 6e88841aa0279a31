package app.map.booking

import app.booking.model2.LocationState
import com.kakao.t.library.core.model.SearchTarget

/**
 * Sets the start point from the current location and moves the search on to the destination.
 */
class LoadBoardingInfoLambda(
    private val oldValue: LocationState.ExpandedLocation,
    private val fare: FareMapViewModel
) {
    /**
     * 현재 위치를 기반으로 출발지 정보를 로드하고 새로운 ExpandedLocation 객체를 반환합니다.
     * @return 현재 위치 정보를 포함한 ExpandedLocation 객체
     */
    suspend operator fun invoke(): LocationState.ExpandedLocation {
        return oldValue.let { oldValue ->
            val boardingInfo = oldValue.boardingInfo
            // Only start is replaced; every other boarding field is kept.
            val newBoardingInfo = boardingInfo.copy(
                pickUp = fare.getCurrentLocation(oldValue)
            )
            // Switching to Destination makes the next search target the destination rather than
            // the start.
            oldValue.copy(
                boardingInfo = newBoardingInfo,
                searchTarget = SearchTarget.Destination
            )
        }
    }
}
