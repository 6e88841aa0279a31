/*
 * Hosts the native map inside Compose by inflating a map layout. On each update it creates and
 * initializes a MapView only while the controller reports that the map is not ready, starting at
 * the fragment's argument location.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.runtime.Composable
import android.view.LayoutInflater
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.kakao.vectormap.MapView
import app.binding4.OnlyMapBinding

internal class ComposeMapContentLambda(
    private val fragment: SearchDestinationFragment
) {

    @Composable
    public operator fun invoke() {
        AndroidView(factory = { context -> OnlyMapBinding.inflate(LayoutInflater.from(context)).root }) { root ->
            val mapContainer = OnlyMapBinding.bind(root).mapContainer
            if (!fragment.mapController.isMapReady) {
                val mapView = MapView(mapContainer.context)
                // Emptying the container first leaves the new map view as its only child.
                mapContainer.removeAllViews()
                mapContainer.addView(mapView)
                fragment.mapController.initialize(mapView, fragment.args.location, fragment.lifecycleScope)
            }
        }
    }
}
