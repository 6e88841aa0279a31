/*
 * Provides two divider composables. One is a dashed line delegated to DashLine, with the caller's
 * modifier extended to fill the available width. The other is a solid 1dp line drawn down the left
 * edge of its own Canvas.
 */
package ui.booking.customview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose2.DashLine
import app.design.typography.neutral4
import app.design.typography.neutral5

@Composable
fun BookingVerticalDashLine(
    modifier: Modifier = Modifier,
    lineWidth: Dp = 1.dp
) {
    // fillMaxWidth is chained after the caller's modifier, so width constraints set by the caller
    // are applied first.
    DashLine(
        modifier.fillMaxWidth(),
        lineWidth,
        neutral4,
        10f,
        15f
    )
}



@Composable
fun LineVertical(modifier: Modifier){
    Canvas(modifier = modifier){
        // The stroke is centred on x 0, so half of its width falls to the left of the Canvas
        // bounds.
        drawLine( color = neutral5,
            start = Offset(0f, 0f),
            end = Offset(0f, size.height),
            strokeWidth = 1.dp.toPx())
    }

}
