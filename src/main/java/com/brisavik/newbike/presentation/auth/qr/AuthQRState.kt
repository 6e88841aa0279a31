/*
 * Holds the Mavericks state for QR authorization: async trip, brand-list and trip-preparation
 * results, the chosen trip options and the current location.
 */
package com.brisavik.newbike.presentation.auth.qr

import args.AuthArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.model.TripProperties
import app.auth.qr.TripOptions

data class AuthQRState(
    val authAsync: Async<Trip> = Uninitialized,
    val selectableBrandListAsync: Async<List<Brand>> = Uninitialized,
    val selectableBrandList: List<Brand> = emptyList(),
    val preparingTripAsync: Async<TripProperties> = Uninitialized,
    val tripOptions: TripOptions = TripOptions("", null),
    val currentLocation: Location
) : MavericksState {
    /**
     * Lets Mavericks build the initial state from the screen's arguments; only the location is
     * taken from them and every other field starts at its default.
     */
    constructor(args: AuthArgs) : this(
        currentLocation = args.currentLocation
    )
}
