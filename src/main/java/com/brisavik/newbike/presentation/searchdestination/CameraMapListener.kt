/*
 * Turns map events into view-model requests and map-controller calls on the owning fragment. When
 * the camera stops, it reads a state snapshot with withState, uses the selected brand code to
 * choose between parking zones and brand regions, and then updates the search address and the
 * moved-by-user flag. A label click logs an analytics event for the zone type and then requests
 * that zone. When the map is ready, brands are loaded and an optional parking zone from the
 * fragment args gets focus. A map error shows a toast and finishes the activity.
 */
package com.brisavik.newbike.presentation.searchdestination

import analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.attribution.showFallbackErrorToast

class CameraMapListener internal constructor(
private val fragment: SearchDestinationFragment,
) : SearchDestinationMapController.MapEventCallback {
    /**
     * With code "ABC", zoom 15 requests both destination and extra-charge regions, while zoom 10
     * requests only destination regions.
     */
    private fun updateRegionStateForCamera(
        topLeft: Location,
        bottomRight: Location,
        zoomLevel: Int,
    ) {
        withState(fragment.viewModel) { state ->
            val code = state.selectBrand?.code
            // Without a selected brand (or with the default one) parking zones are requested instead of brand regions
            if (code == "KAKAO" || code == "" || code == null) {
                fragment.viewModel.requestParkingZoneList(topLeft, bottomRight)
            } else {
                fragment.viewModel.updateKickboardDestinationRegions(code, topLeft, bottomRight)
                // Extra-charge regions are only requested at zoom levels 11 to 20
                if (zoomLevel in 11..20) {
                    fragment.viewModel.updateAddChargeRegions(code, topLeft, bottomRight)
                } else {
                    fragment.viewModel.clearAddChargeRegions()
                    fragment.mapController.clearAddChargeRegions()
                }
            }
        }
    }

    override fun onCameraMoveByParkingZone(location: Location) {
        // The location is stored before the point-information request, which takes no argument of
        // its own.
        fragment.viewModel.updateLocation(location)
        fragment.viewModel.requestCurrentLocationPointInformation()
    }

    override fun onCameraMoveEnded(
        topLeft: Location,
        bottomRight: Location,
        center: Location,
        zoomLevel: Int,
        byUser: Boolean,
    ) {
        // Only user moves hide the guide; camera moves made by code leave it showing.
        if (byUser) {
            fragment.viewModel.hideGuide()
        }
        // Regions are refreshed first, then the address for the center point, then the flag
        // recording who moved the camera.
        updateRegionStateForCamera(topLeft, bottomRight, zoomLevel)
        fragment.viewModel.updateSearchAddress(center)
        fragment.viewModel.updateIsMovedByUser(byUser)
    }

    override fun onFocusClear() {
        fragment.viewModel.clearParkingZone()
    }

    override fun onKakaoMapError() {
        fragment.showFallbackErrorToast()
        fragment.finishActivity()
    }

    override fun onKakaoMapReady() {
        fragment.viewModel.requestSelectableBrands()
        fragment.mapController.clearPointInformationLabel()
        val parkingZoneId: String? = fragment.args.parkingZoneId
        // A null, empty or whitespace-only id skips focusing.
        if (parkingZoneId != null && !parkingZoneId.isBlank()) {
            // Focus the requested parking zone after a short delay
            fragment.lifecycleScope.launch {
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if that
                // lifecycle is destroyed before the delay ends.
                delay(1500L)
                fragment.mapController.giveFocusToParkingZone(parkingZoneId)
            }
        }
    }

    override fun onLabelClicked(parkingZone: ParkingZone) {
        fragment.viewModel.hideGuide()
        when (parkingZone.type) {
            ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION ->  EventTracker.searchDestinationEventZonePinClick()
            // Returning here also skips requestParkingZone, so unknown zones get no event and no
            // request.
            ParkingZone.Type.UNKNOWN ->  return
            else ->  EventTracker.searchDestinationParkingZonePinClick()
        }
        fragment.viewModel.requestParkingZone(parkingZone)
    }

    override fun onMapLongClicked() {
        fragment.viewModel.hideGuide()
    }

    override fun onMapPointClicked(location: Location) {
        fragment.viewModel.requestLocationInformation(location)
        fragment.viewModel.hideGuide()
        // Map focus is cleared after the location request and after the guide is hidden.
        fragment.mapController.clearFocus()
    }
}
