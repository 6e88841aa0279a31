/*
 * Boolean callback that ignores its flag. It opens the pass registration page from home for the
 * car, in/out log and parking lot carried by a ShowInOutLog event, then sends the register
 * analytics event.
 */
package parking.home.ui

import parking.analytics.AfterEnteringAnalytics
import androidx.appcompat.app.AppCompatActivity
import parking.launcher.ParkingNavigator

class EnteringPassRegisterHandler(
    private val event: ParkingDeepLinkViewModel.ParkingEvent,
    private val activity: AppCompatActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Each cast requires the event to be ShowInOutLog; any other ParkingEvent subtype throws
        // ClassCastException when invoked.
        val inoutLogId = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowInOutLog).inOutLog.id
        // The car's id is turned into a string and passed on as the car number.
        val carNumber = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowInOutLog).inOutLog.car.id.toString()
        val parkingLotId = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowInOutLog).inOutLog.parkingLot.id
        ParkingNavigator.goToPassRegisterPageFromHome(activity, carNumber, inoutLogId, parkingLotId, null)
        AfterEnteringAnalytics.sendEventAfterEnteringPassPopupRegister()
    }
}
