/*
 * Marks the current screen mode's sheet as half-expanded, if a screen mode is set.
 */
package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue

object ScreenModeHalfExpander : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        state.screenMode?.bottomSheetState = SheetValue.HalfExpanded
    }
}
