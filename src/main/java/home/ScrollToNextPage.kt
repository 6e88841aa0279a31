/*
 * Animates the pager one page forward from its current page, for example from page 2 to page 3.
 */
package home

import androidx.compose.foundation.pager.PagerState

private suspend inline fun ScrollToNextPage(pagerState: PagerState) {
    val currentPage = pagerState.currentPage
    val nextPage = currentPage + 1
    pagerState.animateScrollToPage(nextPage)
}
