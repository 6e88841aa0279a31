package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Non-lazy grid: lays items out row by row in columnCount equal columns and passes each item's
 * flat index to content. A short last row keeps empty cells so the columns stay aligned.
 */
@Composable
fun <T> VerticalGridIndexed(
    items: List<T>,
    columnCount: Int,
    modifier: Modifier = Modifier,
    rowSpacing: Dp = 0.dp,
    columnSpacing: Dp = 0.dp,
    content: @Composable (index: Int, item: T) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(rowSpacing)) {
        items.chunked(columnCount).forEachIndexed { row, rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(columnSpacing)) {
                for (column in 0 until columnCount) {
                    val item = rowItems.getOrNull(column)
                    if (item == null) {
                        Spacer(Modifier.weight(1f))
                    } else {
                        Box(Modifier.weight(1f)) { content(row * columnCount + column, item) }
                    }
                }
            }
        }
    }
}
