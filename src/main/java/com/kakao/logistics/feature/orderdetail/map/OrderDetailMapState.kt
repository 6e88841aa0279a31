/*
 * Immutable Mavericks state for a map view: map readiness, the flexer's last location, camera and
 * toast events, dispatch status and layout heights. Two getters work this out again on every read:
 * a marker status from readiness plus location, and a delay flag from the dispatch status. Each
 * copy with new field values therefore yields fresh derived values.
 */
package com.kakao.logistics.feature.orderdetail.map

import com.kakao.logistics.feature.orderdetail.map.FlexerLocationStatus.LocationInit
import com.kakao.logistics.feature.orderdetail.map.FlexerLocationStatus.LocationNoLocation
import com.kakao.logistics.feature.orderdetail.map.FlexerLocationStatus.LocationOnlyLocationReady
import com.kakao.logistics.feature.orderdetail.map.FlexerLocationStatus.LocationSuccess
import com.kakao.t.library.core.model.Location
import delivery2.DispatchStatus
import app.orderdetail.MapMode
import timber.log.Timber
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class OrderDetailMapState(
    val isShowDimmedLayout: Boolean = false,
    val isKakaoMapReady: Boolean = false,
    val flexerLocation: Location? = null,
    val flexerLocationButtonClickEvent: Async<Unit> = Uninitialized,
    val cameraMoveStatus: Async<MapMode> = Uninitialized,
    val shownFlexerLocationUpdateToastEvent: Boolean = false,
    val isFirstFlexerLocationClicked: Boolean = false,
    val orderDetailQuickStatus: DispatchStatus = DispatchStatus.WAITING,
    val firstCameraMove: Boolean = false,
    val userPhoneNumberCache: String? = null,
    val isPartnerOrder: Boolean = false,
    val isFlexerLocationVisible: Boolean = false,
    val updateCameraFocusRequest: Async<Unit> = Uninitialized,
    val flexerLocationUpdate: Async<Unit> = Uninitialized,
    val toolbarHeight: Int = 0,
    val bottomBarHeight: Int = 0,
    val mapBannerHeight: Int = 0
) : MavericksState {
    // Derives the flexer marker status from map readiness and the last known location.
    val flexerLocationStatus: FlexerLocationStatus get() = when {
        // Branches run in order, so these first two settle every not-ready case; for example, a
        // ready map with a null location falls through to LocationNoLocation.
        !isKakaoMapReady && flexerLocation == null -> LocationInit
        !isKakaoMapReady && flexerLocation != null -> LocationOnlyLocationReady
        flexerLocation == null -> LocationNoLocation
        // Reached only when the map is ready and the location is non-null, so the smart cast hands
        // LocationSuccess a non-null Location.
        isKakaoMapReady -> LocationSuccess(flexerLocation)
        !isKakaoMapReady -> LocationOnlyLocationReady
        else -> LocationInit
    }.also {
        // Logs on every read, because the value is computed in a getter rather than stored.
        Timber.d("createFlexerLocationStatus ${it.javaClass.simpleName}, location : $flexerLocation mapReady: $isKakaoMapReady")
    }

    /**
     * True only for the three delay statuses; the default WAITING gives false.
     */
    val isFlexerDelayOrder: Boolean get() {
        val quickStatus = orderDetailQuickStatus
        return quickStatus == DispatchStatus.PICK_UP_DELAY || quickStatus == DispatchStatus.PICK_UP_STARTED_DELAY || quickStatus == DispatchStatus.DROP_STARTED_DELAY
    }
}
