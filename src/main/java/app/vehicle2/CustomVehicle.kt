/*
 * Pairs an optional request code with an optional vehicle as one selection result.
 */
package app.vehicle2

import app.links.Vehicle

data class CustomVehicle(
    val requestCode: String?,
    val vehicle: Vehicle?,
)
