/*
 * Applies a MapPosition to the Google map camera. A LatLngPosition jumps straight to its point at
 * its zoom level. A LatLngBoundsPosition first snaps the camera flat, then animates it to fit the
 * bounds inside the padding taken from the fragment's context.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.MapPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import app.util4.copy
import app.util4.getMapPadding

internal class CameraUpdateCollector(
    private val map: GoogleMap,
    private val fragment: MapFragment,
) {
    suspend fun invoke(position: MapPosition) {
        when (position) {
            is MapPosition.LatLngPosition -> {
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(position.latitude, position.longitude),
                        position.zoom,
                    ),
                )
            }
            is MapPosition.LatLngBoundsPosition -> {
                // Flatten the camera before fitting it to the bounds
                val cameraPosition = map.cameraPosition
                // moveCamera is instant, so the animation below starts from the flattened view
                // rather than the tilted one.
                map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition.copy(
                            tilt = 0f,
                            bearing = 0f,
                        ),
                    ),
                )
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached to a context.
                map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        position.latLngBounds,
                        fragment.requireContext().getMapPadding(),
                    ),
                )
            }
        }
    }
}
