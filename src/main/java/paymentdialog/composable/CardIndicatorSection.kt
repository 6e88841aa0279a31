/*
 * Draws a row of page-indicator dots for a pager, one per page, where the current page's dot is
 * wider and drawn in the darker color. Tapping a dot animates the pager to that page. The
 * PagerState passed in is shared with the pager it describes, so reading currentPage and pageCount
 * keeps the dots in step with scrolling.
 */
package paymentdialog.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.RenbezaTheme

@Composable
fun CardIndicatorSection(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) = with(RenbezaTheme.colors) {
    // This scope is tied to the composable, so a scroll animation started by a tap is cancelled
    // when the indicator leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val indicatorSelectedColor = neutral1
    val indicatorUnselectedColor = neutral3
    // An empty clearAndSetSemantics block removes the dots from the accessibility tree, so screen
    // readers skip them.
    Row(
        modifier = modifier.clearAndSetSemantics { },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pagerState.pageCount) { page ->
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .clickable {
                        // animateScrollToPage is a suspend function, so it has to run inside the
                        // coroutine scope rather than directly in the click callback.
                        coroutineScope.launch { pagerState.animateScrollToPage(page) }
                    }
                    .drawBehind {
                        drawRect(
                            color = if (pagerState.currentPage == page) {
                                indicatorSelectedColor
                            } else {
                                indicatorUnselectedColor
                            },
                        )
                    }
                    .size(
                        width = if (pagerState.currentPage == page) 12.dp else 5.dp,
                        height = 5.dp,
                    ),
            )
        }
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
        CardIndicatorSection(
            rememberPagerState { 5 },
        )
    }
}
