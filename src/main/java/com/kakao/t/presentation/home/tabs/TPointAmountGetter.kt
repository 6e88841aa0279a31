/*
 * Reads tPointAmount from a HomeState as a Long.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState

internal class TPointAmountGetter : (HomeState) -> Long {
    override fun invoke(state: HomeState) = state.tPointAmount
}
