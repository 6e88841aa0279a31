package app.ui.switchwidget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import unnamed.RenbezaTheme

/**
 * Material Switch with Renbeza colors; a null onCheckedChange makes it non-interactive.
 */
@Composable
fun RenbezaSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = RenbezaSwitchDefaults.colors(),
) = Switch(checked, onCheckedChange, modifier, enabled, interactionSource, colors)

/**
 * Wrapped in RenbezaTheme because the default colors read RenbezaTheme.colors.
 */
@Composable
@Preview
private fun showSwitchPreview() {
    RenbezaTheme {
        RenbezaSwitchSingletons.lambda1()
    }
}
