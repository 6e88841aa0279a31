/*
 * Holds vehicle selection state for Mavericks: the options, the async vehicle list and selections,
 * a flag for which kind of selection is active, and the id of the user's own car. The secondary
 * constructor builds the state from VehicleArgs, taking only vehicleOptions and leaving the other
 * fields at their defaults.
 */
package com.kakao.parking.delegates.vehicle

import app.links.Vehicle
import app.vehicle2.CustomVehicle
import app.vehicle2.VehicleArgs
import app.vehicle2.VehicleOptions
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class VehicleState(
    val vehicleOptions: VehicleOptions,
    val vehicles: Async<List<Vehicle>> = Uninitialized,
    val selectedVehicle: Async<Vehicle?> = Uninitialized,
    val selectedCustomVehicle: Async<CustomVehicle> = Uninitialized,
    // 현재 설정된 선택수단이 vehicle인지 customVehicle 인지 논리적 판단을 위한 flag
    // vehicle 일 경우 true로 customVehicle일 경우 false
    val isSelectedVehicle: Boolean = false,
    val myCarId: String? = null
) : MavericksState {

    constructor(args: VehicleArgs) : this(args.vehicleOptions)

    /**
     * Null while vehicles holds no value, or when no vehicle's id equals myCarId. It is computed
     * once for each state copy.
     */
    val myCar = vehicles()?.firstOrNull { it.id == myCarId }

    override fun toString(): String {
        return "VehicleState(" +
            "vehicleOptions=$vehicleOptions," +
            " vehicles=$vehicles," +
            " selectedVehicle=$selectedVehicle," +
            " selectedCustomVehicle=$selectedCustomVehicle," +
            " isSelectedVehicle=$isSelectedVehicle," +
            " myCarId=$myCarId)"
    }
}
