/*
 * Shared default sizes for the bottom sheet, here its peek height.
 */
package app.ui.bottomsheet

import androidx.compose.ui.unit.dp

object BottomSheetDefaults {
    val sheetPeekHeight = 216.dp
}
