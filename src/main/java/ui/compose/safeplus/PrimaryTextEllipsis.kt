package ui.compose.safeplus

import C0.Text
import L1.t
import androidx.compose.runtime.Composable
import o0.K_2

/**
 * Keeps the text to one line, ending long text with an ellipsis.
 */
internal fun PrimaryTextEllipsis(text: String): @Composable K_2.() -> Unit = {
    Text(text, overflow = t.Ellipsis, maxLines = 1)
}
