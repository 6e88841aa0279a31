/*
 * Carries the driver-search-with-scroll ride state as a Parcelable value whose parcel code
 * Parcelize generates, for the driver selection step.
 */
package app.taxi.call

import android.os.Parcelable
import app.reservation.RideState
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointedReservationDriverSelectArgs(
    val state: RideState.AppointedReservationDriverSearchWithScroll
): Parcelable
