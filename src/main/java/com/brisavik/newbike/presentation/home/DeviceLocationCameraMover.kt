/*
 * Moves the fragment's map camera to the selected device's location each time a State is passed
 * in, and returns without moving when no device or location is selected.
 */
package com.brisavik.newbike.presentation.home

/** 선택된 자전거 위치로 화면 이동 */
internal class DeviceLocationCameraMover(private val fragment: HomeFragment) : (State) -> Unit {
  override fun invoke(state: State) {
    val selectedLocation = state.selectedDeviceInfo()?.location ?: return
    fragment.mapController.changeCameraPosition(selectedLocation)
  }
}
