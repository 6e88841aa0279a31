/*
 * Builds updated boarding info for the panning state by resolving the given coordinates to a
 * location through the view model and storing it as pick-up or drop-off.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import com.kakao.t.library.core.model.SearchTarget

/**
 * 地図パン位置の地点情報で BoardingInfo を更新。
 */
class BoardingRouteLoader(
    private val panning: LocationState.MapPanning,
    private val viewModel: FareMapViewModel,
    private val latitude: Double,
    private val longitude: Double
) : suspend () -> BoardingInfo {
    override suspend fun invoke(): BoardingInfo {
        val target = panning.searchTarget
        val loc = viewModel.getLocation(latitude, longitude, panning)
        // Any search target other than Origin writes the location into dropOff.
        return if (target == SearchTarget.Origin) {
            panning.boardingInfo.copy(pickUp = loc)
        } else {
            panning.boardingInfo.copy(dropOff = loc)
        }
    }
}
