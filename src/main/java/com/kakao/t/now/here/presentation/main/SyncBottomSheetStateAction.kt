package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue
import androidx.compose.runtime.State
import nowhere.ui.HalfSheetState

// If bottom sheet state in ui is differ with bottom sheet state in viewmodel
// sync bottom sheet state to viewmodel's state
class SyncBottomSheetStateAction(
    private val halfSheetState: HalfSheetState,
    private val state: State<NowHereMainState>
) {
    suspend operator fun invoke() {
        if (state.value.communityBottomSheetState != halfSheetState.bottomSheetScaffoldState.currentValue) {
            // Only HalfExpanded, Expanded and Collapsed are pushed to the UI sheet; any other
            // viewmodel value leaves the sheet as it is, even when the two differ.
            when (state.value.communityBottomSheetState) {
                SheetValue.HalfExpanded -> halfSheetState.bottomSheetScaffoldState.half()
                SheetValue.Expanded -> halfSheetState.bottomSheetScaffoldState.expand()
                SheetValue.Collapsed -> halfSheetState.bottomSheetScaffoldState.collapse()
                else -> Unit
            }
        }
    }
}
