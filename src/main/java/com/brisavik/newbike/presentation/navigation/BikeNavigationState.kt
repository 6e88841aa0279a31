package com.brisavik.newbike.presentation.navigation

import M5.b_2
import M5.d0_2
import M5.u_2

/**
 * Starts at d0_2 until a NavigationAction has been produced.
 */
data class BikeNavigationState(
    val navigationActionAsync: b_2<NavigationAction> = d0_2,
) : u_2
