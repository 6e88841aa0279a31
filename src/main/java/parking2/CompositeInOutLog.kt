/*
 * Groups an in/out log entry with its parking lot, optional lot coordinates and car as nested
 * immutable value records.
 */
package parking2

data class CompositeInOutLog(
    val id: String,
    val parkingLot: ParkingLot,
    val car: Car,
    val price: Int?,
    val enteredAt: String,
) {
    data class ParkingLot(
        val id: String,
        val usableAuto: Boolean?,
        val coord: Coord?,
    ) {
        /**
         * Each coordinate is nullable on its own, so one may be present without the other.
         */
        data class Coord(
            val lat: Double?,
            val lng: Double?,
        )
    }

    data class Car(
        val id: Long,
        val number: String,
    )
}
