package app.ui.compose2

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.design.typography.body2Regular
import app.design.typography.neutral2

/**
 * One line of a notice list: a dot, then the text; a long text wraps under itself, not under
 * the dot.
 */
@Composable
fun DotText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = neutral2,
    style: TextStyle = body2Regular,
) {
    Row(modifier = modifier) {
        Text(text = "· ", color = color, style = style)
        Text(text = text, color = color, style = style)
    }
}
