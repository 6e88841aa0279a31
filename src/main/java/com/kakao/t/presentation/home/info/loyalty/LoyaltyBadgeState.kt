/*
 * Holds the badge screen state: the chosen badge id, the loaded badge list, a preference job, and
 * the dialog events for premium and normal badges.
 */
package com.kakao.t.presentation.home.info.loyalty

import loyalty.LoyaltyBadgeVo
import loyalty.LoyaltyBadgeNormalVo
import app.loyalty.theme.LoyaltyBadgeArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class LoyaltyBadgeState(
    val badgeId: String? = null,
    val loyaltyBadgeVoList: Async<List<LoyaltyBadgeVo>> = Uninitialized,
    val preferenceJob: Async<Unit> = Uninitialized,
    val newPremiumBadgeAcquisitionDialogVisible: Async<LoyaltyEvent> = Success(LoyaltyEvent.NoEvent),
    val showNormalBadgeDialog: LoyaltyBadgeNormalVo? = null,
) : MavericksState {

    /**
     * Mavericks uses this constructor to seed the initial state from the fragment's arguments.
     */
    constructor(args: LoyaltyBadgeArgs): this(
        badgeId = args.badgeId
    )
}
