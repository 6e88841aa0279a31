/*
 * Resets the map camera to the selected device's location; a null async value or a null location
 * leaves the camera untouched.
 */
package com.brisavik.newbike.presentation.home

internal class SelectedDeviceCameraResetA(
    private val fragment: HomeFragment
) : Function1<HomeState, Unit> {
    override fun invoke(state: HomeState) {
        val newDevice = state.selectedDeviceInfoAsync()
        newDevice?.location?.let {
            fragment.mapController.changeCameraPositionWithReset(it)
        }
    }
}
