/*
 * Adapts a CameraPadding callback into a call that stores the padding on ParkingMapViewModel.
 */
package parking.home.ui

import app.map4.CameraPadding

class CameraPaddingUpdater(
    private val mapViewModel: ParkingMapViewModel
) : (CameraPadding) -> Unit {
    override fun invoke(padding: CameraPadding) {
        mapViewModel.updateMapCameraPadding(padding)
    }
}
