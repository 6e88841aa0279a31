/*
 * Wraps PositiveButton in a full-width box with the primary2 background and 20dp horizontal, 12dp
 * vertical padding, passing text, enabled and onClick straight through.
 */
package app.design.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.PositiveButton
import app.design.typography.primary2

/** The screen's main action, a full-width button floating at the bottom over the content. */
@Composable
fun BottomFloatingButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so its placement combines with the full width, background
    // and padding added here; the padding sits inside the background.
    Box(modifier = modifier.fillMaxWidth().background(primary2).padding(horizontal = 20.dp, vertical = 12.dp)) {
        PositiveButton(modifier = Modifier.fillMaxWidth(), onClick = onClick, text = text, enabled = enabled)
    }
}
