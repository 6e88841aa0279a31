/*
 * Copies the given sheet value onto the state's screen mode in destination and POI detail modes
 * only. Other modes are left unchanged.
 */
package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue

class ScreenModeSheetUpdater(private val sheetValue: SheetValue) :
    (NowHereMainState) -> Unit {

    override fun invoke(state: NowHereMainState) {
        when (state.screenMode) {
            is ScreenMode.DestinationMode,
            is ScreenMode.PoiDetailMode -> {
                state.screenMode.bottomSheetState = sheetValue
            }
            else -> {
            }
        }
    }
}
