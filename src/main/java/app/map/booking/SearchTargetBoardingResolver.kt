/*
 * Resolves a location for the expanded search and writes it into the boarding info. The location
 * becomes the pick-up when the search target is Origin, and the drop-off for any other target.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState.ExpandedLocation
import com.kakao.t.library.core.model.SearchTarget

internal class SearchTargetBoardingResolver(
    private val expanded: ExpandedLocation,
    private val latitude: Double?,
    private val longitude: Double?,
    private val viewModel: FareMapViewModel,
) {
    suspend operator fun invoke(): BoardingInfo {
        val searchTarget = expanded.searchTarget
        // Both coordinates must be present. If either one is null, the current location is looked
        // up instead.
        val location = if (latitude == null || longitude == null) {
            viewModel.getCurrentLocation(expanded)
        } else {
            viewModel.getLocation(latitude, longitude, expanded)
        }

        return when (searchTarget) {
            SearchTarget.Origin -> expanded.boardingInfo.copy(
                pickUp = location,
            )
            else -> expanded.boardingInfo.copy(
                dropOff = location,
            )
        }
    }
}
