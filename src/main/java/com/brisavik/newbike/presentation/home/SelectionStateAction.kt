/*
 * When neither the selected device nor the selected parking zone holds a value in the HomeState,
 * it finishes the fragment's vertical flow; if either one is present, it clears the map
 * controller's focus instead.
 */
package com.brisavik.newbike.presentation.home

class SelectionStateAction(
    private val fragment: HomeFragment,
) : (HomeState) -> Unit {
    override fun invoke(state: HomeState) {
        val selectedDeviceInfo = state.selectedDeviceInfoAsync.invoke()
        val selectedParkingZone = state.parkingZoneAsync.invoke()
        if (selectedDeviceInfo == null && selectedParkingZone == null) {
            fragment.finishVerticalFlow()
        } else {
            fragment.mapController.clearFocus()
        }
    }
}
