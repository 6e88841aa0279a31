/*
 * Logs the search-destination tap, then runs DestinationSearchHandler once against the current
 * home view model state.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.airbnb.mvrx.withState

class SearchDestinationClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeSearchDestinationButtonClick()
        withState(fragment.homeViewModel, DestinationSearchHandler(fragment))
    }
}
