/*
 * Tracks a bottom sheet's position as a SwipeableState over SheetValue, animating between values
 * whose top offsets are kept in anchors. The anchors map must be filled before collapse,
 * expandHalf or hide run: their checks read it, and expand does not. The nested-scroll connection
 * lets a scrolling child move the sheet, pulling it up before the child scrolls and letting
 * leftover scroll or fling move it afterwards. The companion Saver keeps only the current value
 * across recreation.
 */
package app.ui.compose2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * 底部面板状态
 */
@OptIn(ExperimentalMaterialApi::class)
class BottomSheetState(
    initialValue: SheetValue,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    val confirmStateChange: (SheetValue) -> Boolean = { true },
) : SwipeableState<SheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange,
) {

    /** The sheet's anchors (top offset to value) as the scaffold last gave them to swipeable. */
    internal var anchors: Map<Float, SheetValue> = emptyMap()

    val isExpanded: Boolean
        get() = currentValue == SheetValue.Expanded

    val isCollapsed: Boolean
        get() = currentValue == SheetValue.Collapsed

    val isHalfExpanded: Boolean
        get() = currentValue == SheetValue.Half_expanded

    val isHide: Boolean
        get() = currentValue == SheetValue.Hide

    /**
     * 展开
     */
    suspend fun expand() {
        animateTo(SheetValue.Expanded)
    }

    /**
     * 折叠
     */
    suspend fun collapse() {
        // With no Collapsed anchor this falls back to hide, which itself throws if Hide has no
        // anchor either.
        if (anchors.values.contains(SheetValue.Collapsed)) {
            animateTo(SheetValue.Collapsed)
        } else {
            hide()
        }
    }

    /**
     * 半展开
     */
    suspend fun expandHalf() {
        // Throws IllegalStateException when no anchor maps to Half_expanded, instead of animating
        // to a missing target.
        check(anchors.values.contains(SheetValue.Half_expanded)) {
            "The initial value must have an associated anchor. " +
                    "Set sheetHalfHeight with a different value."
        }
        animateTo(SheetValue.Half_expanded)
    }

    /**
     * 隐藏
     */
    suspend fun hide() {
        check(anchors.values.contains(SheetValue.Hide)) {
            "The initial value must have an associated anchor. Hide is not enabled."
        }
        animateTo(SheetValue.Hide)
    }

    // Drags the sheet up before the content scrolls, and down after the content has scrolled.
    internal val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val delta = available.y
            // Negative y means an upward drag; performDrag returns how much of the delta the sheet
            // took, and only that amount is reported as consumed, so the child scrolls the rest.
            return if (delta < 0 && source == NestedScrollSource.Drag) Offset(0f, performDrag(delta)) else Offset.Zero
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // After the child has scrolled, any leftover drag moves the sheet in either direction,
            // for example a downward pull once a list is at its top.
            return if (source == NestedScrollSource.Drag) Offset(0f, performDrag(available.y)) else Offset.Zero
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            val toFling = available.y
            // With anchors {0f: Expanded, 600f: Collapsed} and offset 600, an upward fling moves
            // the sheet and consumes the whole velocity; at offset 0 it returns zero so the child
            // flings instead.
            return if (toFling < 0 && offset.value > (anchors.keys.minOrNull() ?: Float.NEGATIVE_INFINITY)) {
                performFling(toFling)
                available
            } else Velocity.Zero
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // Whatever velocity the child left settles the sheet, and all of it is reported
            // consumed.
            performFling(available.y)
            return available
        }
    }

    // Only currentValue is saved; a restored state starts with empty anchors until they are set
    // again.
    companion object {
        /**
         * 底部面板状态 Saver
         */
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (SheetValue) -> Boolean
        ) = Saver<BottomSheetState, SheetValue>(
            save = { it.currentValue },
            restore = {
                BottomSheetState(
                    initialValue = it,
                    animationSpec = animationSpec,
                    confirmStateChange = confirmStateChange
                )
            }
        )
    }
}
