/*
 * Loads parking lots for the destination and parking code in params with the back-press flag set
 * to true, and shows no progress indicator.
 */
package parking.home.ui

import app.map.marker2.ParkingMapDest

internal class ProcessWithoutProgress(
    private val viewModel: ParkingDeepLinkViewModel,
    private val params: Triple<ParkingMapDest, Nothing?, String>
) {
    suspend operator fun invoke() {
        viewModel.loadParkingLots(
            mapDest = params.first,
            backPress = true,
            parkingCode = params.third
        )
    }
}
