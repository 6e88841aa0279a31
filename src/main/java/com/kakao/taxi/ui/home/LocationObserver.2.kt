package com.kakao.taxi.ui.home

import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.launch

/**
 * Observer for locations: a non-null location is handled on the view lifecycle scope.
 */
private class LocationObserver(
    private val fragment: SearchFragment,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            // Each location launches its own coroutine, cancelled when the view is destroyed; null
            // locations launch nothing.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.handleFrequentLocation(location)
            }
        }
    }
}
