/*
 * Renders a full-width ghost button whose clicks pass through a throttle before reaching the
 * caller's handler, plus a themed preview.
 */
package app.ui.common2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import renbeza.button.RenbezaButtons
import renbeza.SmallBodyBText
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

@Composable
fun GoToHomeSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    RenbezaButtons.GhostH52(
        onClick = rememberThrottled { onClick() },
        modifier = modifier.fillMaxWidth(),
        content = { SmallBodyBText(text = "ÌôàÏúºÎ°ú") }
    )
}

@Preview
@Composable
private fun GoToHomeSectionPreview() {
    RenbezaTheme {
        // Uses the default no-op handler.
        GoToHomeSection()
    }
}
