/*
 * Holds Compose state for a search bottom sheet. Some values are derived from the sheet's anchors
 * and position, and others are heights that the layout reports back through updatePeekHeight and
 * updateSyroMexInputViewSize. These are stored in snapshot state, so composables that read them
 * recompose when the sizes change.
 */
package syromex

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.bottomsheet.SheetValue

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
class SearchSheetState(
    val bottomSheetScaffoldState: app.ui.bottomsheet.BottomSheetState,
    val searchHistoryLazyListState: androidx.compose.foundation.lazy.LazyListState,
) {

    /**
     * The dim color appears only when the sheet has settled at Expanded, meaning both the target
     * and the current value are Expanded, so it does not show while the sheet animates.
     */
    val backgroundColor: State<Color> = derivedStateOf {
        if (
            bottomSheetScaffoldState.targetValue == SheetValue.Expanded &&
            bottomSheetScaffoldState.currentValue == SheetValue.Expanded
        ) {
            expandedBackgroundColor
        } else Color.Transparent
    }

    val isScrollToTop: State<Boolean> = derivedStateOf { bottomSheetScaffoldState.currentValue != SheetValue.Expanded }

    // Goes from 0 to 1 while the sheet moves from its lowest anchor to the second lowest one.
    val addressBannerViewAlpha: State<Float> = derivedStateOf {
        val bottomSheetOffsetValue = bottomSheetScaffoldState.offset.value
        // With minAnchorBound 100 and secondMinAnchorBound 300, offset 100 gives 0, offset 200
        // gives 0.5, and offsets of 300 or more give 1.
        if (bottomSheetOffsetValue < bottomSheetScaffoldState.secondMinAnchorBound) {
            (bottomSheetOffsetValue - bottomSheetScaffoldState.minAnchorBound) /
                (bottomSheetScaffoldState.secondMinAnchorBound - bottomSheetScaffoldState.minAnchorBound)
        } else 1f
    }

    private val _peekHeightDp: MutableState<Dp> = mutableStateOf(284.dp)
    val peekHeight: Dp
        get() = _peekHeightDp.value

    private val _peekHeightPx = mutableIntStateOf(0)
    val peekHeightPx: Int
        get() = _peekHeightPx.intValue

    private val _syroMexInputHeightPx = mutableIntStateOf(0)
    private val _syroMexInputHeight: Int
        get() = _syroMexInputHeightPx.intValue

    /**
     * Maps the input view's pixel height to the half-sheet height. This is a plain var, not
     * snapshot state, so assigning a new function does not recompute sheetHalfHeight until the
     * input height changes.
     */
    var updateSheetHalfHeight: (Int) -> Dp = { 0.dp }

    val sheetHalfHeight: State<Dp> = derivedStateOf {
        updateSheetHalfHeight(_syroMexInputHeight)
    }

    private val expandedBackgroundColor = Color(0x85262D39)

    private fun setPeekHeightDp(value: Float) {
        _peekHeightDp.value = value.dp
    }

    private fun setPeekHeightPx(heightPx: Int) {
        _peekHeightPx.intValue = heightPx
    }

    private fun setSyroMexInputHeight(height: Int) {
        _syroMexInputHeightPx.intValue = height
    }

    /**
     * Stores both the dp and the px forms, for example 840 px at density 3 gives 280.dp. Until the
     * first call, peekHeight is 284.dp while peekHeightPx is 0.
     */
    fun updatePeekHeight(heightPx: Int, density: Density) {
        setPeekHeightDp(density.run { heightPx.toDp().value })
        setPeekHeightPx(heightPx)
    }

    fun updateSyroMexInputViewSize(height: Int) {
        setSyroMexInputHeight(height)
    }
}
