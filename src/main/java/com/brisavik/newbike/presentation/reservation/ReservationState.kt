package com.brisavik.newbike.presentation.reservation

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import args.ReservationArgs
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.domain.model.ReservationGuide
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.domain.model.Trip

/**
 * All fields have defaults, so copy() can replace one async result at a time without touching the
 * rest.
 */
data class ReservationState(
    val tripId: String = "",

    val currentLocationAsync: b_2<Location> = d0_2,
    val reservationAsync: b_2<Reservation> = d0_2,

    val showTripStartGuildTooltip: Boolean = false,

    val beepAsync: b_2<BeepResult> = d0_2,

    val reservationCancelAsync: b_2<Boolean> = d0_2,
    val tripStartAsync: b_2<Trip> = d0_2,

    val lastTrackAsync: b_2<LastTrack> = d0_2,

    val validPassAsync: b_2<Pass> = d0_2,

    val reservationGuideAsync: b_2<ReservationGuide> = d0_2,
    val reservationCancelPropertiesAsync: b_2<ReservationProperties> = d0_2,
    val reservationExpiredPropertiesAsync: b_2<ReservationProperties> = d0_2,

    val customToastMessage: String? = null,
) : u_2 {
    /**
     * Only tripId comes from the args; every other field starts at its default.
     */
    constructor(args: ReservationArgs) : this(
        tripId = args.tripId
    )

    // Computed once from tripStartAsync; not part of equals/hashCode/toString.
    val isTripStartLoading: Boolean = tripStartAsync is i_2

    // A running trip start suppresses the general loading indicator.
    fun isLoading(): Boolean {
        // reservationAsync counts as loading only while invoke() is null, so a reload that still
        // yields a reservation adds no loading indicator.
        return !isTripStartLoading && (
                (reservationAsync is i_2 && reservationAsync.invoke() == null)
                        || reservationCancelAsync is i_2
                        || lastTrackAsync is i_2
                        || reservationCancelPropertiesAsync is i_2
                        || reservationExpiredPropertiesAsync is i_2
                )
    }
}
