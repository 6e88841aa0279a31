/*
 * Pairs the stored text with an integer taken from the y component of whatever
 * NewWheelCallFragment.getDpValue returns for the Offset state.
 */
package com.kakao.wheel.presentation.fragment

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State

internal class RecordSelectionPairAction(
    private val text: String,
    private val toolbarHeightDp: State<Offset>
) : Lambda<Pair<Int, String>>(0), () -> Pair<Int, String> {

    override fun invoke(): Pair<Int, String> {
        // The state is read on every invoke, and toInt truncates, so a y of 56.7 gives 56.
        return NewWheelCallFragment.getDpValue(toolbarHeightDp).y.toInt() to text
    }
}
