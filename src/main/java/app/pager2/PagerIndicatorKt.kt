/*
 * Draws a row of page-indicator dots under a Compose pager, one dot per page. Both public
 * composables turn their pager's current, start and end page into index lambdas and pass them to
 * IndicatorRow. IndicatorRow reads those lambdas once per composition and picks each dot's width
 * and color from them. The infinite variant reduces every index modulo the real page count, so the
 * same dots repeat on each cycle of virtual pages.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.pager2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.endPage
import app.compose2.endPageOffsetFraction
import app.compose2.startPage
import app.compose2.startPageOffsetFraction
import app.compose2.isDragged
import unnamed.RenbezaTheme

/** Indicators for infinite pager. */
@Composable
fun InfinitePagerIndicator(
    state: InfinitePager,
    modifier: Modifier = Modifier,
    dotColor: Color = RenbezaTheme.colors.neutral5,
    selectedDotColor: Color = RenbezaTheme.colors.neutral2,
    dotSize: Dp = 5.dp,
    selectedDotSize: Dp = 12.dp,
    spacing: Dp = 4.dp,
) {
    // The modulo maps a virtual page onto a real dot, so realPageCount() must be positive. For
    // example, with 3 real pages, virtual page 7 lights dot 1.
    IndicatorRow(
        pagerState = state.pagerState,
        currentPage = { state.pagerState.currentPage % (state.realPageCount()) },
        startPage = { state.pagerState.startPage % state.realPageCount() },
        endPage = { state.pagerState.endPage % state.realPageCount() },
        modifier = modifier,
        pageCount = { state.realPageCount() },
        dotColor = dotColor,
        selectedDotColor = selectedDotColor,
        dotSize = dotSize,
        selectedDotSize = selectedDotSize,
        spacing = spacing,
    )
}

/** Indicators for single pager. */
@Composable
fun PagerIndicator(
    state: PagerState,
    modifier: Modifier = Modifier,
    dotColor: Color = RenbezaTheme.colors.neutral5,
    selectedDotColor: Color = RenbezaTheme.colors.neutral2,
    dotSize: Dp = 5.dp,
    selectedDotSize: Dp = 12.dp,
    spacing: Dp = 4.dp,
) {
    // Indices are used unchanged, and pageCount falls back to pagerState.pageCount through
    // IndicatorRow's default.
    IndicatorRow(
        pagerState = state,
        currentPage = { state.currentPage },
        startPage = { state.startPage },
        endPage = { state.endPage },
        modifier = modifier,
        dotColor = dotColor,
        selectedDotColor = selectedDotColor,
        dotSize = dotSize,
        selectedDotSize = selectedDotSize,
        spacing = spacing,
    )
}

/**
 * Shared renderer for both indicators. The caller supplies already-normalised indices, so this
 * function never handles wrapping.
 */
@Composable
private fun IndicatorRow(
    pagerState: PagerState,
    currentPage: () -> Int,
    startPage: () -> Int,
    endPage: () -> Int,
    modifier: Modifier = Modifier,
    pageCount: () -> Int = { pagerState.pageCount },
    dotColor: Color = RenbezaTheme.colors.neutral5,
    selectedDotColor: Color = RenbezaTheme.colors.neutral2,
    dotSize: Dp = 5.dp,
    selectedDotSize: Dp = 12.dp,
    spacing: Dp = 4.dp,
) {
    val currentPageIndex = currentPage()
    val startPageIndex = startPage()
    val endPageIndex = endPage()
    // The start and end dots are scaled by half their offset fractions. With a 12dp selected size
    // and a fraction of 0.5, startSize is 12 × 0.75 = 9dp and endSize is 12 × 1.25 = 15dp.
    val startSize = selectedDotSize * (1f - pagerState.startPageOffsetFraction / 2)
    val endSize = selectedDotSize * (1f + pagerState.endPageOffsetFraction / 2)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Every dot is 5dp tall whatever its width, so only the width conveys selection and scroll
        // progress.
        repeat(pageCount()) { index ->
            Box(
                modifier =
                    Modifier.padding(horizontal = spacing / 2)
                        .size(
                            width =
                                when {
                                    // This branch comes first, so an idle current dot keeps full
                                    // width even when it is also the start or end page. While
                                    // dragging, the current dot falls through to the start or end
                                    // sizes instead.
                                    index == currentPageIndex && !pagerState.isDragged ->
                                        selectedDotSize
                                    index == startPageIndex -> startSize
                                    index == endPageIndex -> endSize
                                    else -> dotSize
                                },
                            height = 5.dp,
                        )
                        .clip(CircleShape)
                        .background(
                            color =
                                if (index == currentPageIndex) {
                                    // Color depends only on the current index and ignores
                                    // dragging, so the highlight stays on one dot throughout a
                                    // scroll.
                                    selectedDotColor
                                } else {
                                    dotColor
                                },
                            shape = CircleShape,
                        )
            )
        }
    }
}
