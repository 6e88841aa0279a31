/*
 * Click listener that hides the search-destination guide view, then asks the fragment's view model
 * to stop showing that guide.
 */
package com.brisavik.newbike.presentation.home

import android.view.View

import androidx.core.view.isVisible

import databinding.HomeBinding

class GuideDismissClick(
    private val guide: HomeBinding,
    private val fragment: HomeFragment,
) : (View) -> Unit {
    override fun invoke(view: View): Unit {
        guide.guideSearchDestination.isVisible = false
        fragment.viewModel.requestSetShowingSearchDestinationButtonGuideFalse()
    }
}
