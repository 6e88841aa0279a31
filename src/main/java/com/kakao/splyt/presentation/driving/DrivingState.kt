/*
 * Holds the driving screen's Mavericks state: the current scene, dialog, navigation action and
 * driver position, plus one Async per request or banner operation, each starting Uninitialized.
 */
package com.kakao.splyt.presentation.driving

import app.booking.model.Banner
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.model.Guide2
import app.model.Position

/**
 * Every property has a default, so DrivingState() is the initial state. isLoading is computed in
 * the body, so each copy recomputes it, and equality ignores it. It does not look at guide,
 * bannerList or executeBannerScheme, so those loads never raise it.
 */
data class DrivingState(
    val scene: EtaState = EtaState.NoneState,
    val dialog: DrivingState2 = DrivingState2.None,
    val action: DrivingNavigation = DrivingNavigation.None,
    val driverPosition: Position? = null,
    val initialize: Async<EtaState> = Uninitialized,
    val requestClaimList: Async<DrivingState2> = Uninitialized,
    val requestSendClaims: Async<Unit> = Uninitialized,
    val requestFareInfoDialog: Async<DrivingState2> = Uninitialized,
    val requestRefreshBookingData: Async<EtaState> = Uninitialized,
    val executeMainStatusInitialAction: Async<DrivingNavigation> = Uninitialized,
    val warningToast: String? = null,
    val guide: Async<Guide2> = Uninitialized,
    val bannerList: Async<List<Banner>> = Uninitialized,
    val executeBannerScheme: Async<Banner> = Uninitialized,
) : MavericksState {
    // True while any of the main requests is in flight
    val isLoading = initialize is Loading
            || requestClaimList is Loading
            || requestSendClaims is Loading
            || requestFareInfoDialog is Loading
            || requestRefreshBookingData is Loading
            || executeMainStatusInitialAction is Loading
}
