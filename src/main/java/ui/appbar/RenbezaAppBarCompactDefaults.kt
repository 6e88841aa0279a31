package ui.appbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Alternative bar defaults with symmetric 8dp horizontal padding and a 56dp height.
 */
object RenbezaAppBarCompactDefaults {
    val contentPadding = PaddingValues(start = 8.dp, end = 8.dp)
    val appBarHeight = 56.dp
}
