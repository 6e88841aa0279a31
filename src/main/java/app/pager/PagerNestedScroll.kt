/*
 * Passes on to its parent only the scroll a pager does not use, on each axis. The constructor
 * flags choose which axes it takes. Leftover fling velocity is taken only when the pager rests
 * exactly on a page. Leftover scroll deltas are taken only when they come from a fling, so drags
 * still reach the parent.
 */
package app.pager

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.google.accompanist.pager.PagerState

internal class PagerNestedScroll(
    private val consumeHorizontal: Boolean,
    private val consumeVertical: Boolean,
    private val pagerState: PagerState,
) : NestedScrollConnection {
    /**
     * While the page offset is not zero, it returns zero, leaving the velocity to the parent.
     */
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

    /**
     * It does not take ordinary drag deltas.
     */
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

/** The part of [available] on the axes the flags allow (the rest is left to the parent). */
private fun consume(available: Velocity, consumeX: Boolean = true, consumeY: Boolean = true): Velocity =
    Velocity(
        x = if (consumeX) available.x else 0f,
        y = if (consumeY) available.y else 0f,
    )

/**
 * The same per-axis rule as the `Velocity` overload, applied to scroll offsets.
 */
private fun consume(available: Offset, consumeX: Boolean = true, consumeY: Boolean = true): Offset =
    Offset(
        x = if (consumeX) available.x else 0f,
        y = if (consumeY) available.y else 0f,
    )
