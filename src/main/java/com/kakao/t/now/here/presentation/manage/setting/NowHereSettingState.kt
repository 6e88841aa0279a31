/*
 * Holds the Mavericks state for settings: the current user, async results of unblocking and
 * region-level updates, and region-level values. Derived values are recomputed on every state
 * copy.
 */
package com.kakao.t.now.here.presentation.manage.setting

import app.nowhere.model.User
import app.nowhere.model.UserMe
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class NowHereSettingState(
    val user: UserMe? = null,
    val removeBlockUserResult: Async<User> = Uninitialized,
    val updateRegionLevelResult: Async<Unit> = Uninitialized,
    val lastUpdatedRegionLevel: Int = 1,
    val userChangingRegionLevel: Float = 1f,
) : MavericksState {
    /**
     * Empty when there is no user, so the UI never sees null.
     */
    val blockedUsers = user?.blockedUsers ?: listOf()
    val isLoading = updateRegionLevelResult is Loading
}
