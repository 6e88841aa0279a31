package app.ui.compose2

import C0.MotionDefaults
import androidx.compose.runtime.saveable.Saver
import androidx.compose.animation.core.AnimationSpec

/**
 * 底部面板状态
 */
class BottomSheetState(
    initialValue: SheetValue,
    animationSpec: AnimationSpec<Float> = MotionDefaults.AnimationSpec,
    confirmStateChange: (SheetValue) -> Boolean = { true },
) : AnchoredDraggableState<SheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmValueChange = confirmStateChange,
) {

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
        // Without a Collapsed anchor, collapsing falls back to hiding, which in turn throws if
        // Hide has no anchor either.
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
        // to a value with no position.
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

    internal val nestedScrollConnection =
        this.preUpPostDownNestedScrollConnection

    // The Saver stores only currentValue; animationSpec and confirmStateChange are not saved, so
    // the same ones must be passed again to restore a matching state.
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
