/*
 * Reads the home map state, then updates the map's current-location label. Nothing happens when no
 * location is known.
 */
package com.brisavik.newbike.presentation.home

import kotlinx.coroutines.CoroutineScope

internal class UpdateCurrentLocationLabel(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.homeMapViewModel.awaitState().currentLocation?.location?.let {
            fragment.mapController.updateCurrentLocationLabel(it)
        }
    }
}
