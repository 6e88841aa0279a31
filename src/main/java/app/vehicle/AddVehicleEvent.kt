/*
 * Sealed type with two add-vehicle events, so a `when` over it must handle both Insufficient,
 * which carries a car id, and RegisterCar.
 */
package app.vehicle

import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource

sealed class AddVehicleEvent {
    data class Insufficient(
        val source: LastVehicleSource?,
        val requestCode: String?,
        val carId: String
    ) : AddVehicleEvent()

    /**
     * Only source and requestCode must be given; the other three options default to false or null.
     */
    data class RegisterCar(
        val source: LastVehicleSource?,
        val requestCode: String?,
        val needAutoPayGuide: Boolean = false,
        val regType: String? = null,
        val entryType: String? = null
    ) : AddVehicleEvent()
}
