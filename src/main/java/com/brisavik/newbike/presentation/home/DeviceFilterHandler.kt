/*
 * Forwards each selected device filter to the fragment's home map view model through
 * setDeviceFilter.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.DeviceFilter

internal class DeviceFilterHandler(
    private val fragment: HomeFragment,
) : (DeviceFilter, Boolean) -> Unit {
    override fun invoke(deviceFilter: DeviceFilter, isFilteringChanged: Boolean) {
        fragment.homeMapViewModel.setDeviceFilter(deviceFilter)
    }
}
