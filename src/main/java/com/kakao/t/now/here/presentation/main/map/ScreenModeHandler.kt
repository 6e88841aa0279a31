/*
 * When the state's screen mode is a parent mode, sets its parent mode's bottom-sheet animation
 * flag off and passes that mode to the view model; other modes are ignored.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.ScreenMode

internal class ScreenModeHandler(
    private val fragment: NowHereMapFragment
) : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        (state.screenMode as? ScreenMode.ParentScreenMode)?.let { mode ->
            fragment.viewModel.updateScreenMode {
                mode.parentMode.apply { shouldAnimateBottomSheet = false }
            }
        }
    }
}
