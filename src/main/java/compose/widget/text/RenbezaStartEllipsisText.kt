package compose.widget.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Text that gives way from its start when space runs short: characters are taken from its start
 * and an ellipsis put there, so the end of the text stays in view; it is placed by [alignment].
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
    RenbezaEllipsisText(
        text = AnnotatedString(text),
        modifier = modifier,
        color = color,
        contentAlignment = alignment,
        maxLines = maxLines,
        style = style,
        getEllipsisText = { annotated, count ->
            if (count >= annotated.length) AnnotatedString("…")
            else AnnotatedString("…") + annotated.subSequence(count, annotated.length)
        },
    )
}
