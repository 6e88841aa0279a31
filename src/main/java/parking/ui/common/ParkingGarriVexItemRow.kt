package parking.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.typography.body1Regular
import app.design.typography.neutral2

/**
 * One row of a season ticket's details: the title on the left, the caller's content (usually a
 * weighted, end-aligned text) filling the rest of the row.
 */
@Composable
fun ParkingGarriVexItemRow(
    modifier: Modifier = Modifier,
    title: String,
    subContent: @Composable RowScope.() -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Text(text = title, color = neutral2, style = body1Regular)
        Spacer(modifier = Modifier.width(16.dp))
        subContent()
    }
}
