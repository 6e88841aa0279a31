/*
 * Handles the destination search button: it logs the click and, if asked, stores the choice to
 * stop showing the guide. It then reads the current map and home states. With a device, it opens
 * destination search for that device's brand. Without one, it shows a brand picker and opens the
 * search for the chosen brand.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.UserState
import presentation.home.showBrandSelectDialog
import parking.destination.SearchDestinationArgs
import app.attribution.getFallbackErrorString
import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun HomeFragment.SearchDestinationClickHandler(doNotLookAgainInfoShow: Boolean, device: Device?, logTree: Timber.Tree) {
    try {
        EventTracker.searchDestinationSearchSearchButtonClick()
        if (doNotLookAgainInfoShow) {
            EventTracker.searchDestinationSearchGuideNoMoreShowClick()
            homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
        }
        val homeMapState = homeMapViewModel.awaitState()
        val homeState = homeViewModel.awaitState()
        // Falls back to HomeFragment.defaultLocation when no current location is known.
        val currentLocation = homeMapState.currentLocation?.location ?: HomeFragment.defaultLocation
        // Counts as not banned while the user state has not loaded.
        val userBanState = homeState.userStateAsync.invoke()?.state == UserState.State.BAN
        if (device != null) {
            searchDestinationActivityLauncher.launch(SearchDestinationArgs(device.brand.code, currentLocation, userBanState))
        } else {
            homeState.selectableBrandListAsync.invoke()?.let { brands ->
                showBrandSelectDialog(brands) { brand ->
                    EventTracker.searchDestinationSelectBrandClick(brand.code)
                    searchDestinationActivityLauncher.launch(SearchDestinationArgs(brand.code, currentLocation, userBanState))
                }
            } ?: run {
                // If the brand list is not loaded, it asks for the brands again and shows an error
                // toast, so the user has to tap again.
                homeViewModel.requestSelectableBrands()
                showToast(requireContext().getFallbackErrorString())
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not caught by the Throwable branch below and
        // logged as a warning.
        throw e
    } catch (t: Throwable) {
        logTree.w(t)
    }
}
