/*
 * Renders a route button for one parking lot; each click passes the lot's data to onRouteClick.
 */
package parking.home.ui

import androidx.compose.runtime.Composable
import app.lorbeto.toKatec
import geo.IntPoint
import geo.Wgs84Coordinate
import androidx.compose.foundation.lazy.LazyItemScope
import parking7.ParkingLotInfo

internal class RouteButtonContents(
    private val onRouteClick: (toId: String, toPoint: IntPoint, name: String, address: String?) -> Unit,
    private val info: ParkingLotInfo
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GoToRouteButton {
            // Arguments follow the callback's order: the id as a string, the lat/lng converted by
            // toKatec into an IntPoint, the name, then the address, which may be null.
            onRouteClick(
                info.parkingItem.id.toString(),
                Wgs84Coordinate(info.location.lat, info.location.lng).toKatec(),
                info.name,
                info.location.address
            )
        }
    }
}
