package com.kakao.t.platform_v2

import app.favorite2.FavoritePlaceListContainer
import mavericks.Async
import app.mavericks.UiState
import app.mavericks.Uninitialized

/**
 * Loading the list and registering are tracked separately, each starting Uninitialized.
 */
data class FavoritePlaceManageState(
    val list: Async<FavoritePlaceListContainer> = Uninitialized,
    val register: Async<Unit> = Uninitialized
) : UiState
