/*
 * Reads the current value of selectedDeviceInfoAsync and, when both it and its location are
 * non-null, resets the camera there.
 */
package com.brisavik.newbike.presentation.home

internal class SelectedDeviceCameraResetB(
    private val fragment: HomeFragment
) : Function1<HomeState, Unit> {
    override fun invoke(state: HomeState) {
        val newDevice = state.selectedDeviceInfoAsync()
        newDevice?.location?.let {
            fragment.mapController.changeCameraPositionWithReset(it)
        }
    }
}
