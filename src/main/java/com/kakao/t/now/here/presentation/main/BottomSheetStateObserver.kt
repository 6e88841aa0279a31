/*
 * Reacts to a bottom-sheet state change. It records the state in the view model, copies it onto
 * the current screen mode, updates the activity's stored sheet height and then notifies the
 * activity.
 */
package com.kakao.t.now.here.presentation.main

import app.keyboard.dpToPx
import com.airbnb.mvrx.withState
import app.ui.bottomsheet.SheetValue
import nowhere.ui.HalfSheetState

internal class BottomSheetStateObserver(
    private val activity: NowHereMainActivity,
    private val peekDp: Float,
    private val halfSheetState: HalfSheetState
) : (SheetValue) -> Unit {

    override fun invoke(newState: SheetValue) {
        activity.viewModel.setCommunityBottomSheetState(newState)
        withState(activity.viewModel, ScreenModeSheetUpdater(newState))
        // The half-expanded state uses the fixed peek height, while any other state reads the live
        // height from the scaffold state.
        activity.bottomSheetHeightPx = if (newState == SheetValue.HalfExpanded) {
            activity.dpToPx(peekDp)
        } else {
            val heightPx = halfSheetState.bottomSheetScaffoldState.sheetHeight.value
            heightPx
        }
        activity.onBottomSheetStateChanged()
    }
}
