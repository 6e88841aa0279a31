/*
 * Logs the current-location tap, flags that a device recommendation is needed, then resets the
 * camera position.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

class CurrentLocationClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeCurrentButtonClick()
        fragment.recommendDeviceNeeded = true
        fragment.resetCameraPosition()
    }
}
