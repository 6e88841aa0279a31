/*
 * Mavericks state: visible addresses paired with an Int that defaults to 1, plus a possibly null
 * selected code for each Int key.
 */
package com.kakao.t.now.here.presentation.search.feed.region.setting

import com.airbnb.mvrx.MavericksState
import app.nowhere.model.NowHereHCode

data class NowHereSearchVelmeNiaState(
    val visibleAddress: Pair<Int, List<NowHereHCode>> = 1 to listOf(),
    val selectedAddress: Map<Int, NowHereHCode?> = mapOf(),
) : MavericksState
