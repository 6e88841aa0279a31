/*
 * Draws a 16 dp tall, full-width strip filled with a top-to-bottom vertical gradient between two
 * colors parsed from hex strings, so it reads as a soft shadow under the content above it.
 */
package ui.afterdispatch.section
import app.location8.parseColorSafely

import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush

@Composable
fun AfterDispatchBottomShadowSection(
    modifier: Modifier = Modifier,
) {
    // The first color sits at the top edge and the second at the bottom, and the brush stretches
    // across the strip's full 16 dp height.
    val gradient = Brush.verticalGradient(
        listOf(
            "#080047E8".parseColorSafely(),
            "#000047E8".parseColorSafely(),
        )
    )
    // The Column has no children; only its modifier chain produces the visible shadow.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(gradient),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

    }
}
