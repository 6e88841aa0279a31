/*
 * Handles a click on the search-destination button. It logs the click event, hides the guide view
 * and clears the guide flag in the view model. It then reads the view model's current state to
 * choose between opening destination search and showing the guide.
 */
package com.brisavik.newbike.presentation.home

import androidx.core.view.isVisible

import com.airbnb.mvrx.withState

import databinding.HomeBinding

import analytics3.EventTracker

class SearchDestinationGuideClick(
    private val guide: HomeBinding,
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke(): Unit {
        EventTracker.homeSearchDestinationButtonClick()
        guide.guideSearchDestination.isVisible = false
        fragment.viewModel.requestSetShowingSearchDestinationButtonGuideFalse()
        withState(fragment.viewModel) { viewState ->
            if (viewState.doNotLookAgainDestinationSearchGuide) {
                fragment.openSearchDestination()
            } else {
                // Unlike QrNavigationHandler, this passes an empty callback to the guide, so no
                // screen opens after it.
                fragment.showSearchDestinationGuide { }
            }
        }
    }
}
