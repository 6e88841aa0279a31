/*
 * Maps a state to a ParentScreenMode built from a map label and a fixed screen mode, for use
 * wherever a state-to-value function is expected.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.vectormap.label.Label

internal class DestinationPoiMapper(private val label: Label, private val screenMode: ScreenMode) :
    (NowHereMainState) -> ScreenMode.ParentScreenMode? {
    /**
     * Returns null when destinationPoi is unset; otherwise the cast requires screenMode to be a
     * DestinationMode, or a ClassCastException is thrown.
     */
    override fun invoke(state: NowHereMainState): ScreenMode.ParentScreenMode? =
        state.destinationPoi?.let { poi ->
            ScreenMode.ParentScreenMode(
                label.labelId,
                poi.name,
                label.position,
                screenMode,
                screenMode as ScreenMode.DestinationMode
            )
        }
}
