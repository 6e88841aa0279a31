/*
 * Looks up a selected car among the view model's matchingCars. A match starts the in/out log
 * event; otherwise the pass check with error display runs. Both paths use the register
 * destination's ref.
 */
package parking.home.ui

import app.vertical.car.VerticalCarInfo
import app.destination.Destination

class CarInfoMatchHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val destination: Destination
) : (VerticalCarInfo) -> Unit {
    override fun invoke(carInfo: VerticalCarInfo) {
        // Matches by comparing the string form of car.id with carInfo.id, and the first match
        // wins. The destination must be Destination.ParkingPassRegister, or the casts below throw.
        val matchingCar =
            viewModel.matchingCars.firstOrNull { it.car.id.toString() == carInfo.id }
        if (matchingCar != null) {
            viewModel.launchInOutLogEvent(
                matchingCar,
                (destination as Destination.ParkingPassRegister).ref
            )
        } else {
            viewModel.checkPassAndShowError(
                carInfo.id,
                (destination as Destination.ParkingPassRegister).ref
            )
        }
    }
}
