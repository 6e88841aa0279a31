package com.kakao.splyt.presentation.call

import bottomsheet.CollapsibleSheetState

private class CollapseCoroutine(
    private val bottomSheetState: CollapsibleSheetState,
) {
    /**
     * Suspends for as long as collapse() does, so callers need a coroutine.
     */
    suspend fun run() {
        bottomSheetState.collapse()
    }

}
