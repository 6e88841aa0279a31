/*
 * Holds the grade screen state: the grade data being loaded and the upgrade dialog's async state.
 */
package com.kakao.t.presentation.home.info.loyalty

import app.loyalty.theme.GradeScreenVo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class LoyaltyGradeState(
    val gradeScreenVo: Async<GradeScreenVo> = Uninitialized,
    val upgradeDialogVisible: Async<UpgradeDialogState> = Uninitialized
) : MavericksState
