/*
 * Turns map events from the search-destination screen into view model requests and view changes on
 * the owning fragment. The fragment's viewModel, sharedViewModel, mapController and binding all
 * have to be ready before any callback fires. Taps, long presses, label clicks and user camera
 * moves hide the guide view. Camera-move ends reload parking data for the visible bounds. Which
 * data is reloaded depends on the selected brand and the zoom level.
 */
package com.brisavik.newbike.presentation.searchdestination

import analytics3.EventTracker
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SearchDestinationMapListener(private val fragment: SearchDestinationFragment) : KakaoMapView.HistoryState {

    /**
     * Runs once the map can draw. It loads the selectable brands, anchors the compass to the
     * current-location button and clears any leftover point label.
     */
    override fun onKakaoMapReady() {
        fragment.viewModel.requestSelectableBrands()
        with(fragment.binding) { fragment.mapController.setCompassOnTopOf(buttonCurrentLocation, 0) }
        fragment.mapController.clearPointInformationLabel()

        val parkingZoneId = fragment.sharedViewModel.parkingZoneId
        // A negative parkingZoneId means no zone was handed over. For a zone id of 0 or more,
        // focus moves to that zone after a 1500 ms delay in the fragment's lifecycle scope, and
        // the delay is cancelled if that scope ends first.
        if (parkingZoneId >= 0) {
            fragment.lifecycleScope.launch {
                delay(1500L)
                fragment.mapController.giveFocusToParkingZone(parkingZoneId)
            }
        }
        fragment.mapController.placeLogo(fragment.binding.locationInformation)
    }

    /**
     * Focus loss hides the zone panel and drops the zone held in the view model so the two stay in
     * step.
     */
    override fun onFocusClear() {
        fragment.binding.parkingZoneInformation.setGone()
        fragment.viewModel.clearParkingZone()
    }

    /**
     * A point tap loads that location's information and removes any focus from a parking zone.
     */
    override fun onMapPointClicked(location: Location) {
        fragment.viewModel.requestLocationInformation(location)
        fragment.binding.guide.visibility = View.GONE
        fragment.mapController.clearFocus()
    }

    /**
     * isMoved is passed on to the view model and also decides whether the guide hides. A camera
     * move the user did not make leaves the guide visible.
     */
    override fun onCameraMoveEnded(topLeft: Location, bottomRight: Location, center: Location, zoomLevel: Int, isMoved: Boolean) {
        if (isMoved) fragment.binding.guide.visibility = View.GONE
        refreshParkingZones(topLeft, bottomRight, zoomLevel)
        fragment.viewModel.updateSearchAddress(center)
        fragment.viewModel.updateIsMovedByUser(isMoved)
    }

    /**
     * A camera move aimed at a parking zone stores its location and then requests point
     * information for the current location.
     */
    override fun onCameraMoveByParkingZone(location: Location) {
        fragment.viewModel.updateLocation(location)
        fragment.viewModel.requestCurrentLocationPointInformation()
    }

    override fun onViewPortChanged() {
        with(fragment.binding) { fragment.placeCompassOnTop(buttonCurrentLocation) }
    }

    /**
     * The analytics event depends on the zone type. TIME_ZONE sends the event-zone pin event, and
     * every other type sends the parking-zone pin event. After that the zone details are
     * requested.
     */
    override fun onLabelClicked(parkingZone: ParkingZone) {
        fragment.binding.guide.visibility = View.GONE

        when (parkingZone.type) {
            ParkingZone.Type.TIME_ZONE -> EventTracker.searchDestinationEventZonePinClick()
            else -> EventTracker.searchDestinationParkingZonePinClick()
        }
        fragment.viewModel.requestParkingZone(parkingZone)
    }

    override fun onMapResize() {
        fragment.mapController.placeLogo(fragment.binding.locationInformation)
    }

    override fun onMapLongClicked() {
        fragment.binding.guide.visibility = View.GONE
    }

    /**
     * Reads the view model's current state synchronously to choose what to reload for the visible
     * rectangle.
     */
    private fun refreshParkingZones(topLeft: Location, bottomRight: Location, zoomLevel: Int) {
        withState(fragment.viewModel) { state ->
            val code = state.selectBrand?.code
            // A null, empty or "KAKAO" brand code uses the general parking-zone list. Any other
            // code loads that brand's kickboard destination regions.
            if (code == "KAKAO" || code == "" || code == null) {
                fragment.viewModel.requestParkingZoneList(topLeft, bottomRight)
            } else {
                fragment.viewModel.updateKickboardDestinationRegions(code, topLeft, bottomRight)

                // Additional-charge regions are only shown at zoom levels 11 to 20
                if (zoomLevel in 11 until 21) {
                    fragment.viewModel.updateAddChargeRegions(code, topLeft, bottomRight)
                } else {
                    fragment.viewModel.clearAddChargeRegions()
                    fragment.mapController.clearAddChargeRegions()
                }
            }
        }
    }
}
