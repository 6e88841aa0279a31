/*
 * Models three cancellation states: none, before confirmation, and after booking; only the
 * after-booking state carries data.
 */
package booking.cancellation

import app.model3.CancelPolicy
import app.model.FareRule
import booking.BookingStatus
import java.time.ZonedDateTime

sealed class CancellationScene {
  data object NoScene : CancellationScene()
  data object BeforeConfirmationScene : CancellationScene()
  /**
   * The fare rule is required, while booking time and selected reason may be null and status
   * defaults to EN_ROUTE.
   */
  data class AfterBookingScene(
    val cancelFareRule: FareRule,
    val bookingDt: ZonedDateTime? = null,
    val status: BookingStatus = BookingStatus.EN_ROUTE,
    val selectedCancelReason: CancelPolicy.CancelReason? = null,
    val cancelReasons: List<CancelPolicy.CancelReason> = emptyList()
  ) : CancellationScene()
}
