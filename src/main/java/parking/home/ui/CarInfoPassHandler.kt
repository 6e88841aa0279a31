/*
 * Runs the view model's pass check and error display for the chosen car's id, using the ref of the
 * Destination.ParkingPassRegister destination.
 */
package parking.home.ui

import app.vertical.car.VerticalCarInfo
import app.destination.Destination

class CarInfoPassHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val destination: Destination
) : (VerticalCarInfo) -> Unit {
    override fun invoke(car: VerticalCarInfo) {
        viewModel.checkPassAndShowError(car.id, (destination as Destination.ParkingPassRegister).ref)
    }
}
