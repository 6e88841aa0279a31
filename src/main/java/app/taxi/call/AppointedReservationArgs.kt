/*
 * Carries the appointed-reservation home ride state as a Parcelable value whose parcel code
 * Parcelize generates.
 */
package app.taxi.call

import android.os.Parcelable
import app.reservation.RideState
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointedReservationArgs(
    val state: RideState.AppointedReservationHome
) : Parcelable
