/*
 * Device callback that records two analytics events, then starts a coroutine in the fragment's
 * lifecycle scope that reacts to the last-track state.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import com.brisavik.newbike.domain.model.Device
import kotlinx.coroutines.launch

internal class DeviceNotFoundHandler(private val fragment: HomeFragment) : (Device) -> Unit {

    override fun invoke(device: Device) {
        EventTracker.homeDeviceNotFound(device)
        EventTracker.homeNotSupportedNotFoundButtonClick()
        fragment.lifecycleScope.launch { LastTrackObserver(fragment).observe() }
    }
}
