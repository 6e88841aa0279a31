package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Non-lazy grid of [columns] equal columns, row by row (see [VerticalGridIndexed]). */
@Composable
fun <T> VerticalGrid(
    items: List<T>,
    columns: Int,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    content: @Composable (item: T) -> Unit,
) = VerticalGridIndexed(
    items = items,
    columnCount = columns,
    modifier = modifier,
    rowSpacing = verticalSpacing,
    columnSpacing = horizontalSpacing,
) { _, item -> content(item) }
