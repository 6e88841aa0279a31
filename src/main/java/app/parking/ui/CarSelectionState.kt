/*
 * Models the car area of the parking home screen as one of five cases; cases with a car carry its
 * info, and the pass-related cases also carry the pass holder's info.
 */
package app.parking.ui

import app.vertical.car.VerticalSelectedCarInfo
import parking7.PassUserInfo

sealed class CarSelectionState {
    /**
     * Default car case, used by ParkingHomeUiState.none().
     */
    object NoCar : CarSelectionState()
    data object Empty : CarSelectionState()

    data class SelectedCar(val car: VerticalSelectedCarInfo) : CarSelectionState()
    data class SelectedCarParkingPassRegistered(
        val car: VerticalSelectedCarInfo,
        val passUserInfo: PassUserInfo,
        val usageCount: Int
    ) : CarSelectionState()

    data class ParkingPassPaymentWarning(
        val car: VerticalSelectedCarInfo,
        val passUserInfo: PassUserInfo,
    ) : CarSelectionState()
}
