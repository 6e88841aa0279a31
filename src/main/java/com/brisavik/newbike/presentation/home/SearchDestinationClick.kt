package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.mavericks.StateHelper

/**
 * Logs the tap, then runs the handler against the current home state.
 */
class SearchDestinationClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeSearchDestinationButtonClick()
        StateHelper.withState(fragment.homeViewModel, DestinationSearchHandler(fragment))
    }
}
