/*
 * Pairs a parking place with the vehicle parked there as immutable data; on Place only name is
 * required, and every Vehicle field may be null.
 */
package app.billing

import app.vertical3.VerticalCode

data class ParkingDetail(
    val place: Place,
    val vehicle: Vehicle
) {
    data class Place(
        val address: String?,
        val placeId: String?,
        val vertical: VerticalCode?,
        val description: String?,
        val latitude: Double?,
        val longitude: Double?,
        val name: String
    )

    data class Vehicle(
        val id: Int?,
        val license: String?,
        val name: String?,
        val trackingId: String?
    )
}
