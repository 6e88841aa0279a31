/*
 * Immutable Mavericks screen state holding the async results of authentication, brand-list loading
 * and trip preparation, plus the chosen brand, typed code and location.
 */
package com.brisavik.newbike.presentation.auth.entercode

import auth.entercode.AuthEnterCodeArgs
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.model.TripProperties
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Only selectBrand and currentLocation lack defaults, so every instance must supply them; the rest
 * start Uninitialized, empty or null.
 */
data class AuthEnterCodeState(
    val authAsync: Async<Trip> = Uninitialized,
    val selectableBrandListAsync: Async<List<Brand>> = Uninitialized,
    val selectableBrandList: List<Brand> = listOf(),
    val selectBrand: Brand,
    val enterCode: String = "",
    val errorMessage: String? = null,
    val preparingTripAsync: Async<TripProperties> = Uninitialized,
    val usePassTripOption: Boolean? = null,
    val currentLocation: Location
) : MavericksState {
    /**
     * Mavericks builds the initial state from the screen arguments through this constructor.
     */
    constructor(args: AuthEnterCodeArgs) : this(
        selectBrand = args.selectedBrand,
        currentLocation = args.currentLocation
    )
}
