/*
 * Shows a fixed-size card with a message filling the space above a full-width button, and passes
 * button taps to the caller's onClick. A private function renders it inside the theme with a no-op
 * handler.
 */
package paymentmethod2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun DirectPayShortcutItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Zero elevation leaves the neutral6 border to outline the card. Merging descendants makes
    // accessibility services treat the text and button as a single node; the empty block adds no
    // further properties.
    Card(
        elevation = 0.dp,
        shape = RenbezaTheme.shapes.shape12,
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        modifier = modifier
            .semantics(mergeDescendants = true) {},
    ) {
        // With the size fixed at 232 by 128 dp and 16 dp of padding inside the background, the
        // content area is 200 by 96 dp.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .size(width = 232.dp, height = 128.dp)
                .background(RenbezaTheme.colors.primary2)
                .padding(16.dp),
        ) {
            // Weight 1f gives this box whatever height the button leaves. Because the button is at
            // least 36 dp tall, the box gets at most 96 - 36 = 60 dp.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f, fill = true),
            ) {
                // The child's own Center alignment overrides the box's TopStart, so the message
                // sits in the middle of the leftover space.
                RenbezaText(
                    text = stringResource(StringIds.payment_setup_dialog_direct_payment_message),
                    style = RenbezaTheme.typography.body2,
                    textAlign = TextAlign.Center,
                    fontSize = fixedFontSize(14.dp),
                    color = RenbezaTheme.colors.neutral2,
                    modifier = Modifier
                        .align(alignment = Alignment.Center),
                )
            }
            RenbezaButtons.Neutral6H48(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 36.dp),
                onClick = onClick,
                content = {},
            )
        }
    }
}

@Composable
private fun DirectPayShortcutItemPreview() {
    // The item reads shapes, colors and typography from RenbezaTheme, so it must be composed
    // inside it.
    RenbezaTheme {
        DirectPayShortcutItem(
            onClick = {},
        )
    }
}
