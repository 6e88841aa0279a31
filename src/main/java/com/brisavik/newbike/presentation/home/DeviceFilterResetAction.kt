/*
 * Suspending action that clears the service region in both the map view model and the map
 * controller, but only when no device info is loaded and the device filter has no brand code.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import java.util.concurrent.CancellationException

internal class DeviceFilterResetAction(private val fragment: HomeFragment, private val logTree: Timber.Tree) {

    suspend fun perform() {
        // Cancellation is passed on; any other failure is only logged.
        try {
            val homeState = fragment.homeViewModel.awaitState()
            val homeMapState = fragment.homeMapViewModel.awaitState()

            // invoke() on the async yields null unless it is Success, so loading or failed device
            // info also counts as no selection.
            if (homeState.selectedDeviceInfoAsync.invoke() == null &&
                homeMapState.selectedDeviceFilter?.brandCode == null
            ) {
                fragment.homeMapViewModel.clearServiceRegion()
                fragment.mapController.clearServiceRegions()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
