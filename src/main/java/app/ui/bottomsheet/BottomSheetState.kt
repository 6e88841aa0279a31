/*
 * Extends Compose's swipeable state for a sheet with collapsed, half and expanded values, adding
 * suspend helpers that animate to each value and checks of the current value. An internally set
 * offset-to-value anchor map backs the bound queries, and view, header and sheet sizes are kept as
 * observable state.
 */
package app.ui.bottomsheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetState(
    initialValue: SheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (SheetValue) -> Boolean = { true },
) : SwipeableState<SheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange,
) {

    // Maps pixel offsets to sheet values; it is empty until internal code assigns it, and both
    // bounds fall back to 0 while empty.
    internal var forkAnchors: Map<Float, SheetValue> = emptyMap()
    var currentAnchor: Float by mutableStateOf(0f)
        internal set
    val minAnchorBound: Float
        get() = forkAnchors.keys.minOrNull() ?: 0f
    // Second-smallest anchor offset: keys 0, 300, 800 give 300; a single key 500 gives 500; no
    // keys give 0.
    val secondMinAnchorBound: Float
        get() = forkAnchors.keys.sorted().getOrNull(1) ?: forkAnchors.keys.maxOrNull() ?: 0f

    var bottomSheetSizeInitialized by mutableStateOf(false)
        internal set
    var bottomSheetViewHeight: Float by mutableStateOf(0f)
        internal set


    val headerHeight: MutableState<Int> = mutableStateOf(0)
    // Seeded once from the swipe offset at construction, so later offset changes do not update it.
    val sheetHeight: MutableState<Int> = mutableStateOf(offset.value.toInt())

    suspend fun collapse() {
        animateTo(SheetValue.Collapsed)
    }

    suspend fun expand() {
        animateTo(SheetValue.Expanded)
    }

    suspend fun half() {
        animateTo(SheetValue.HalfExpanded)
    }

    fun isCollapsed(): Boolean {
        return currentValue == SheetValue.Collapsed
    }

    fun isExpanded(): Boolean {
        return currentValue == SheetValue.Expanded
    }

    fun isHalf(): Boolean {
        return currentValue == SheetValue.HalfExpanded
    }

    // True when no anchor maps to the current value, including when the anchor map is empty.
    internal fun isNotFoundCurrentAnchor(): Boolean {
        return !forkAnchors.any { it.value == currentValue }
    }

    // Saving keeps only the current value, so a restored state starts with empty anchors and
    // zeroed sizes.
    companion object {
        /**
         * The default [Saver] implementation for [BottomSheetState].
         */
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (SheetValue) -> Boolean
        ): Saver<BottomSheetState, *> = Saver(
            save = { it.currentValue },
            restore = {
                BottomSheetState(
                    it,
                    animationSpec,
                    confirmStateChange
                )
            }
        )
    }
}
