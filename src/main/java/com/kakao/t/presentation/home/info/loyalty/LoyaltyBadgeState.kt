package com.kakao.t.presentation.home.info.loyalty

import loyalty.LoyaltyBadgeVo
import loyalty.NormalBadge
import app.loyalty.theme.LoyaltyBadgeArgs
import mavericks.Async
import app.mavericks.Success
import app.mavericks.UiState
import app.mavericks.Uninitialized

data class LoyaltyBadgeState(
    val badgeId: String? = null,
    val loyaltyBadgeVoList: Async<List<LoyaltyBadgeVo>> = Uninitialized,
    val preferenceJob: Async<Unit> = Uninitialized,
    val newPremiumBadgeAcquisitionDialogVisible: Async<LoyaltyEvent> = Success(LoyaltyEvent.NoEvent),
    val showNormalBadgeDialog: NormalBadge? = null,
) : UiState {

    /**
     * Only badgeId comes from the args; every other field keeps its default.
     */
    constructor(args: LoyaltyBadgeArgs): this(
        badgeId = args.badgeId
    )
}
