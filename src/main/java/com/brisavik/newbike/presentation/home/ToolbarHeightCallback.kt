/*
 * A layout callback that stores the reported element height, in pixels, into an int state.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ToolbarHeightCallback(
    private val heightState: MutableIntState,
) : (LayoutCoordinates) -> Unit {
    /**
     * Runs on every report, writing the size's height through setIntStateValue, not the element's
     * position.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        setIntStateValue(
            heightState = heightState,
            value = layoutCoordinates.size.height,
        )
    }
}
