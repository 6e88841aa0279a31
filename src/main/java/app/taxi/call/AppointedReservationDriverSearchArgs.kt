/*
 * Carries the appointed-reservation driver-search ride state as a Parcelable value whose parcel
 * code Parcelize generates.
 */
package app.taxi.call

import android.os.Parcelable
import app.reservation.RideState
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointedReservationDriverSearchArgs(
    val state: RideState.AppointedReservationDriverSearch
) : Parcelable
