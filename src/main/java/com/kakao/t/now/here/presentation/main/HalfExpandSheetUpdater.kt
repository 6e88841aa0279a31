/*
 * Turns a POI detail state into its parent mode, with the bottom sheet half expanded and animated.
 */
package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue

class HalfExpandSheetUpdater(private final val mode: ScreenMode.PoiDetailMode) : Function1<ScreenMode?, ScreenMode?> {
    public override fun invoke(state: ScreenMode?): ScreenMode? {
        // A detail without a parent region keeps the incoming state.
        var parentMode: ScreenMode = mode.parentMode ?: return state
        // Sets fields on the parent mode object itself, not on a copy.
        parentMode.bottomSheetState = SheetValue.HalfExpanded
        parentMode.shouldAnimateBottomSheet = true
        return parentMode
    }
}
