/*
 * Suspending callback that moves the half sheet scaffold toward the poiBottomSheetState held in
 * the main Compose state. It reads the state at call time and calls half, expand or collapse only
 * when the scaffold's currentValue differs, so a sheet that already matches is left alone.
 */
package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue
import nowhere.ui.HalfSheetState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.State

class BottomSheetStateSyncLambda(
    private val halfSheetState: HalfSheetState,
    private val mainState: State<NowHereMainState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (mainState.value.poiBottomSheetState != halfSheetState.bottomSheetScaffoldState.currentValue) {
            // Any other SheetValue leaves the sheet where it is.
            when (mainState.value.poiBottomSheetState) {
                SheetValue.HalfExpanded -> halfSheetState.bottomSheetScaffoldState.half()
                SheetValue.Expanded -> halfSheetState.bottomSheetScaffoldState.expand()
                SheetValue.Collapsed -> halfSheetState.bottomSheetScaffoldState.collapse()
                else -> Unit
            }
        }
    }
}
