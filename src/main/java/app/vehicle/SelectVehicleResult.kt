/*
 * Outcome of a vehicle selection: Dismiss, Cancel, or Select carrying the chosen Vehicle.
 */
package app.vehicle

import app.links.Vehicle

sealed class SelectVehicleResult {
    object Dismiss : SelectVehicleResult()

    data class Select(val vehicle: Vehicle) : SelectVehicleResult()

    object Cancel : SelectVehicleResult()
}
