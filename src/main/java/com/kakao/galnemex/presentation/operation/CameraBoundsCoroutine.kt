/*
 * Animates the map camera so the given bounds fit on screen, inset by a padding taken from the
 * fragment context's dpToPx(96).
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

import app.keyboard.dpToPx

class CameraBoundsCoroutine(private val googleMap: GoogleMap, private val fragment: OperationFragment) {
    suspend operator fun invoke(bounds: LatLngBounds) {
        // requireContext throws IllegalStateException when the fragment is not attached, so invoke
        // only while it is.
        val context = fragment.requireContext()
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, context.dpToPx(96))
        )
    }
}
