package app.taxi.call

import android.os.Parcelable
import app.reservation.RideState
import kotlinx.parcelize.Parcelize

/**
 * Mavericks arguments of the appointed-reservation driver screen: the ride state it was opened in.
 */
@Parcelize
data class AppointedReservationDriverArgs(
    val state: RideState.AppointedReservationDriverSearchWithScroll,
) : Parcelable
