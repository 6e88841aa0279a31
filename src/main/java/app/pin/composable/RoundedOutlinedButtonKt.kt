/*
 * Draws a pill-shaped outlined button with one line of caption text, taking its colors and
 * typography from RenbezaTheme; a preview shows it inside that theme.
 */
package app.pin.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

/**
 * The caller's modifier is applied only to the outer button, and onClick is passed through
 * unchanged.
 */
@Composable
fun RoundedOutlinedButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(40.dp),
        colors = RenbezaButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(width = 1.dp, color = RenbezaTheme.colors.neutral5)
    ) {
        // Because the text color is set here, it is not taken from the content color of the button
        // colors.
        Text(text = title, color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.caption1)
    }
}

@Preview
@Composable
private fun Preview() {
    // The button reads RenbezaTheme colors and typography, so the preview draws it inside
    // RenbezaTheme.
    RenbezaTheme {
        RoundedOutlinedButton(title = "f", onClick = {})
    }
}
