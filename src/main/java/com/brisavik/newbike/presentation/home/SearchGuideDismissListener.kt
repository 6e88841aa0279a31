/*
 * Handles dismissing the destination search guide by logging the dismissal. When doNotLookAgain is
 * true, it also logs that choice and asks the home view model to store it.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

class SearchGuideDismissListener(
    private val fragment: HomeFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(doNotLookAgain: Boolean) {
        EventTracker.searchDestinationSearchGuideNotNeedClick()
        if (doNotLookAgain) {
            EventTracker.searchDestinationSearchGuideNoMoreShowClick()
            fragment.homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
        }
    }
}
