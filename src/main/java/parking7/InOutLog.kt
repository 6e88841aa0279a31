/*
 * Immutable log record nesting lot and car values; price and lot details may be null.
 */
package parking7

data class InOutLog(
  val id: String,
  val parkingLot: ParkingLot,
  val car: Car,
  val price: Int?,
  val enteredAt: String
) {
  data class ParkingLot(
    val id: String,
    val usableAuto: Boolean?,
    val coord: Coord?
  ) {
    /**
     * Either coordinate may be null independently of the other.
     */
    data class Coord(
      val lat: Double?,
      val lng: Double?
    )
  }

  data class Car(
    val id: Long,
    val number: String
  )
}
