/*
 * Holds the data for a vehicle selection request: the cars to choose from, a default Int, whether
 * to offer adding a vehicle, and optional add-vehicle options.
 */
package app.vehicle

import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import user.model.Car

data class SelectVehicleEvent(
    val requestCode: String?,
    val default: Int,
    val selectableCars: List<Car>,
    val showAddVehicle: Boolean,
    val showAddVehicleTitle: String? = null,
    val source: LastVehicleSource? = null,
    val needAutoPayGuide: Boolean = false,
    val regType: String? = null,
    val entryType: String? = null
)
