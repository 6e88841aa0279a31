/*
 * Handles a beep button press by logging the click, then either ringing the device or showing an
 * error.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Device

internal class DeviceBeepHandler(
    private val fragment: HomeFragment,
) : (Device, Boolean) -> Unit {
    override fun invoke(device: Device, isLastBeep: Boolean) {
        EventTracker.homeBeepButtonClick(device)
        // A false flag only shows the unavailable error; BB devices ring through the fragment, all
        // others through the view model.
        if (isLastBeep) {
            if (device.deviceType == Device.Type.BB) {
                fragment.ringDeviceBeep(device)
            } else {
                fragment.homeViewModel.ringBeep(device)
            }
        } else {
            fragment.showBeepUnavailableError()
        }
    }
}
