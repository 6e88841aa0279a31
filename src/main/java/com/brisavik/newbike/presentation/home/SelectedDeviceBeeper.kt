/*
 * Asks the fragment's homeViewModel to ring a beep on the State's selected device and does nothing
 * when no device is selected.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device

class SelectedDeviceBeeper(
    private val fragment: HomeFragment,
) : (State) -> Unit {
    override fun invoke(viewState: State): Unit {
        // The cast throws if the value is non-null but not a Device.
        val selectedDevice = viewState.selectedDeviceInfo.invoke() as Device?
        if (selectedDevice == null) return
        fragment.homeViewModel.ringBeep(selectedDevice)
    }
}
