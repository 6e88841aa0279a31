/*
 * Acts as a state reducer: given a MapState, it returns a copy whose bookingInfo is a
 * RequestBooking built from the six constructor values, and every other field stays as it was.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.RequestBooking
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.t.library.contactchooserdialog.model.Contact
import payment4.PaymentProviders.PaymentMethod2

class BookingStateUpdate(
  private val boardingInfo: BoardingInfo,
  private val carSeatMediumCount: Int,
  private val paymentMethod: PaymentMethod2,
  private val isLocal: Boolean,
  private val timeZone: String,
  private val contact: Contact
) : (MapState) -> MapState {

  override fun invoke(setState: MapState): MapState {
    // Nothing is merged from the previous bookingInfo; it is replaced whole.
    return setState.copy(
      bookingInfo = RequestBooking(
        boardingInfo = boardingInfo,
        carSeatMediumCount = carSeatMediumCount,
        paymentMethod = paymentMethod,
        isLocal = isLocal,
        timeZone = timeZone,
        contact = contact
      )
    )
  }
}
