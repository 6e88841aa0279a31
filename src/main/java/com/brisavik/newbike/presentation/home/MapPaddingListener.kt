/*
 * Applies padding from the home sheet to the map, then places the logo and compass 12 dp in on
 * each axis.
 */
package com.brisavik.newbike.presentation.home

import androidx.lifecycle.lifecycleScope
import app.keyboard.dpToPx
import kotlinx.coroutines.launch

class MapPaddingListener(
    private val fragment: HomeFragment,
) : Function2<Int, Int, Unit> {
    /**
     * Bottom comes first in this callback, but changeMapPadding takes left, top, right and bottom,
     * so the two are swapped when passed on.
     */
    override fun invoke(bottomPaddingPx: Int, topPaddingPx: Int) {
        fragment.mapController.changeMapPadding(0, topPaddingPx, 0, bottomPaddingPx)
        fragment.mapController.placeLogo(
            fragment.requireContext().dpToPx(12).toFloat(),
            fragment.requireContext().dpToPx(12).toFloat(),
        )
        fragment.mapController.setCompassPosition(
            fragment.requireContext().dpToPx(12),
            fragment.requireContext().dpToPx(12),
        )
        if (fragment.recommendDeviceNeeded) {
            fragment.lifecycleScope.launch {
            }
        }
    }
}
