/*
 * Mavericks state holding the asynchronous promotion URL result, which stays Uninitialized until
 * something updates it.
 */
package com.kakao.t.presentation.promotion

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.banner.PromotionUrl

data class PromotionState(
    val promotionUrl: Async<PromotionUrl> = Uninitialized
) : MavericksState
