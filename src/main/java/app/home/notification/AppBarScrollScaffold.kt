/*
 * Stacks a header with a footer beneath it and shifts each by a float offset state that a
 * nested-scroll connection receives. The measure policy writes the header height into
 * scrollOffset. That change rekeys the offset states and the connection. AppBarScrollState lets
 * callers reset both offsets through a callback registered here.
 */
package app.home.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun AppBarScrollScaffold(
    modifier: Modifier = Modifier,
    nestedScrollEnabled: Boolean = true,
    scrollState: AppBarScrollState = rememberAppBarScrollState(),
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
) {
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    // Offsets are reset whenever the measured header height changes
    val headerOffset = remember(scrollOffset.floatValue) { mutableFloatStateOf(0f) }
    // Starts at the header height so the footer sits directly below the header; with a 160 px
    // header it is placed at y = 160.
    val footerOffset = remember(scrollOffset.floatValue) { mutableFloatStateOf(scrollOffset.floatValue) }
    val nestedScrollConnection = remember(scrollOffset.floatValue) {
        AppBarNestedScrollConnection(
            scrollOffset = scrollOffset.floatValue,
            headerOffset = headerOffset,
            footerOffset = footerOffset,
        )
    }
    Layout(
        content = {
            header()
            footer()
        },
        modifier = modifier
            .wrapContentHeight()
            .clipToBounds()
            .then(if (nestedScrollEnabled) Modifier.nestedScroll(nestedScrollConnection) else Modifier),
        measurePolicy = remember(headerOffset, footerOffset) {
            // Relies on content order: index 0 is the header and index 1 the footer, both measured
            // with the same constraints.
            MeasurePolicy { measurables, constraints ->
                val headerPlaceable = measurables[0].measure(constraints)
                val footerPlaceable = measurables[1].measure(constraints)
                // Writing the measured height back into state rekeys the remembered offsets and
                // connection on the next composition whenever the height differs.
                scrollOffset.floatValue = headerPlaceable.height.toFloat()
                layout(constraints.maxWidth, constraints.maxHeight) {
                    headerPlaceable.placeRelative(0, headerOffset.floatValue.toInt())
                    footerPlaceable.placeRelative(0, footerOffset.floatValue.toInt())
                }
            }
        }
    )
    // Keyed on footerOffset so the callback is registered again whenever the offsets are
    // recreated; disposal clears it so scrollToTop stops touching discarded state.
    DisposableEffect(scrollState, footerOffset) {
        scrollState.registerScrollToTop {
            headerOffset.floatValue = 0f
            footerOffset.floatValue = scrollOffset.floatValue
        }
        onDispose { scrollState.registerScrollToTop(null) }
    }
}

@Composable
fun rememberAppBarScrollState(): AppBarScrollState = remember { AppBarScrollState() }

/**
 * Two 160 dp boxes show the footer stacked beneath the header.
 */
@Preview(widthDp = 320, heightDp = 360)
@Composable
private fun previewAppBarScrollScaffold() {
    AppBarScrollScaffold(
        modifier = Modifier.fillMaxWidth(),
        header = { Box(Modifier.fillMaxWidth().height(160.dp).background(Color.Yellow)) },
        footer = { Box(Modifier.fillMaxWidth().height(160.dp).background(Color.Green)) },
    )
}
