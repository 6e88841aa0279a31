/*
 * Mavericks view model for vehicle selection that drops vehicles named "-" before they reach
 * state. On creation it copies the stored car id into state. It clears both copies when a selected
 * vehicle's id differs from that id. Each setter runs its work through execute, so its state field
 * moves through Async values.
 */
package app.vehicle2

import app.links.Vehicle
import app.mavericks2.mavericksViewModel
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.parking.delegates.vehicle.VehicleState

class VehicleViewModel(
    initialState: VehicleState,
    private val vehicleStore: VehicleStore,
) : MavericksViewModel<VehicleState>(initialState) {
    init {
        setState {
            copy(
                myCarId = vehicleStore.myCarId,
            )
        }

        onAsync(VehicleState::selectedVehicle) {
            // A successful null vehicle also clears a non-null stored id.
            if (it?.id != vehicleStore.myCarId) {
                vehicleStore.myCarId = null
                setState {
                    copy(myCarId = null)
                }
            }
        }
    }

    fun setSelectedCustomVehicle(requestCode: String?, vehicle: Vehicle?) {
        suspend {
            CustomVehicle(
                requestCode = requestCode,
                vehicle = vehicle?.filterNamedVehicle(),
            )
        }.execute { copy(selectedCustomVehicle = it) }
    }

    fun clearSelectedVehicle() = setState {
        copy(isSelectedVehicle = false)
    }

    fun setSelectedVehicle(
        vehicle: Vehicle?,
    ) = withState {
        suspend {
            when {
                // On the first selection, a non-null myCar wins over the argument.
                // clearSelectedVehicle makes it win again.
                !it.isSelectedVehicle && it.myCar != null -> it.myCar
                else -> vehicle
            }?.filterNamedVehicle()
        }.execute {
            copy(selectedVehicle = it, isSelectedVehicle = true)
        }
    }

    fun setVehicles(vehicles: List<Vehicle>) {
        suspend {
            // Drops filtered vehicles, so the list can shrink.
            vehicles.mapNotNull { it.filterNamedVehicle() }
        }.execute { copy(vehicles = it) }
    }

    private fun Vehicle.filterNamedVehicle() = takeIf { it.name != "-" }

    companion object : MavericksViewModelFactory<VehicleViewModel, VehicleState>
    {
        override fun create(
            viewModelContext: ViewModelContext,
            state: VehicleState
        ): VehicleViewModel = mavericksViewModel {
            VehicleViewModel(
                initialState = state,
                vehicleStore = scopeRegistry.rootScope.get(),
            )
        }
    }
}
