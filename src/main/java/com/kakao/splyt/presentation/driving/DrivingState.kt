package com.kakao.splyt.presentation.driving

import booking.Banner
import uistate.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import model.Guide
import app.model.Position

/**
 * Every request field starts Uninitialized. Only the six listed requests feed isLoading; guide,
 * bannerList and executeBannerScheme are left out, so their Loading state never sets isLoading. A
 * request added here must also be added to isLoading to count.
 */
data class DrivingState(
    val scene: DrivingScene = DrivingScene.NoneState,
    val dialog: DrivingDialog = DrivingDialog.None,
    val action: DrivingAction = DrivingAction.NoAction,
    val driverPosition: Position? = null,
    val initialize: Async<DrivingScene> = Uninitialized,
    val requestClaimList: Async<DrivingDialog> = Uninitialized,
    val requestSendClaims: Async<Unit> = Uninitialized,
    val requestFareInfoDialog: Async<DrivingDialog> = Uninitialized,
    val requestRefreshBookingData: Async<DrivingScene> = Uninitialized,
    val executeMainStatusInitialAction: Async<DrivingAction> = Uninitialized,
    val warningToast: String? = null,
    val guide: Async<Guide> = Uninitialized,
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
