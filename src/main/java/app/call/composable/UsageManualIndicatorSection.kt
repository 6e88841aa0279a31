/*
 * Draws a centered row of page-indicator dots for a pager, one per page, where tapping a dot
 * animates the pager to that page. The current page's dot is drawn as a 20 by 4 dp pill in full
 * color and the others as 4 dp dots at 60% alpha.
 */
package app.call.composable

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
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.RenbezaTheme

/**
 * If no pager state is passed, a remembered five-page state is created here, so the dots then
 * control only that pager.
 */
@Composable
fun UsageManualIndicatorSection(
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(pageCount = { 5 }),
) {
    // animateScrollToPage is a suspend call, so click handlers launch it in this
    // composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    val renbezaColors = RenbezaTheme.colors
    val primary1 = renbezaColors.primary2
    // Inactive dots use the same base color as the active dot at 60% alpha.
    val primary2 = renbezaColors.primary2.copy(
        alpha = 0.60f
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // Each index is both the dot's position and the page it scrolls to.
        repeat(pagerState.pageCount) { iteration ->
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        // The click target comes before the 3 dp side padding, so each dot's tap
                        // area includes a 6 dp gap between neighbors.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(iteration)
                        }
                    }
                    .padding(
                        horizontal = 3.dp,
                        vertical = 0.dp
                    )
                    .clip(CircleShape)
                    .drawBehind {
                        // The current page is read at draw time to pick the indicator color
                        drawRect(
                            color = if (pagerState.currentPage == iteration) primary1 else primary2
                        )
                    }
                    .size(
                        width = if (pagerState.currentPage == iteration) 20.dp else 4.dp,
                        height = 4.dp
                    )
            )
        }
    }
}
