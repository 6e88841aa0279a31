package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.util4.getMapPadding
import c8.b_2
import c8.c_2
import com.google.android.gms.maps.model.LatLngBounds

internal class CameraBoundsUpdater(
    private val googleMap: c_2,
    private val fragment: OperationFragment
) : suspend (LatLngBounds) -> Unit {
    override suspend fun invoke(bounds: LatLngBounds) {
        // Fits bounds inset by the map padding; requireContext throws if the fragment is detached.
        googleMap.animateCamera(
            b_2.newLatLngBounds(bounds, fragment.requireContext().getMapPadding())
        )
    }
}
