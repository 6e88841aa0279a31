package com.kakao.t.presentation.home.biz

import app.biz2.ZenriRa
import app.displaycategory.DisplayCategory
import app.home.promotion.PromotionEventBanner
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import gateway.dialog.ResultState
import user.model.User

/**
 * State of the business home tab: the member, the business profile, the business categories,
 * the event banners of the business home and the outcome of the last category tap.
 */
data class BizHomeState(
    val user: Async<User?> = Uninitialized,
    val zenriRa: Async<ZenriRa> = Uninitialized,
    val categories: List<DisplayCategory> = emptyList(),
    val eventBanner: Async<List<PromotionEventBanner>> = Uninitialized,
    val registrationOpenCount: Async<Int> = Uninitialized,
    val isBizOneConnected: Async<Boolean> = Uninitialized,
    val openBizCategoryResult: Async<BizHomeViewModel.OpenBizCategoryResult> = Uninitialized,
    val dialog: ResultState = ResultState.None,
) : MavericksState {

    /** The categories the business home shows, in the order the catalog gives them. */
    val businessCategories: List<DisplayCategory>
        get() = categories

    /** Whether the loaded profile is connected; false while it loads or when it failed. */
    val zenriRaConnected: Boolean
        get() = zenriRa()?.status == ZenriRa.ProfileStatus.CONNECTED
}
