package renbeza

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Text in the theme's small bold body style (body2B).
 */
@Composable
fun SmallBodyBText(
    text: String,
    modifier: Modifier = Modifier,
) {
    RenbezaText(
        text = text,
        modifier = modifier,
        style = RenbezaTheme.typography.body2B,
    )
}
