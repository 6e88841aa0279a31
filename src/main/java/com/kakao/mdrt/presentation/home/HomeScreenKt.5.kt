package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import app.compose.scaffold.RenbezaScaffold
import app.booking8.Notice2
import app.booking8.Reservation2
import app.booking8.Route
import ui.appbar.RenbezaAppBars

/**
 * Needed for testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun HomeScene(
    modifier: Modifier = Modifier,
    onUsageClick: () -> Unit = {},
    onCounselClick: () -> Unit = {},
    onRouteClick: (Route) -> Unit = { _ -> },
    onRouteDetailClick: (Route) -> Unit = { _ -> },
    onRegularScheduleClick: () -> Unit = {},
    onReservationClick: (Reservation2) -> Unit = { _ -> },
    onNoticeClick: (Notice2) -> Unit = { _ -> },
    onCustomerCenterClick: () -> Unit = {},
    onRegisterCardClick: () -> Unit = {},
    onExpireQueueClick: () -> Unit = {},
    content: HomeState.Content = HomeState.Content(),
) {
    // The same state goes to the app bar and to HomeContent, so both follow one scroll position.
    val listState = rememberLazyListState()
    // True once the first visible item has been scrolled away from its top edge
    val isScrolled by remember {
        // derivedStateOf makes readers recompose only when this Boolean flips, not on every scroll
        // pixel. The offset is measured within the current first item, so landing exactly on a
        // later item's top edge also reads as not scrolled.
        derivedStateOf { listState.firstVisibleItemScrollOffset != 0 }
    }
    RenbezaScaffold(
        modifier =
            modifier.semantics {
                // Set on the root so every descendant's test tag is exposed as a resource id to UI
                // Automator.
                testTagsAsResourceId = true
            },
        topBar = {
            RenbezaAppBars.Flat(scrollState = listState) {
                HomeTopBarLambda(onCounselClick, isScrolled)
            }
        },
    ) { paddingValues ->
        HomeContent(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            listState = listState,
            onUsageClick = onUsageClick,
            onRouteClick = onRouteClick,
            onRouteDetailClick = onRouteDetailClick,
            onRegularScheduleClick = onRegularScheduleClick,
            onReservationClick = onReservationClick,
            onNoticeClick = onNoticeClick,
            onCustomerCenterClick = onCustomerCenterClick,
            onRegisterCardClick = onRegisterCardClick,
            onExpireQueueClick = onExpireQueueClick,
            content = content,
        )
    }
}

@Composable
@Preview
private fun HomeScenePreview() {
    // Renders with no-op callbacks and a default HomeState.Content().
    HomeScene()
}
