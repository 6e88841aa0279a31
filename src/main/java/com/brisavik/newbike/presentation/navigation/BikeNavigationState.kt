package com.brisavik.newbike.presentation.navigation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

/**
 * Starts at Uninitialized until a NavigationAction has been produced.
 */
data class BikeNavigationState(
    val navigationActionAsync: Async<NavigationAction> = Uninitialized,
) : MavericksState
