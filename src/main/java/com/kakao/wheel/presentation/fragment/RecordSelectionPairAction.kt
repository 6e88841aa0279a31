package com.kakao.wheel.presentation.fragment

import geometry.PositionOffset
import kotlin.jvm.internal.Lambda
import state.ValueState

internal class RecordSelectionPairAction(
    private val text: String,
    private val toolbarHeightDp: ValueState<PositionOffset>
) : Lambda<Pair<Int, String>>(0), () -> Pair<Int, String> {

    /**
     * Reads the state on each call; a fractional y truncates, 56.7 to 56.
     */
    override fun invoke(): Pair<Int, String> {
        return NewWheelCallFragment.getDpValue(toolbarHeightDp).y.toInt() to text
    }
}
