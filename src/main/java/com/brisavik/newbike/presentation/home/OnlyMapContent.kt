/*
 * Shows the home map inside Compose by inflating a view layout. It then watches the map view
 * model's initial location and uses it to set up the map controller in the fragment's lifecycle
 * scope.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.Composable
import android.view.LayoutInflater
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import app.binding4.OnlyMapBinding

internal class OnlyMapContent(
    private val fragment: HomeFragment,
) {
    @Composable
    operator fun invoke() {
        AndroidView(factory = { context -> OnlyMapBinding.inflate(LayoutInflater.from(context)).root }) { root ->
            val mapContainer = OnlyMapBinding.bind(root).mapContainer
            // onEach is a member of the fragment's MavericksView, so the fragment has to be in scope
            with(fragment) {
                fragment.homeMapViewModel.onEach(MapInitialLocationProperty) { mapInitialLocation ->
                    if (mapInitialLocation != null && !fragment.mapController.isMapReady) {
                        fragment.mapController.initialize(mapContainer, mapInitialLocation, fragment.lifecycleScope)
                    }
                }
            }
        }
    }
}
