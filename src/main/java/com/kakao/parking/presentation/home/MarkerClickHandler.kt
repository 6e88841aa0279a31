/*
 * On a marker click, scrolls to the marker's lot and resets the bottom sheet state.
 */
package com.kakao.parking.presentation.home

import com.kakao.vectormap.label.Label

internal class MarkerClickHandler(
    private val fragment: ParkingHomeFragment
) : (Label) -> Unit {
    override fun invoke(marker: Label) {
        fragment.scrollToMarkerLot(marker)
        fragment.viewModel.resetBottomSheetState()

        // Analytics are logged only when the map controller finds a lot for the marker.
        fragment.mapController.getParkingLotIndexed(marker)?.let { (lot, _) ->
            fragment.analytics.clickMarker(
                lot,
                fragment.viewModel.isSearchResultPage.value
            )
        }
    }
}
