/*
 * Immutable Mavericks state for the map screen, built only by copying with changed fields. Request
 * results such as location, bottom sheet, camera position, product and booking are wrapped in
 * Async, so each carries its own Uninitialized, Loading, Success or Fail stage beside plain flags
 * and nullable picks. The two derived properties are computed in the constructor, so every copy
 * recomputes them from the new fields.
 */
package com.kakao.galnemex.presentation.map

import booking.BookingResponse
import com.google.android.gms.maps.model.LatLng
import com.kakao.galnemex.data.model.local.SavedInstanceData
import app.displaycategory.VerticalPopup
import app.booking.model2.LocationState
import app.booking.model2.MapPosition
import app.booking.model2.Notice2
import app.booking.model2.RequestBooking
import app.booking.model2.RequestBookingVo
import app.booking.model2.SheetContent
import app.booking.model2.StyledLocation
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.model3.Product

data class MapState(
    val isShownInfo: Async<Boolean> = Uninitialized,
    val currentLocation: Async<LatLng> = Uninitialized,
    val bottomSheet: Async<LocationState> = Uninitialized,
    val popBottomSheet: LocationState? = null,
    val action: Notice2 = Notice2.None,
    val dialog: SheetContent = SheetContent.None,
    val savedInstanceData: SavedInstanceData? = null,
    val searchHistoryList: List<StyledLocation> = emptyList(),
    val verticalPopup: Async<Pair<VerticalPopup, String>> = Uninitialized,
    val originPrice: Long = 0L,
    val requestBookingVo: RequestBookingVo? = null,
    val cameraPosition: Async<MapPosition> = Uninitialized,
    val productResponse: Async<Product> = Uninitialized,
    val bookingResponse: Async<BookingResponse> = Uninitialized,
    val hasPendingPayment: Boolean = false,
    val hasSentInitialLocationLog: Boolean = false,
    val mapPanningCameraMoved: Boolean = false,
    val pathDirectionVisible: Boolean = false,
    val bookingInfo: RequestBooking? = null,
    val error: Throwable? = null
) : MavericksState {
    /**
     * True if any of these four requests is in flight; for example, bookingResponse Loading with
     * the rest Success gives true, while isShownInfo, currentLocation and verticalPopup never
     * affect it.
     */
    val isLoading: Boolean =
        cameraPosition is Loading<*> || bottomSheet is Loading<*> || bookingResponse is Loading<*> || productResponse is Loading<*>
    /**
     * Async's invoke unwraps any held value, so this stays null while bottomSheet is
     * Uninitialized.
     */
    val bottomSheetValue: LocationState? = bottomSheet()
}
