/*
 * Advances a pager by one page every seven seconds, starting after a first seven-second wait,
 * while the coroutine is active. A tick is skipped while a scroll is in progress, and on the last
 * page the loop keeps waiting without scrolling.
 */
package home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

private suspend inline fun CoroutineScope.AutoScrollLoop(
    pagerState: PagerState
) {
    if (!isActive) {
        return
    }
    val initialDelayDuration = 7.seconds
    delay(initialDelayDuration)

    while (isActive) {
        val isScrollInProgress = pagerState.isScrollInProgress
        // Also true for an empty pager, since currentPage 0 >= -1, so it never scrolls.
        val isCurrentPageLast = pagerState.currentPage >= pagerState.pageCount - 1

        when {
            isScrollInProgress -> {
                // NO-OP
            }

            isActive && !isScrollInProgress && !isCurrentPageLast -> {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }

        val isStillActive = isActive
        if (!isStillActive) {
            return
        }
        val intermediateDelayDuration = 7.seconds
        delay(intermediateDelayDuration)


    }
}
