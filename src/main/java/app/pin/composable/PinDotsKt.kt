/*
 * Draws one indicator per PIN slot in a row: a filled circle for each entered position and a short
 * horizontal bar for each empty one. The row carries an accessibility description giving both the
 * slot count and the entered count.
 */
package app.pin.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Composable
fun PinDots(
    modifier: Modifier = Modifier,
    count: Int = 0,
    pin: List<String> = emptyList()
) {
    Row(
        modifier = modifier
            .semantics {
                contentDescription = "잠금번호 ${count}개 중 ${pin.size}개의 값 입력됨"
            },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Draws one dot per slot, so a count of zero or less draws nothing and entries beyond
        // count are never shown; with count 6 and two entries, dots 0 and 1 are filled and dots 2
        // to 5 are bars.
        for (i in 0..<count) {
            Dot(modifier = Modifier.size(14.dp), pin.getOrNull(i) != null)
        }
    }
}

@Composable
private fun Dot(
    modifier: Modifier = Modifier,
    filled: Boolean = false
) {
    val color = if (filled) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3

    Canvas(modifier = modifier) {
        if (filled) {
            drawCircle(color = color)
        } else {
            // The bar spans the full width and is 2dp tall, with its top 2px above the vertical
            // middle; on a 14dp dot at density 2 that is a 28px box with the bar running from 12px
            // to 16px.
            drawRoundRect(
                color = color,
                topLeft = Offset(0f, size.height.div(2f) - 2f),
                size = Size(size.width, 2.dp.toPx()),
                cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx())
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    unnamed.RenbezaTheme {}
}
