package app.pager

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Returning zero leaves the leftover to the parent; each axis is taken only when its flag is set.
 */
internal class PagerNestedScroll(
    private val consumeHorizontal: Boolean,
    private val consumeVertical: Boolean,
    private val pagerState: MapController,
) : NestedScrollConnection {
    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity,
    ): Velocity =
        if (pagerState.currentPageOffset == 0f) {
            consume(
                available = available,
                consumeX = consumeHorizontal,
                consumeY = consumeVertical,
            )
        } else {
            Velocity.Zero
        }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset =
        if (source == NestedScrollSource.Fling) {
            consume(
                available = available,
                consumeX = consumeHorizontal,
                consumeY = consumeVertical,
            )
        } else {
            Offset.Zero
        }
}
