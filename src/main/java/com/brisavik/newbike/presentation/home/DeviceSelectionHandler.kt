/*
 * Toggles the selected device: with nothing selected it selects the preview bike, otherwise it
 * clears the selection.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.MutableState
import com.brisavik.newbike.domain.model.Device

private class DeviceSelectionHandler(
    private val selectedDevice: MutableState<Device?>,
    private val previewBike: Lazy<Device.Bike>,
) : (Device?) -> Unit {
    override fun invoke(device: Device?) {
        selectedDevice.value =
            if (selectedDevice.value == null) {
                // The preview bike is created on first access only, and later toggles reuse it.
                previewBike.value
            } else {
                null
            }
    }
}
