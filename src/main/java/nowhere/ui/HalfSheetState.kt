/*
 * Holds sizing state for a bottom sheet: a peek height in Dp starting at 105.dp, an integer copy
 * of it, and a half height derived from a callback that callers install.
 */
package nowhere.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.bottomsheet.BottomSheetState

class HalfSheetState(
    val bottomSheetScaffoldState: BottomSheetState
) {

    private val peekHeightState: MutableState<Dp> = mutableStateOf(105.dp)
    val peekHeight: Dp
        get() = peekHeightState.value


    /**
     * Built from the Dp number itself, so 105.dp gives 105; no screen-density conversion is
     * applied.
     */
    private val peekHeightPxState: MutableIntState = mutableIntStateOf(
        peekHeight.value.toInt()
    )
    val peekHeightPx: Int
        get() = peekHeightPxState.intValue

    val sheetHalfHeight: State<Dp> =
        derivedStateOf { updateHalfSheetHeight(0) }

    /**
     * Returns 0.dp until setBottomSheetHalfHeight installs a callback; the private setter makes
     * that method the only way to replace it.
     */
    var updateHalfSheetHeight: (Int) -> Dp = { 0.dp }
        private set

    fun setBottomSheetHalfHeight(updateSheetHalfHeight: (Int) -> Dp) {
        updateHalfSheetHeight = updateSheetHalfHeight
    }
}
