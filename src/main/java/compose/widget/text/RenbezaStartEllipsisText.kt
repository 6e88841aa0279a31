package compose.widget.text

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text that gives way from its start when space runs short: it is placed by [alignment] in its box,
 * so with an end alignment the end of the text stays in view and the rest ellipsizes.
 */
@Composable
fun RenbezaStartEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = TextStyle.Default,
    alignment: Alignment = Alignment.CenterEnd,
    maxLines: Int = 1,
) {
    Box(modifier = modifier, contentAlignment = alignment) {
        RenbezaText(text = text, color = color, style = style, overflow = TextOverflow.Ellipsis, maxLines = maxLines)
    }
}
