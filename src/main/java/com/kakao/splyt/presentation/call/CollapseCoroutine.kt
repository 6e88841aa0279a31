/*
 * Wraps a bottom sheet state so that calling the suspending run() collapses that sheet.
 */
package com.kakao.splyt.presentation.call

import app.ui.bottomsheet.BottomSheetState

private class CollapseCoroutine(
    private val bottomSheetState: BottomSheetState,
) {
    suspend fun run() {
        bottomSheetState.collapse()
    }

}
