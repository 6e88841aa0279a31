/*
 * Holds the reservation screen's Mavericks state: a trip id, one Async field per request
 * (location, reservation, beep, cancel, trip start, last track, pass, guide, cancel and expiry
 * properties), a tooltip flag and an optional toast message. The secondary constructor builds the
 * starting state from ReservationArgs. isLoading folds several of the Async fields into one
 * loading flag.
 */
package com.brisavik.newbike.presentation.reservation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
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
 * Of the Async fields, only the five checked in isLoading can raise the loading flag, and
 * tripStartAsync can only suppress it.
 */
data class ReservationState(
    val tripId: String = "",

    val currentLocationAsync: Async<Location> = Uninitialized,
    val reservationAsync: Async<Reservation> = Uninitialized,

    val showTripStartGuildTooltip: Boolean = false,

    val beepAsync: Async<BeepResult> = Uninitialized,

    val reservationCancelAsync: Async<Boolean> = Uninitialized,
    val tripStartAsync: Async<Trip> = Uninitialized,

    val lastTrackAsync: Async<LastTrack> = Uninitialized,

    val validPassAsync: Async<Pass?> = Uninitialized,

    val reservationGuideAsync: Async<ReservationGuide> = Uninitialized,
    val reservationCancelPropertiesAsync: Async<ReservationProperties> = Uninitialized,
    val reservationExpiredPropertiesAsync: Async<ReservationProperties> = Uninitialized,

    val customToastMessage: String? = null,
) : MavericksState {
    /**
     * Only tripId comes from the args; every other field keeps its default.
     */
    constructor(args: ReservationArgs) : this(
        tripId = args.tripId
    )

    // Computed once from tripStartAsync; not part of equals/hashCode/toString.
    val isTripStartLoading: Boolean = tripStartAsync is Loading

    // A running trip start suppresses the general loading indicator.
    fun isLoading(): Boolean {
        // A reservation Loading that still carries an earlier value makes invoke() non-null, so a
        // refresh over a shown reservation adds no spinner; a first load, whose Loading has no
        // value, does.
        return !isTripStartLoading && (
                (reservationAsync is Loading && reservationAsync.invoke() == null)
                        || reservationCancelAsync is Loading
                        || lastTrackAsync is Loading
                        || reservationCancelPropertiesAsync is Loading
                        || reservationExpiredPropertiesAsync is Loading
                )
    }
}
