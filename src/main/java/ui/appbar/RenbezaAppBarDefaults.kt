package ui.appbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Standard bar defaults used by RenbezaAppBar: 4dp start padding, 20dp end padding, 56dp height.
 */
object RenbezaAppBarDefaults {
    val contentPadding = PaddingValues(start = 4.dp, end = 20.dp)
    val appBarHeight = 56.dp
}
