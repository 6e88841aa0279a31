/*
 * Holds the shared default peek height for the custom bottom sheet.
 */
package app.ui.bottomsheet

import androidx.compose.ui.unit.dp

object BottomSheetDefaults2 {
    val sheetPeekHeight = 325.dp
}
