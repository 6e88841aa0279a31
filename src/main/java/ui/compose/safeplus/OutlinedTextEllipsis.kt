/*
 * Returns RowScope content that shows the text on one line, cut with an ellipsis when too long.
 */
package ui.compose.safeplus

import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal fun OutlinedTextEllipsis(text: String): @Composable RowScope.() -> Unit = {
    Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
