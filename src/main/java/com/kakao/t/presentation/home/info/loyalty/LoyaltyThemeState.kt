package com.kakao.t.presentation.home.info.loyalty

import M5.b_2
import M5.d0_2
import M5.u_2
import loyalty.LoyaltyThemeVo

/**
 * Every field has a default, so the no-argument constructor yields the initial state.
 */
data class LoyaltyThemeState(
    val themeList: b_2<List<LoyaltyThemeVo>> = d0_2,
    val currentPreviewTheme: LoyaltyThemeVo? = null,
    val showUpdateRequiredDialog: Unit? = null,
    val applyTheme: b_2<Unit> = d0_2,
    val profileImage: b_2<String?> = d0_2,
) : u_2
