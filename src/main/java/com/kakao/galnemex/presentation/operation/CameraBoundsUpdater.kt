/*
 * Suspend function object that animates the map camera to fit the given bounds, padded by a value
 * read from the fragment's context.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.util4.getMapPadding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

internal class CameraBoundsUpdater(
    private val googleMap: GoogleMap,
    private val fragment: OperationFragment
) : suspend (LatLngBounds) -> Unit {
    override suspend fun invoke(bounds: LatLngBounds) {
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, fragment.requireContext().getMapPadding())
        )
    }
}
