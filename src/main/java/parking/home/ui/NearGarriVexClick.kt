/*
 * Callback for tapping a nearby item in the dialog. It logs the click, dismisses the activity's
 * confirm dialog, then hands the item and a map destination to the deep-link view model.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import app.map.marker2.ParkingMapDest
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking10.NearGarriVexItem
import ui.dialog.DialogUtil

class NearGarriVexClick(
    private val activity: AppCompatActivity,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val mapViewModel: ParkingMapViewModel
) : (NearGarriVexItem) -> Unit {
    override fun invoke(item: NearGarriVexItem) {
        ParkingAnalyticsLogger.sendClickProductRequestSuccessAnotherGarriVexPopup(item)
        with(DialogUtil) { activity.dismissConfirmDialog() }
        // The destination is built from the current camera state and the item's parking lot
        // coordinate, with the fixed value 1000 as the third argument.
        deepLinkViewModel.clickNearGarriVexItem(item, ParkingMapDest.fromMap(mapViewModel.mapCameraState.value, item.parkingLotCoordinate, 1000))
    }
}
