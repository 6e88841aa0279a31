/*
 * Animates the pager one page back from its current page, for example from page 3 to page 2.
 */
package home

import androidx.compose.foundation.pager.PagerState

private suspend inline fun ScrollToPreviousPage(pagerState: PagerState) {
    val currentPage = pagerState.currentPage
    val previousPage = currentPage - 1
    pagerState.animateScrollToPage(previousPage)
}
