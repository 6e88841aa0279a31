/*
 * Relays map callbacks into HomeFragment's view models. Map readiness and each camera stop pass
 * the location bounds and the selectable brand codes to homeMapViewModel and ask the bottom sheet
 * for a notice at the center. Device and parking-zone label taps clear focus, request details for
 * the tapped item and collapse the sheet. The fragment's recommendDeviceNeeded flag is shared
 * state: label taps set it, while user camera moves and focus clearing reset it. Map readiness
 * also starts MapStateCollector on the view lifecycle.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Cluster
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import presentation.home.LatestLocationBounds
import app.attribution.showFallbackErrorToast
import kotlinx.coroutines.launch

class MapEventListener(private val fragment: HomeFragment) : MapLabelController.MapEventListener {

    override fun onKakaoMapReady(initMapLocation: LatestLocationBounds) {
        with(fragment) {
            homeBottomSheetViewModel.refreshHomeBottomSheetContent(initMapLocation.center)

            // While the brand list has not loaded, this is an empty list, so the map view model
            // receives no brand codes.
            val brandsCodeList = withState(homeViewModel) { state -> state.selectableBrandListAsync()?.map { it.code } }.orEmpty()

            homeMapViewModel.onKakaoMapReady(initMapLocation, brandsCodeList)
            homeBottomSheetViewModel.requestNotice(initMapLocation.center)

            // Tied to the view lifecycle, so it stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { MapStateCollector() }
        }
    }

    override fun onKakaoMapError() {
        fragment.showFallbackErrorToast()
        fragment.finishVerticalFlow()
    }

    override fun onViewPortChanged() {
    }

    override fun onCameraMoveStarted(topLeft: Location, bottomRight: Location, center: Location, byUser: Boolean) {
        // Only user gestures reset the recommendation flag and collapse the sheet; camera moves
        // made by the code leave both untouched.
        if (byUser) {
            fragment.recommendDeviceNeeded = false
            fragment.homeBottomSheetViewModel.requestCollapseBottomSheet()
        }
    }

    override fun onCameraMoveEnded(latestLocation: LatestLocationBounds, device: Device?, byUser: Boolean) {
        // The device is requested only for user moves, and only when the controller passes a
        // non-null one.
        if (byUser) {
            fragment.recommendDeviceNeeded = false
            device?.let { fragment.homeViewModel.requestSelectedDeviceInformation(it) }
        }

        // This runs whether or not the user moved the camera, so every camera stop refreshes map
        // content and the notice for the new center.
        withState(fragment.homeViewModel) { state -> state.selectableBrandListAsync()?.map { it.code } }.orEmpty().let { brands ->
            with(fragment) {
                homeMapViewModel.onCameraMoveEnd(latestLocation, brands)
                homeBottomSheetViewModel.requestNotice(latestLocation.center)
            }
        }
    }

    override fun onDeviceLabelClick(device: Device) {
        with(fragment) {
            homeViewModel.clearFocus()
            recommendDeviceNeeded = true
            homeViewModel.requestSelectedDeviceInformation(device)
            homeMapViewModel.requestServiceRegions(device.brand.code)
            homeBottomSheetViewModel.requestCollapseBottomSheet()
        }
        EventTracker.homeDeviceSelected(device)
    }

    override fun onClusterLabelClick(cluster: Cluster, zoomLevel: Int) {
        fragment.homeBottomSheetViewModel.requestCollapseBottomSheet()
        // ClusterClickHandler runs against the current map state together with the clicked cluster
        // and zoom level.
        withState(fragment.homeMapViewModel, ClusterClickHandler(cluster, zoomLevel))
    }

    override fun onParkingZoneLabelClick(parkingZone: ParkingZone) {
        // UNKNOWN zones return before focus or flow state changes, so tapping them does nothing;
        // promotion zones log a different event from other zone types.
        when (parkingZone.type) {
            ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION -> EventTracker.homeEventZonePinClick()
            ParkingZone.Type.UNKNOWN -> return
            else -> EventTracker.homeParkingZonePinClick()
        }
        fragment.homeViewModel.clearFocus()
        fragment.restartHomeFlow()
        fragment.recommendDeviceNeeded = true
        fragment.homeViewModel.requestParkingZoneInfo(parkingZone)
        fragment.homeBottomSheetViewModel.requestCollapseBottomSheet()
    }

    override fun onMapClicked() {
        fragment.homeBottomSheetViewModel.requestCollapseBottomSheet()
    }

    override fun onFocusClear() {
        // Clears the flag before the focus and restarts the flow, matching the reset done on user
        // camera moves.
        fragment.recommendDeviceNeeded = false
        fragment.homeViewModel.clearFocus()
        fragment.restartHomeFlow()
    }
}
