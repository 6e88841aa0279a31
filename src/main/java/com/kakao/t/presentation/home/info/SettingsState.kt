package com.kakao.t.presentation.home.info

import e8.Async
import e8.MavericksState
import e8.Uninitialized
import pz.Theme
import vv.ZenriRa

/**
 * Every Async field starts Uninitialized, so each must be handled as not yet loaded; the scroll
 * offset starts at 0.
 */
data class SettingsState(
    val listViewVerticalScrollOffset: Int = 0,
    val currentTheme: Async<Theme> = Uninitialized,
    val isAvailableNewBadge: Async<Boolean> = Uninitialized,
    val zenriRaStatusAsync: Async<ZenriRa.ZenriRaStatus> = Uninitialized,
    val needZenriRaAgreementOrConnect: Async<Boolean> = Uninitialized,
    val isFamilyShareNeverOpened: Async<Boolean> = Uninitialized
) : MavericksState
