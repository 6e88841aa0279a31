/*
 * Shows a recommended device on the map. If a device filter would hide it, the filter is cleared
 * first and a toast tells the user.
 */
package com.brisavik.newbike.presentation.home

import app.bike.res.BikeStringIds
import app.ui.util.toast
import com.brisavik.newbike.domain.model.RecommendDevice

suspend fun HomeFragment.recommendDeviceSelectCoroutine(
    recommendDevice: RecommendDevice,
) {
    // Waits for the map view model's state so the filter check uses the current selection.
    val state = homeMapViewModel.awaitState()
    // Clear a selected filter that would hide the recommended device
    if (state.selectedDeviceFilter != null) {
        // A main filter is checked on device type only. Any other filter must also match the brand
        // code, so a matching type with a different brand still clears it.
        when (state.selectedDeviceFilter.isMainFilter) {
            true -> {
                if (!state.selectedDeviceFilter.containTypes.contains(recommendDevice.device.deviceType)) {
                    homeMapViewModel.clearDeviceFilter()
                    requireContext().toast(BikeStringIds.bike_home_sheet_filtered_recommend_device_toast)
                }
            }

            false -> {
                if (!state.selectedDeviceFilter.containTypes.contains(recommendDevice.device.deviceType) ||
                    recommendDevice.device.brand.code != state.selectedDeviceFilter.brandCode
                ) {
                    homeMapViewModel.clearDeviceFilter()
                    requireContext().toast(BikeStringIds.bike_home_sheet_filtered_recommend_device_toast)
                }
            }
        }
    }

    // This runs whether or not the filter was cleared.
    mapController.addAndSelectDevice(recommendDevice.device)
}
