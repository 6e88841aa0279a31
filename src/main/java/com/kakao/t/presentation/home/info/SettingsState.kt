/*
 * Holds immutable Mavericks state: a list scroll offset of zero plus five asynchronously loaded
 * values, each starting Uninitialized until its load runs.
 */
package com.kakao.t.presentation.home.info

import app.badge.CurrentBadgeTheme
import app.biz2.ZenriRa
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Every property has a default, so the state can be built with no arguments; updates come from
 * copy, not by changing fields.
 */
data class SettingsState(
    val listViewVerticalScrollOffset: Int = 0,
    val currentTheme: Async<CurrentBadgeTheme> = Uninitialized,
    val isAvailableNewBadge: Async<Boolean> = Uninitialized,
    val zenriRaStatusAsync: Async<ZenriRa.ProfileStatus> = Uninitialized,
    val needZenriRaAgreementOrConnect: Async<Boolean> = Uninitialized,
    val isFamilyShareNeverOpened: Async<Boolean> = Uninitialized
) : MavericksState
