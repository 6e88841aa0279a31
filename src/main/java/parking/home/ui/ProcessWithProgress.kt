/*
 * Loads parking lots for a map destination and a parking code while the base view model's progress
 * indicator is shown, with the back-press flag set to false.
 */
package parking.home.ui

import app.map.marker2.ParkingMapDest
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel

internal class ProcessWithProgress(
    private val baseViewModel: ParkingBaseViewModel,
    private val viewModel: ParkingDeepLinkViewModel,
    private val params: Triple<ParkingMapDest, Nothing?, String>
) {
    suspend operator fun invoke() {
        baseViewModel.showProgress()
        // Only the first and third elements of params are used; the middle one is typed Nothing?
        // and can only be null.
        viewModel.loadParkingLots(
            mapDest = params.first,
            backPress = false,
            parkingCode = params.third
        )
        baseViewModel.hideProgress()
    }
}
