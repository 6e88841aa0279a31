/*
 * Mutable holder for a car id that VehicleViewModel reads and clears.
 */
package app.vehicle2

class VehicleStore {
    var myCarId: String? = null
}
