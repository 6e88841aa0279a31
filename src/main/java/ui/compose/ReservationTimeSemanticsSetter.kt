/*
 * Builds the spoken description for a reservation time button from the reservation's date, time
 * and optional rent duration, and marks the node as a button.
 */
package ui.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.location8.getHourString
import app.location8.showDate
import app.location8.showTime
import app.reservation.RideState

internal class ReservationTimeSemanticsSetter(
  private val appointedReservationHome: RideState.AppointedReservationHome,
) : Function1<SemanticsPropertyReceiver, Unit> {
  override operator fun invoke(semantics: SemanticsPropertyReceiver) {
    // The rent part appears only when rentTime is positive: for example, rentTime 2 inserts " / "
    // and the hour string for 2 before the trailing fixed label, while 0 adds nothing.
    semantics.contentDescription =
      appointedReservationHome.reservationTime?.let { it.showDate() } +
        " " + appointedReservationHome.reservationTime?.let { it.showTime() } + (if (appointedReservationHome.rentTime > 0)
        " / " + appointedReservationHome.rentTime.getHourString()
      else
        "") + ", " + "출발시간 변경"
    semantics.role = Role.Button
  }
}
