/*
 * Wraps any content in a rounded, elevated Card with a fixed 48dp height. Click handling is added
 * only when onClick is given. The private preview renders the two-card sample layout inside
 * RenbezaTheme.
 */
package card.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Composable
fun RenbezaFloatingCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val adjustedModifier = modifier
        .height(48.dp)
        .let {
            // Clickable is applied before the padding, so taps on the 4dp margin around the card
            // also count.
            if (onClick != null) it.clickable { onClick() } else it
        }
    // Padding inside the 48dp height leaves a visible card 40dp tall.
    Card(
        modifier = adjustedModifier.padding(4.dp),
        shape = RoundedCornerShape(20.dp),
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 3.dp
    ) { content() }
}

@Preview
@Composable
private fun Preview() = RenbezaTheme(
    content = CardPreviewLambdas.cardLayoutPreview,
)
