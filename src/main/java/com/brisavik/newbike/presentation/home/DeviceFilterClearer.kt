/*
 * Clears the device filter on the fragment's home map view model.
 */
package com.brisavik.newbike.presentation.home

internal class DeviceFilterClearer(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.homeMapViewModel.clearDeviceFilter()
    }
}
