/*
 * Lays out a possibly multi-line, ellipsized text and a row of trailing content in one custom
 * measure pass. A TextMeasurer lays the text out a second time to find where its last line ends.
 * The content goes right after that end when it fits, on a new line when the text is whole but the
 * gap is too small, and when the text is cut the whole text is narrowed by the content's width so
 * the ellipsis leaves room for it.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints

/**
 * Text that may wrap over several lines with [content] (badges, an arrow) right after the end of
 * its last line; when the content doesn't fit there it starts a line of its own, and when the text
 * is cut at [maxLines] the text is shortened so the content still follows it.
 */
@Composable
fun MultiLineTextWithContent(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    content: @Composable () -> Unit,
) {
    val measurer = rememberTextMeasurer()
    val textStyle = style.merge(TextStyle(color = color))
    Layout(
        modifier = modifier,
        content = {
            Text(text = text, style = textStyle, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            Row(verticalAlignment = Alignment.CenterVertically) { content() }
        },
    ) { measurables, constraints ->
        val trailing = measurables[1].measure(Constraints())
        // With unbounded width every line fits, so the content always follows the last line.
        val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else Int.MAX_VALUE
        // These positions must match what the Text draws, so its style, maxLines and overflow have
        // to stay the same as the Text's above.
        val full = measurer.measure(text, textStyle, TextOverflow.Ellipsis, maxLines = maxLines,
            constraints = Constraints(maxWidth = maxWidth))
        val lastRight = full.getLineRight(full.lineCount - 1).toInt()
        val fits = lastRight + trailing.width <= maxWidth
        val textWidth = when {
            // Example: maxWidth 300, content 40 wide, text cut at two lines with the last ending
            // at 290: 330 > 300 with overflow, so the text gets 260 and is measured again. A whole
            // text keeps the full width and the content moves below it.
            fits || !full.hasVisualOverflow -> maxWidth
            else -> (maxWidth - trailing.width).coerceAtLeast(0)
        }
        // The first layout is reused when the width did not change.
        val layout = if (textWidth == maxWidth) full else measurer.measure(text, textStyle, TextOverflow.Ellipsis,
            maxLines = maxLines, constraints = Constraints(maxWidth = textWidth))
        val textPlaceable = measurables[0].measure(Constraints(maxWidth = textWidth))
        val last = layout.lineCount - 1
        val newLine = !fits && !full.hasVisualOverflow
        val trailingX = if (newLine) 0 else layout.getLineRight(last).toInt()
        val lineTop = if (newLine) textPlaceable.height else layout.getLineTop(last).toInt()
        val lineHeight = if (newLine) trailing.height else layout.getLineBottom(last).toInt() - lineTop
        // Centres the content on the last line: a line from 40 to 60 and content 16 tall give 40 +
        // (20 - 16) / 2 = 42.
        val trailingY = lineTop + (lineHeight - trailing.height) / 2
        // A fixed width is taken as it is; otherwise the box hugs the wider of text and content
        // within the constraints.
        val width = if (constraints.hasBoundedWidth && constraints.minWidth == constraints.maxWidth) constraints.maxWidth
        else maxOf(textPlaceable.width, trailingX + trailing.width).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = maxOf(textPlaceable.height, trailingY + trailing.height).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            textPlaceable.place(0, 0)
            // Content taller than a first line gives a negative y, which is held at 0 here.
            trailing.place(trailingX, trailingY.coerceAtLeast(0))
        }
    }
}
