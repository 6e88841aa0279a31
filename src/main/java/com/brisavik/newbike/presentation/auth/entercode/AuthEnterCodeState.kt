package com.brisavik.newbike.presentation.auth.entercode

import auth.entercode.AuthEnterCodeArgs
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.model.TripProperties
import uistate.AsyncValue
import uistate.NotLoaded
import app.mavericks.UiState

/**
 * selectBrand and currentLocation have no defaults, so every state instance must be built with
 * both; all other fields start unloaded, empty or null.
 */
data class AuthEnterCodeState(
    val authAsync: AsyncValue<Trip> = NotLoaded,
    val selectableBrandListAsync: AsyncValue<List<Brand>> = NotLoaded,
    val selectableBrandList: List<Brand> = listOf(),
    val selectBrand: Brand,
    val enterCode: String = "",
    val errorMessage: String? = null,
    val preparingTripAsync: AsyncValue<TripProperties> = NotLoaded,
    val usePassTripOption: Boolean? = null,
    val currentLocation: Location
) : UiState {
    /**
     * Builds the starting state from the screen arguments: only the initial brand and location
     * come from args, everything else takes its default.
     */
    constructor(args: AuthEnterCodeArgs) : this(
        selectBrand = args.initialSelectedBrand,
        currentLocation = args.currentLocation
    )
}
