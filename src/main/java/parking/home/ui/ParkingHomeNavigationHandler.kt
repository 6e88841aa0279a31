/*
 * Callback that opens the parking home screen with products, centred on the selected lot's
 * location when the UI state holds a detail.
 */
package parking.home.ui

import android.app.Activity
import app.parking.ui.ParkingDetailState
import app.parking.ui.ParkingHomeUiState
import app.parking3.ParkingManager
import geo.Wgs84Coordinate
import androidx.compose.runtime.State

class ParkingHomeNavigationHandler(private val activity: Activity, private val state: State<ParkingHomeUiState>) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val selectedDetail = state.value.parkingLot as? ParkingDetailState.Detail
        // The Boolean argument is unused, and with no Detail or no location, null coordinates are
        // passed.
        val point = selectedDetail?.parkingLotInfo?.location?.let { Wgs84Coordinate(it.lat, it.lng) }
        ParkingManager.delegate.moveToParkingHomeScreenWithProducts(activity, point?.latitude, point?.longitude)
    }
}
