/*
 * Draws a thin fading strip meant to sit at the edge of a scrolling area, appearing once the
 * content leaves its top position.
 */
package ui.afterdispatch.section
import app.location8.parseColorSafely

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

// A 16dp vertical gradient shadow, shown only while the content is scrolled
// (scrollState.value != 0). The modifier parameter is not applied.
@Composable
fun AfterDispatchShadowSection(
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // Reading the value here makes the section recompose as the scroll offset changes, and any
    // nonzero offset, even 1px, counts as scrolled.
    val showShadow = scrollState.value != 0
    if (!showShadow) return

    // Both colors share the same RGB and differ only in the leading alpha byte, so the strip fades
    // from a faint tint at the top to fully transparent at the bottom; the empty Column serves
    // only as the painted box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        "#14262D39".parseColorSafely(),
                        "#00262D39".parseColorSafely(),
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
    }
}
