package compose.widget.text

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Text that, when it does not fit in [maxLines], drops characters from its middle and puts an
 * ellipsis there, keeping the start and the end readable.
 */
@Composable
fun RenbezaMiddleEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    alignment: Alignment = Alignment.TopStart,
    maxLines: Int = 1,
) = RenbezaEllipsisText(
    text = AnnotatedString(text),
    modifier = modifier,
    color = color,
    contentAlignment = alignment,
    maxLines = maxLines,
    style = style,
    getEllipsisText = { annotated, count -> annotated.getMiddleEllipsisText(count) },
)
