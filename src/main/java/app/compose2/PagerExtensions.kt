/*
 * Derives, from a Compose PagerState, the two pages the pager currently straddles and how far it
 * sits from each, plus a flag for resting between pages. Each property builds on
 * totalCurrentPageOffset, so all of them read the same continuous position. The private previews
 * pass fixed page and offset pairs to one sample composable, which scrolls a two-page pager to
 * that spot and prints every derived value.
 */
package app.compose2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * Folds the page index and its fraction into one continuous position, so page 1 with fraction -0.3
 * gives 0.7.
 */
@ExperimentalFoundationApi
val PagerState.totalCurrentPageOffset: Float
    get() {
        return currentPage + currentPageOffsetFraction
    }

@ExperimentalFoundationApi
val PagerState.startPage: Int
    get() {
        // toInt truncates toward zero, which equals the floor for non-negative positions, so 0.7
        // gives 0.
        return totalCurrentPageOffset.toInt()
    }

@ExperimentalFoundationApi
val PagerState.endPage: Int
    get() {
        // Rounds up, so the start and end pages differ only when the position is fractional: 0.7
        // gives 1, while 1.0 gives 1 for both.
        return ceil(totalCurrentPageOffset)
            .toInt()
    }

@ExperimentalFoundationApi
val PagerState.startPageOffsetFraction: Float
    get() {
        // Distance past the start page, from 0 up to but not including 1 for non-negative
        // positions; 0.7 gives 0.7.
        return totalCurrentPageOffset - startPage
    }

@ExperimentalFoundationApi
val PagerState.endPageOffsetFraction: Float
    get() {
        // Zero or negative distance back to the end page: 0.7 gives -0.3, and 0.3 gives -0.7.
        return totalCurrentPageOffset - endPage
    }

@ExperimentalFoundationApi
val PagerState.isDragged: Boolean
    get() = currentPageOffsetFraction != 0F

@Preview
@Composable
@ExperimentalFoundationApi
private fun PagerStatePreview1() {
    // Offset zero on page 0: start and end are both 0, both fractions are 0, and isDragged is
    // false.
    PagerStatePreviewSample(0, 0f)
}

@Preview
@Composable
@ExperimentalFoundationApi
private fun PagerStatePreview2() {
    PagerStatePreviewSample(0, 0.3f)
}

@Preview
@Composable
@ExperimentalFoundationApi
private fun PagerStatePreview3() {
    // Half a page forward gives a total of 0.5: start 0 (0.5), end 1 (-0.5).
    PagerStatePreviewSample(0, 0.5f)
}

@Preview
@Composable
@ExperimentalFoundationApi
private fun PagerStatePreview4() {
    // Reached from page 1, this gives a total of 0.7: start 0 (0.7), end 1 (-0.3).
    PagerStatePreviewSample(1, (-0.3f))
}

@Preview
@Composable
@ExperimentalFoundationApi
private fun PagerStatePreview5() {
    PagerStatePreviewSample(1, 0f)
}

@ExperimentalFoundationApi
@Composable
private fun PagerStatePreviewSample(
    initialPage: Int,
    initialPageOffsetFraction: Float,
) {
    val coroutineScope = rememberCoroutineScope()
    // Two pages are enough for every preview position, since all of them lie between 0 and 1.
    val pagerState = rememberPagerState(
        pageCount = { 2 },
    )
    val textWidth = 80.dp
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The pager has no page content; it only gives pagerState a laid-out pager, and the Column
        // drawn over it reports that state.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.size(width = 200.dp, height = 80.dp),
        ) { }
        Column(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "current: ",
                    modifier = Modifier
                        .width(textWidth)
                )
                // Each row shows a page followed by its fraction in parentheses.
                Text(text = "${pagerState.currentPage} (${pagerState.currentPageOffsetFraction}f)")
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "start: ",
                    modifier = Modifier
                        .width(textWidth)
                )
                Text(text = "${pagerState.startPage} (${pagerState.startPageOffsetFraction}f)")
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "end: ",
                    modifier = Modifier
                        .width(textWidth)
                )
                Text(text = "${pagerState.endPage} (${pagerState.endPageOffsetFraction}f)")
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "isDragged: ",
                    modifier = Modifier
                        .width(textWidth)
                )
                Text(text = pagerState.isDragged.toString())
            }
        }
    }
    // The Unit key runs this once, after the first composition, so the first frame shows page 0
    // with offset 0 until the scroll is applied.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            pagerState.scrollToPage(
                page = initialPage,
                pageOffsetFraction = initialPageOffsetFraction
            )
        }
    }
}
