package app.pager2

import androidx.compose.foundation.pager.PagerState

/**
 * 무한 페이징을 위한 클래스
 */
class InfinitePager(
    val pagerState: PagerState,
    val infiniteInitialPage: Int,
    val realPageCount: () -> Int
) {
    /**
     * Positions within twice the real page count of either end jump back near infiniteInitialPage,
     * so scrolling never reaches the pager's real ends.
     */
    suspend fun tryResetPosition() {
        val pagerPage = pagerState.currentPage
        val pagerPageSize = pagerState.pageCount
        val resetAvailablePageSize = realPageCount() * 2
        // 현재 위치가 양 끝에서 실제 페이지 수의 두 배 이내이면, 같은 실제 페이지를 가리키는 시작 위치 근처로 되돌림
        if (pagerPage < resetAvailablePageSize || pagerPage > pagerPageSize - resetAvailablePageSize) {
            val newPagerPosition = infiniteInitialPage - (infiniteInitialPage % realPageCount()) + (pagerPage % resetAvailablePageSize)
            pagerState.scrollToPage(newPagerPosition)
        }
    }

    /**
     * Throws ArithmeticException when realPageCount() returns 0, as does the modulo in
     * tryResetPosition.
     */
    val realCurrentPage: Int get() = pagerState.currentPage % realPageCount()
}
