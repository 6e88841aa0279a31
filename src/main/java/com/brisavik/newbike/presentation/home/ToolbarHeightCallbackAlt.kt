/*
 * A layout callback that stores the reported element height, in pixels, into an int state.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ToolbarHeightCallbackAlt(
    private val heightState: MutableIntState,
) : (LayoutCoordinates) -> Unit {
    /**
     * Runs on every report, writing only size height through setIntStateValue, ignoring position
     * within the parent.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        setIntStateValue(
            heightState = heightState,
            value = layoutCoordinates.size.height,
        )
    }
}
