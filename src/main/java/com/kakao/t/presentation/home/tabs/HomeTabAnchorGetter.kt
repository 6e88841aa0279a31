/*
 * Reads the nullable homeTabAnchor string out of a CategoryState.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.CategoryState

internal class HomeTabAnchorGetter : (CategoryState) -> String? {
    override fun invoke(state: CategoryState) = state.homeTabAnchor
}
