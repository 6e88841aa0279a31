/*
 * Passes a location's coordinates, place id and name to saveGooglePlace while the map state has
 * not yet marked the initial location log as sent.
 */
package app.map.booking

import app.model3.Location2
import com.kakao.galnemex.presentation.map.MapState

internal class InitialLocationLogger(
    private val location: Location2,
    private val viewModel: FareMapViewModel,
) : (MapState) -> Unit {
    override fun invoke(mapState: MapState) {
        // A latitude or longitude of exactly 0.0 skips the save. This class does not set the flag
        // itself.
        if (!mapState.hasSentInitialLocationLog && location.latitude != 0.0 && location.longitude != 0.0) {
            viewModel.saveGooglePlace(
                latLng = com.google.android.gms.maps.model.LatLng(location.latitude, location.longitude),
                placeId = location.placeId,
                placeName = location.name,
            )
        }
    }
}
