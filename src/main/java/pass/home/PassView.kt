/*
 * Builds the pass home screen: a scaffold whose top bar holds a back-arrow app bar and a tab row,
 * over a horizontal pager whose pages show purchase content or my-pass content depending on each
 * tab's id. PassScreen reads the view model state, turns its async values into plain lists and
 * flags, and hands a fixed two-tab list to PassHomeTabView. The pager state alone decides the
 * selected tab. The tab row reads its current page. Tab clicks, the my-pass purchase action and a
 * passTabId-keyed effect all move it by animated scrolls. findTabIndex maps a tab id to a page
 * index, so the order of passTabList sets the page order.
 */
package pass.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.PassBanner
import com.brisavik.newbike.domain.model.PassProductThumbnail
import presentation.pass.mypass.MyPassContent as MyPassContentView
import presentation.pass.purchase.PurchasePassContent
import kotlinx.coroutines.launch
import tab.RenbezaTab
import tab.RenbezaTabRow
import app.compose.scaffold.RenbezaScaffold
import ui.appbar.RenbezaAppBars
import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import analytics3.EventTracker
import app.compose2.throttledClickable
import unnamed.RenbezaTheme

// Tab ids: 10 is the purchase tab, 13 is the "my pass" tab.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PassHomeTabView(
    passTabList: List<PassTab>,
    passTabId: Int,
    passHomeBannerList: List<PassBanner>,
    passProductList: List<PassProductThumbnail>,
    myPassList: List<MyPassThumbnail>,
    hasExpiredPass: Boolean,
    onClickBack: () -> Unit,
    onClickPassProductItem: (PassProductThumbnail) -> Unit,
    onClickHistory: () -> Unit,
    onClickPassDetail: (MyPassThumbnail) -> Unit,
    onClickBanner: (PassBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count is read through a lambda, so it follows the current size of passTabList. The
    // start page comes from the id. For example, tabs [10, 13] with passTabId 13 give initial page
    // 1.
    val pagerState = rememberPagerState(
        initialPage = passTabList.findTabIndex(passTabId),
        pageCount = { passTabList.size },
    )
    // Click handlers are not suspend functions, so they start the animated scrolls in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()

    // The effect restarts only when passTabId changes, so an outside change of the selected tab
    // animates the pager. A user swipe leaves the key as it was and does not trigger it.
    LaunchedEffect(passTabId) {
        val newPageIndex = passTabList.findTabIndex(passTabId)
        // This guard skips a needless animation, as on first composition, where initialPage
        // already matches.
        if (pagerState.currentPage != newPageIndex) {
            pagerState.animateScrollToPage(newPageIndex)
        }
    }

    // The scaffold's content padding is applied inside each page rather than to the pager itself.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenbezaAppBars.Flat(
                    navigationIcon = {
                        Image(
                            painter = painterResource(DrawableResources.ic_24_back_black),
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.dp)
                                .throttledClickable { onClickBack() },
                            contentScale = ContentScale.Inside,
                        )
                    },
                    title = stringResource(BikeStringIds.bike_pass),
                )
                // The highlight follows pagerState.currentPage, so swiping between pages updates
                // the selected tab as well.
                RenbezaTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .height(48.dp),
                ) {
                    // With unique ids, the index found for each tab equals its position. If two
                    // tabs shared an id, both would resolve to the first one's index.
                    passTabList.forEach { tab ->
                        RenbezaTab(
                            selected = pagerState.currentPage == passTabList.findTabIndex(tab.id),
                            onClick = {
                                when (tab.id) {
                                    // Only ids 10 and 13 log an analytics event. Any other id
                                    // still scrolls, but logs nothing.
                                    10 -> EventTracker.passTicketHomePurchaseTabClick()
                                    13 -> EventTracker.passTicketHomeMyPassTabClick()
                                }
                                scope.launch { pagerState.animateScrollToPage(passTabList.findTabIndex(tab.id)) }
                            },
                            modifier = Modifier.padding(horizontal = 8.dp),
                            text = { Text(tab.title) },
                        )
                    }
                }
            }
        },
    ) { paddingValues ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier,
        ) { page ->
            when (passTabList[page].id) {
                // Pages are chosen by tab id, not by position, and a tab whose id is neither 10
                // nor 13 renders an empty page.
                10 -> PurchasePassContent(
                    passBannerList = passHomeBannerList,
                    passItemList = passProductList,
                    onClickPassItem = onClickPassProductItem,
                    onClickBanner = onClickBanner,
                    modifier = Modifier.padding(paddingValues),
                )
                // The purchase action scrolls this pager to the id-10 tab and leaves
                // state.passTabId untouched. After it, the view model's tab id and the visible
                // page can differ.
                13 -> MyPassContentView(
                    passList = myPassList,
                    showHistoryButton = hasExpiredPass,
                    onClickPurchase = {
                        EventTracker.myPassMoveToPurchaseClick()
                        scope.launch { pagerState.animateScrollToPage(passTabList.findTabIndex(10)) }
                    },
                    onClickHistory = onClickHistory,
                    onClickPass = onClickPassDetail,
                    modifier = Modifier.padding(paddingValues),
                )
            }
        }
    }
}

/**
 * Each composition rebuilds the tab list with localized titles, which puts purchase on page 0 and
 * my pass on page 1.
 */
@Composable
internal fun PassScreen(
    viewModel: PassHomeViewModel,
    onClickBack: () -> Unit,
    onClickPassProductItem: (PassProductThumbnail) -> Unit,
    onClickHistory: () -> Unit,
    onClickPassDetail: (MyPassThumbnail) -> Unit,
    onClickBanner: (PassBanner) -> Unit,
) {
    // The collectAsState call comes from the Mavericks compose library. It exposes the view model
    // state as Compose state, so each state change recomposes this screen.
    val state by viewModel.collectAsState()

    // The invoke() call on an async value yields the value when one is held and null otherwise.
    // orEmpty turns that null into an empty list. hasExpiredPass is compared with true, so a
    // missing content value counts as false.
    PassHomeTabView(
        passTabList = listOf(
            PassTab(id = 10, title = stringResource(BikeStringIds.bike_pass_purchase)),
            PassTab(id = 13, title = stringResource(BikeStringIds.bike_pass_my_ticket)),
        ),
        passTabId = state.passTabId,
        passProductList = state.passProductListAsync.invoke().orEmpty(),
        myPassList = state.myPassContentAsync.invoke()?.myPassThumbnailList.orEmpty(),
        hasExpiredPass = state.myPassContentAsync.invoke()?.hasExpiredPass == true,
        passHomeBannerList = state.passHomeBannerListAsync.invoke().orEmpty(),
        onClickBack = onClickBack,
        onClickPassProductItem = onClickPassProductItem,
        onClickHistory = onClickHistory,
        onClickPassDetail = onClickPassDetail,
        onClickBanner = onClickBanner,
    )
}

/**
 * This preview opens on the purchase tab with empty lists and no-op callbacks.
 */
@Preview
@Composable
private fun PassViewPreview() {
    // The theme wrapper is here so theme values resolve inside the previewed composables.
    RenbezaTheme {
        PassHomeTabView(
            passTabList = listOf(
                PassTab(id = 10, title = stringResource(BikeStringIds.bike_pass_purchase)),
                PassTab(id = 13, title = stringResource(BikeStringIds.bike_pass_my_ticket)),
            ),
            passTabId = 10,
            passHomeBannerList = emptyList(),
            passProductList = emptyList(),
            myPassList = emptyList(),
            hasExpiredPass = false,
            onClickBack = {},
            onClickPassProductItem = {},
            onClickHistory = {},
            onClickPassDetail = {},
            onClickBanner = {},
        )
    }
}

// Index of the tab with the given id, or -1 if there is none.
private fun List<PassTab>.findTabIndex(id: Int): Int {
    // indexOfFirst scans from the front and stops at the first tab whose id matches.
    return this.indexOfFirst { it.id == id }
}
