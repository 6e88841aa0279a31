/*
 * Starts a destination search from a snapshot of home state, showing a guide dialog first unless
 * the user has opted out. The selected device is read once before the branch, so both paths pass
 * the same value.
 */
package com.brisavik.newbike.presentation.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import presentation.home.showDestinationSearchGuideDialog
import timber.log.Timber

class DestinationSearchHandler(private val fragment: HomeFragment) : (HomeState) -> Unit {
    override fun invoke(state: HomeState) {
        // Invoking the Async yields the device, or null when it holds no value.
        val device = state.selectedDeviceInfoAsync()
        if (state.doNotLookAgainDestinationSearchGuide.not()) {
            // The first callback launches the search with the checkbox value; the second only
            // saves the opt-out when the box is ticked.
            fragment.showDestinationSearchGuideDialog(
                { doNotLookAgain ->
                    fragment.lifecycleScope.launch { fragment.SearchDestinationClickHandler(doNotLookAgain, device, Timber) }
                },
                { doNotLookAgain ->
                    if (doNotLookAgain) fragment.homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
                }
            )
        } else {
            // With a selected device its brand is searched; otherwise the brand is chosen first.
            fragment.lifecycleScope.launch { fragment.SearchDestinationClickHandler(false, device, Timber) }
        }
    }
}
