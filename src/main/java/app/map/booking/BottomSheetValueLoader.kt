/*
 * Builds an expanded location sheet from the state's current bottom sheet value, fetching fresh
 * recommendations for that value's pickup point.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.t.library.core.model.SearchTarget

internal suspend fun bottomSheetValueLoader(state: MapState, viewModel: FareMapViewModel, searchTarget: SearchTarget): LocationState.ExpandedLocation {
    // Throws IllegalStateException when the state has no bottom sheet value yet.
    val bottomSheetValue = state.bottomSheetValue ?: throw IllegalStateException()
    val boardingInfo = bottomSheetValue.boardingInfo
    // An already expanded sheet passes on its own `old` value, so expanded sheets never nest
    // inside each other.
    val oldBottomSheetValue = if (bottomSheetValue is LocationState.ExpandedLocation) bottomSheetValue.old else bottomSheetValue
    val recommendations = viewModel.getRecommendationList(boardingInfo.pickUp)
    return LocationState.ExpandedLocation(
        null,
        false,
        null,
        recommendations,
        boardingInfo,
        oldBottomSheetValue,
        searchTarget,
    )
}
