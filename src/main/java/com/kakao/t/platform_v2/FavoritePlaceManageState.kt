/*
 * Mavericks state for the favorite-place management screen, tracking the async place-list load and
 * registration result.
 */
package com.kakao.t.platform_v2

import app.favorite2.FavoritePlaceListContainer
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class FavoritePlaceManageState(
    val list: Async<FavoritePlaceListContainer> = Uninitialized,
    val register: Async<Unit> = Uninitialized
) : MavericksState
