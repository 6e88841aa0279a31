/*
 * Stateless two-argument reducer that stores the banner load result in state, whatever its async
 * status.
 */
package com.kakao.t.presentation.home

import app.nowhere3.NowHereSupportBanner
import com.airbnb.mvrx.Async

internal object SetNavigationState : (HomeState, Async<NowHereSupportBanner>) -> HomeState {
    override fun invoke(
        state: HomeState,
        promo: Async<NowHereSupportBanner>,
    ): HomeState = state.copy(nowHereThreadBannerAsync = promo)
}
