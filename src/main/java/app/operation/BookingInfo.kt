/*
 * Booking list item carrying pick-up and drop-off names plus name/value rows.
 */
package app.operation

data class BookingInfoVo (
  val pickUpName: String,
  val dropOffName: String,
  val data: List<Data>,
) : BookingItem(BookingItem.ViewType.BOOKING_INFO) {

  data class Data (
    val name: String,
    val value: String,
  )
}
