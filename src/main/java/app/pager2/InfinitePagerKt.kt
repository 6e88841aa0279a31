/*
 * Shows a horizontal pager that seems endless by giving it many times the real page count and
 * mapping each virtual page back to a real index with modulo. rememberInfinitePagerState starts
 * the pager in the middle of that virtual range. InfiniteHorizontalPager asks the InfinitePager to
 * reset its position each time scrolling stops. PagerAutoScrollEffect moves a PagerState forward
 * by one page after each idle interval, and pauses while TalkBack is on or the effect is disabled.
 */
package app.pager2

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.rememberTalkbackEnable
import app.compose2.toMutableState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InfiniteHorizontalPager(
    state: InfinitePager,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    beyondBoundsPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state.pagerState),
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((page: Int) -> Any)? = null,
    pageNestedScrollConnection: NestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
        state = state.pagerState,
        orientation = Orientation.Horizontal,
    ),

    infinitePageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    val talkbackEnable by rememberTalkbackEnable()

    HorizontalPager(
        state = state.pagerState,
        modifier = modifier.semantics {
            // Accessibility services get the real page count, not the much larger virtual count.
            collectionInfo = CollectionInfo(rowCount = state.realPageCount(), columnCount = 1)
        },
        contentPadding = contentPadding,
        pageSize = pageSize,
        beyondViewportPageCount = beyondBoundsPageCount,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled && !talkbackEnable,
        reverseLayout = reverseLayout,
        key = key,
        pageNestedScrollConnection = pageNestedScrollConnection,
        pageContent = { infinitePageContent(it % state.realPageCount()) },
    )
    // The effect restarts whenever scrolling starts or stops. It acts only when scrolling is idle,
    // which includes the first composition.
    LaunchedEffect(state.pagerState.isScrollInProgress) {
        if (!state.pagerState.isScrollInProgress) {
            state.tryResetPosition()
        }
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerAutoScrollEffect(
    pagerState: PagerState,
    interval: Duration = 5.seconds,
    scrollDuration: Duration = 300.milliseconds,
    enabled: Boolean = true,
    animated: Boolean = true,
) {
    val talkbackEnable by rememberTalkbackEnable()
    val coroutineScope = rememberCoroutineScope()
    // The job is launched in the composable's scope, not the effect's scope, so it outlives effect
    // restarts and has to be cancelled by hand.
    var coroutineJob: Job? by remember { mutableStateOf<Job?>(null) }
    // Any change to scrolling, the current page, TalkBack or enabled restarts the effect, so the
    // interval is timed again from the latest page change or scroll end.
    LaunchedEffect(pagerState.isScrollInProgress, pagerState.currentPage, talkbackEnable, enabled) {
        if (!enabled || talkbackEnable) {
            coroutineJob?.cancel()
        } else {
            // When scrolling starts, the pending job is not cancelled here. The check inside the
            // job stops it from moving the page during a user scroll.
            if (!pagerState.isScrollInProgress) {
                coroutineJob?.cancel()
                coroutineJob = coroutineScope.launch {
                    delay(interval)

                    // The tween needs whole milliseconds as an Int, so 300 ms becomes 300.
                    val durationMillis = scrollDuration.inWholeMilliseconds.toInt()
                    val nextPage = pagerState.currentPage + 1
                    if (!pagerState.isScrollInProgress) {
                        if (animated) {
                            pagerState.animateScrollToPage(
                                page = nextPage,
                                animationSpec = tween(durationMillis = durationMillis),
                            )
                        } else {
                            pagerState.scrollToPage(
                                page = nextPage,
                            )
                        }
                    }
                }
            }
        }
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberInfinitePagerState(
    initialPage: Int = 0,
    initialPageOffsetFraction: Float = 0f,
    pageCount: () -> Int,
): InfinitePager {

    // The multiplier is read from the first pageCount() only and then kept for later
    // recompositions. More than one page gives 100; otherwise it is 1, so a single page does not
    // cycle.
    val infiniteCount by remember {
        val realPageCount = pageCount()
        (if (realPageCount > 1) 100 else 1).toMutableState()
    }
    // With 5 real pages this is 5 * 100 / 2 = 250, so the pager can scroll far in both directions.
    val halfInfiniteCount = pageCount() * infiniteCount / 2

    // Starting at 250 + initialPage keeps the modulo lined up: 250 + 2 = 252, and 252 % 5 = 2.
    val originalPage = halfInfiniteCount + initialPage

    val state = rememberPagerState(
        initialPage = originalPage,
        initialPageOffsetFraction = initialPageOffsetFraction,
        pageCount = { pageCount() * infiniteCount },
    )
    return InfinitePager(
        pagerState = state,
        infiniteInitialPage = originalPage,
        realPageCount = { pageCount() },
    )
}
