/*
 * Holds the Mavericks screen state for loyalty themes: the theme list load, the previewed theme,
 * an update-required dialog trigger, the apply result and the profile image.
 */
package com.kakao.t.presentation.home.info.loyalty

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import loyalty.LoyaltyThemeVo

data class LoyaltyThemeState(
    val themeList: Async<List<LoyaltyThemeVo>> = Uninitialized,
    val currentPreviewTheme: LoyaltyThemeVo? = null,
    val showUpdateRequiredDialog: Unit? = null,
    val applyTheme: Async<Unit> = Uninitialized,
    val profileImage: Async<String?> = Uninitialized,
) : MavericksState
