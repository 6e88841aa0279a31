/*
 * Extends Compose's swipeable state with the two sheet values and adds observable sizing state for
 * the sheet's header, overall height, view height and current anchor. The anchor map forkAnchors
 * is keyed by offset. It backs the lowest and second-lowest bound queries and the missing-anchor
 * check. Only the current value survives saving and restoring.
 */
package app.ui.bottomsheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetState2(
    initialValue: SheetValue2,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (SheetValue2) -> Boolean = { true }
) : SwipeableState<SheetValue2>(initialValue, animationSpec, confirmStateChange) {
    val headerHeight: MutableState<Int> = mutableIntStateOf(0)
    // Seeded once from the swipeable offset at construction; it does not follow later offset
    // changes.
    val sheetHeight: MutableState<Int> = mutableIntStateOf(offset.value.toInt())
    var fixedHeight: Int = -1
    // Maps anchor offsets to sheet values; it stays empty until assigned internally, and then both
    // bounds below read 0f.
    internal var forkAnchors: Map<Float, SheetValue2> = emptyMap()
    var currentAnchor: Float
        get() = currentAnchorState.floatValue
        internal set(value) {
            currentAnchorState.floatValue = value
        }
    private val currentAnchorState = mutableFloatStateOf(0f)
    var bottomSheetSizeInitialized: Boolean
        get() = bottomSheetSizeInitializedState.value
        internal set(value) {
            bottomSheetSizeInitializedState.value = value
        }
    private val bottomSheetSizeInitializedState = mutableStateOf(false)
    var bottomSheetViewHeight: Float
        get() = bottomSheetViewHeightState.floatValue
        internal set(value) {
            bottomSheetViewHeightState.floatValue = value
        }
    private val bottomSheetViewHeightState = mutableFloatStateOf(0f)

    suspend fun collapse() {
        animateTo(SheetValue2.Collapsed)
    }

    suspend fun expand() {
        animateTo(SheetValue2.Expanded)
    }

    val minAnchorBound
        get() = forkAnchors.keys.minOrNull() ?: 0f

    // Second-smallest anchor offset, falling back to the only anchor when there is one; keys {0,
    // 300, 800} give 300, and {500} gives 500.
    val secondMinAnchorBound
        get() =
            forkAnchors.keys.sorted().getOrNull(1) ?: forkAnchors.keys.maxOrNull() ?: 0f

    val isCollapsed: Boolean get() = currentValue == SheetValue2.Collapsed

    val isExpanded: Boolean get() = currentValue == SheetValue2.Expanded

    // True when no anchor maps to currentValue, which includes an empty anchor map.
    internal fun isNotFoundCurrentAnchor(): Boolean =
        forkAnchors.values.none { it == currentValue }


    companion object {
        /**
         * Saves only currentValue, so header height, anchors and sizes return to their defaults
         * after restoration.
         */
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (SheetValue2) -> Boolean
        ): Saver<BottomSheetState2, *> = Saver(
            save = { it.currentValue },
            restore = {
                BottomSheetState2(it, animationSpec, confirmStateChange)
            }
        )
    }
}
