/*
 * Wraps Column with horizontal centring fixed, passing the modifier and the content through
 * unchanged and leaving the vertical arrangement at Column's default.
 */
package ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A column whose children are centred horizontally. */
@Composable
internal fun HorizontalCenterColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}
