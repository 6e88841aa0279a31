/*
 * Renders a composite place-detail screen in Jetpack Compose. A route composable collects the view
 * model's state and one-shot events, turns events into calls to the navigation callbacks it
 * receives, and wraps screen clicks with analytics calls. The screen shows a loader, or for a
 * success state a lazy list of summary, tab row, products and optional parking, valet and charger
 * sections, with a toolbar overlaid on top and a coupon banner and purchase button pinned at the
 * bottom. One TabSyncStateHolder owns the LazyListState that the toolbar, both tab rows, the list
 * and every derived state read, so scrolling drives the title fade, toolbar colour, pinned tab
 * header, selected tab and bottom padding.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.text.styled.semanticsButton
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.zIndex
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo
import app.ui.compose2.BottomElevation
import app.design.component.BottomFloatingButton
import common.CouponBanner
import components.Loading
import app.ui.compose2.noRippleSingleClickable
import app.ui.compose2.singleClickable
import ui.poidetail.item.CompositeElectroInfoList
import ui.poidetail.item.CompositeParkingInfo
import components.CompositeParkingNotice
import ui.poidetail.item.CompositePoiSummary
import ui.poidetail.item.CompositeProductList
import ui.poidetail.item.CompositeProductTab
import ui.poidetail.item.CompositeValetInfoList
import app.navi.resources.CompositeStringIds
import app.resource2.DrawableIds
import app.review2.CompositePoiElectroInfo
import geo.Wgs84Coordinate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import parking.occupancy.OccupancyState
import app.operatingtime.ParkingInfo
import app.parking11.CompositePoiParkingInfo
import app.composite.model.CompositeProduct
import app.runtime.AppRuntime
import app.parking10.NearGarriVexItem
import app.place2.CompositePoiSummary
import poi.tab.PoiTab
import app.composite.poidetail.ListItemIndex
import app.composite.poidetail.TabIndex
import app.composite.poidetail.TabSyncStateHolder
import app.composite.poidetail.rememberTabSyncStateHolder
import app.design.typography.TDesignTheme
import app.design.typography.body2Regular
import app.design.typography.headlineRegular
import app.design.typography.neutral1
import app.design.typography.primary2
import app.analytics3.ScreenEventSender
import ui.dialog.rememberScreenReaderOn
import ui.dialog.roundRippleClickable
import kotlin.math.abs
import kotlin.math.min

/**
 * Connects PoiDetailViewModel to the screen. It collects mainViewState, turns each PoiDetailAction
 * event into one of the callbacks passed in, and builds the screen's click handlers. Most handlers
 * first send a tracker event and then call a navigation callback. Some forward directly to a view
 * model method reference, and a few are handler objects built from the view model.
 */
@Composable
fun CompositePoiDetailRoute(
    viewModel: PoiDetailViewModel,
    tracker: ScreenEventSender,
    onFinish: () -> Unit,
    showFreeParkingBottomSheet: () -> Unit,
    showFreeParkingItemListBottomSheet: (List<ParkingInfo.FreeParkingInfo>) -> Unit,
    showElectroTPointInfoBottomSheet: () -> Unit,
    showRouteResult: (CompositePoiSummary) -> Unit,
    showApiErrorDialog: () -> Unit,
    showParkingPassDialog: (String, String?, String?, () -> Unit, (Boolean) -> Unit) -> Unit,
    showParkingDiscountDialog: (String, String, List<String>, totalPrice: Int, Boolean, subSite: () -> Unit, (Boolean) -> Unit) -> Unit,
    showParkingPassRegisterPage: (CompositePoiSummary) -> Unit,
    showProductRequestSuccessDialog: (List<NearGarriVexItem>) -> Unit,
    showParkingLotPredictBottomSheet: () -> Unit,
    showParkingPassPage: () -> Unit,
    showCouponScreen: () -> Unit,
    showQRScreen: () -> Unit,
    showCarAddScreen: () -> Unit,
    showWebView: (String) -> Unit,
    showElectroReportUnavailablePopup: (String, String, reportErrorCode: Int) -> Unit,
    showParkingProductRequestPage: (String, String?, Wgs84Coordinate, String) -> Unit,
    showImageViewerActivity: (List<String>, initialIndex: Int) -> Unit,
    sharePoi: (String, String?, String) -> Unit,
    showGoToNaviDialog: () -> Unit,
    showRegisterIdWebView: () -> Unit,
) {
    // This scope belongs to the composition. It runs the favorite-result handler and the animated
    // scroll to a charger review.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val mainViewState by viewModel.mainViewState.collectAsState()
    val density = LocalDensity.current
    // The tab row height in whole pixels. The offsetProvider below receives it, so tab-driven
    // scroll offsets take the pinned tab row into account.
    val tabHeightPx = with(LocalDensity.current) { compositePoiTabHeight.roundToPx() }
    // The three lambdas convert between tab positions and list item positions using mainViewState.
    // The holder created here also supplies the LazyListState used by everything below.
    val tabSyncStateHolder = rememberTabSyncStateHolder(
        headerItemFinder = { tabIndex: TabIndex -> getListItemIndexByTabIndex(tabIndex, mainViewState) },
        offsetProvider = { tabIndex: TabIndex -> getOffsetByTabIndex(tabIndex, mainViewState, tabHeightPx) },
        tabIndexFinder = { listItemIndex: ListItemIndex -> getTabIndexByListItemIndex(listItemIndex, mainViewState) },
    )
    // Gates the QR, charger bookmark, charger report and review-scroll actions. When this is
    // false, those actions show the go-to-navi dialog instead.
    val isNaviApp = AppRuntime.delegate.app.isNaviApp
    // Decides whether ScrollToPosition events jump instantly or animate.
    val isScreenReaderOn by rememberScreenReaderOn()
    // This launcher is handed to BookmarkLauncher, which becomes onClickFavorite. Every result it
    // returns is processed on scope.
    val favoriteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        scope.launch {
            // Builds an ActivityResultFavoriteHandler from the result, the view model and a new
            // MutableState holding the current mainViewState value, then invokes it inside the
            // coroutine.
            ActivityResultFavoriteHandler(result, viewModel, mutableStateOf(mainViewState))()
        }
    }

    // Sends the scroll-end event once the list has been scrolled to its end.
    LaunchedEffect(Unit) {
        // This flag is local to the effect's coroutine. The scroll-end event is therefore sent at
        // most once for as long as this effect stays active.
        var isScrollEndSent = false
        // Re-evaluates whenever the layout or canScrollForward changes. The totalItemsCount > 0
        // check stops an empty list from counting as "at the end", because an empty list cannot
        // scroll forward either.
        snapshotFlow {
            tabSyncStateHolder.lazyListState.layoutInfo.totalItemsCount > 0 &&
                !tabSyncStateHolder.lazyListState.canScrollForward
        }
            .collectLatest { isAtEnd ->
                if (isAtEnd && !isScrollEndSent) {
                    isScrollEndSent = true
                    tracker.sendScrollEnd(mainViewState)
                }
            }
    }
    // collectLatest cancels the handling of the previous event when a new one arrives. For
    // example, a second ScrollToPosition event stops an animated scroll that is still running and
    // starts the new one.
    LaunchedEffect(Unit) {
        viewModel.event.collectLatest { event ->
            when (event) {
                is PoiDetailAction.ShowApiErrorDialog -> showApiErrorDialog()
                is PoiDetailAction.ShowParkingPassDialog -> showParkingPassDialog(
                    event.cid,
                    event.poiName,
                    event.desc,
                    event.onConfirm,
                    event.onCancel,
                )
                is PoiDetailAction.ShowParkingDiscountDialog -> showParkingDiscountDialog(
                    event.cid,
                    event.poiName,
                    event.descs,
                    event.userCarsCount,
                    event.isNeedShowCheckBox,
                    event.onConfirm,
                    event.onCancel,
                )
                is PoiDetailAction.ShowParkingPassRegisterPage -> showParkingPassRegisterPage(event.summary)
                is PoiDetailAction.ShowProductRequestSuccessDialog -> showProductRequestSuccessDialog(event.nearItems)
                is PoiDetailAction.ShowParkingLotPredictDialog -> showParkingLotPredictBottomSheet()
                is PoiDetailAction.ShowCarAddScreen -> showCarAddScreen()
                is PoiDetailAction.ShowRouteResultPage -> showRouteResult(event.summary)
                is PoiDetailAction.ShowWriteReviewWebView -> showWebView(event.url)
                is PoiDetailAction.ShowElectroReportUnavailablePopup -> showElectroReportUnavailablePopup(
                    event.stationId,
                    event.stationName,
                    event.reportDistance,
                )
                is PoiDetailAction.ScrollToPosition -> {
                    // A negative offset so the target item stops just below the pinned tab row
                    // rather than under it. For example, a 48dp tab height at density 2.0 gives
                    // -96 px.
                    val scrollOffset = -with(density) { compositePoiTabHeight.roundToPx() }
                    // With a screen reader on, the list jumps instantly instead of animating.
                    if (isScreenReaderOn) {
                        tabSyncStateHolder.lazyListState.scrollToItem(event.index.value, scrollOffset)
                    } else {
                        tabSyncStateHolder.lazyListState.animateScrollToItem(event.index.value, scrollOffset)
                    }
                }
                else -> Unit
            }
        }
    }
    TDesignTheme {
        // Every event handler in this call reads the mainViewState captured in the current
        // composition. When the state is not Success, the summary lookups in it yield null.
        CompositePoiDetailScreen(
            state = mainViewState,
            tabSyncStateHolder = tabSyncStateHolder,
            onClickBack = {
                tracker.sendClickBack(mainViewState)
                onFinish()
            },
            onClickFavorite = BookmarkLauncher(context, favoriteLauncher),
            onClickNavigateRouteResult = { summary ->
                tracker.sendClickRoute(mainViewState)
                showRouteResult(summary)
            },
            onClickPoiSummaryVerticalPassBadge = { verticalPass ->
                tracker.sendClickVerticalPassBadge(verticalPass)
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                if (summary != null) {
                    // A null summary means the state is not Success, and the badge click then only
                    // sends the tracker event.
                    showParkingPassRegisterPage(summary)
                }
            },
            onClickPredict = { showParkingLotPredictBottomSheet() },
            onClickTab = { tab -> tracker.sendClickTab(tab) },
            onSelectTab = viewModel::selectTab,
            onClickProduct = viewModel::selectProduct,
            onClickProductDetail = viewModel::navigateToProductDetail,
            onClickParkingPass = { parkingPass ->
                tracker.sendClickParkingPass(parkingPass)
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                when {
                    // The branches are checked in order. A parking-path user always goes to the
                    // pass page. Otherwise an unregistered id opens the register web view.
                    // Otherwise the register page opens if a summary exists. If no branch matches,
                    // only the tracker event is sent.
                    parkingPass.isParkingPathUser -> showParkingPassPage()
                    !parkingPass.isIdRegistered -> showRegisterIdWebView()
                    summary != null -> showParkingPassRegisterPage(summary)
                }
            },
            onClickFreeParkingTitle = {
                tracker.sendClickFreeParkingTitle()
                showFreeParkingBottomSheet()
            },
            onClickFreeParkingMore = { freeParkingList ->
                tracker.sendClickFreeParkingMore()
                showFreeParkingItemListBottomSheet(freeParkingList)
            },
            onStartDragFreeParkingList = { tracker.sendDragFreeParkingList() },
            onClickElectroBookmark = ElectroBookmarkHandler(isNaviApp, viewModel, showGoToNaviDialog),
            onClickElectroQR = {
                if (isNaviApp) {
                    // Only the navi app opens the QR screen.
                    showQRScreen()
                } else {
                    showGoToNaviDialog()
                }
            },
            onClickElectroMore = viewModel::expandOrCollapseElectroCharger,
            onClickElectroTPointTitle = {
                tracker.sendClickElectroTPointTitle()
                showElectroTPointInfoBottomSheet()
            },
            onClickButtonTooltip = viewModel::removeButtonTooltip,
            onClickButton = ProductPurchaseHandler(viewModel),
            onClickCouponBanner = { showCouponScreen() },
            onClickCouponBannerClose = viewModel::hideCouponBanner,
            onClickPassBanner = viewModel::navigateToBriteRioPage,
            onClickElectroWriteReview = ElectroReviewPostHandler(viewModel),
            onClickElectroWriteReport = ElectroReportHandler(isNaviApp, viewModel, showGoToNaviDialog),
            onClickElectroReviewMore = ElectroReviewLoadHandler(viewModel),
            scrollToElectroReview = { chargerId, chargerName, reviewIndex ->
                if (isNaviApp) {
                    // The review scroll and its tracker event only happen in the navi app.
                    tracker.sendScrollToElectroReview(chargerId, chargerName, mainViewState)
                    scope.launch {
                        // reviewIndex is used directly as the list item index. The offset
                        // subtracts both the toolbar and the tab height, so the review lands below
                        // both overlays. ScrollToPosition subtracts only the tab height.
                        tabSyncStateHolder.lazyListState.animateScrollToItem(
                            reviewIndex,
                            -with(density) { (compositePoiToolbarHeight + compositePoiTabHeight).roundToPx() },
                        )
                    }
                } else {
                    showGoToNaviDialog()
                }
            },
            onClickPhoto = { photoIndex, photoUrl -> tracker.sendClickPhoto(photoIndex, photoUrl) },
            onSwipePhoto = { photoIndex, photoUrl -> tracker.sendSwipePhoto(photoIndex, photoUrl) },
            showParkingProductRequestPage = {
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                if (summary != null) {
                    // Passes the summary's x/y through katecToWgs84 to get a Wgs84Coordinate. A
                    // null address is sent as an empty string.
                    showParkingProductRequestPage(
                        summary.placeId,
                        summary.name,
                        AppRuntime.delegate.location.katecToWgs84(summary.x, summary.y),
                        summary.address.orEmpty(),
                    )
                }
            },
            showImageViewerActivity = { imageUrls, initialIndex -> showImageViewerActivity(imageUrls, initialIndex) },
            sharePoi = {
                tracker.sendClickShare(mainViewState)
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                if (summary != null) {
                    // The third argument is the name of the summary's placeType.
                    sharePoi(summary.placeId, summary.name, summary.placeType.name)
                }
            },
        )
    }
}

/**
 * Picks what to render from the state type. Every callback is passed through unchanged to the
 * success screen.
 */
@Composable
fun CompositePoiDetailScreen(
    state: PoiDetailState,
    tabSyncStateHolder: TabSyncStateHolder,
    onClickBack: () -> Unit,
    onClickFavorite: (CompositePoiSummary) -> Unit,
    onClickNavigateRouteResult: (CompositePoiSummary) -> Unit,
    onClickPoiSummaryVerticalPassBadge: (CompositePoiSummary.VerticalPass) -> Unit,
    onClickPredict: (OccupancyState) -> Unit,
    onClickTab: (PoiTab) -> Unit,
    onSelectTab: (PoiTab) -> Unit,
    onClickProduct: (CompositeProduct) -> Unit,
    onClickProductDetail: (CompositeProduct) -> Unit,
    onClickParkingPass: (CompositePoiParkingInfo.ParkingPass) -> Unit,
    onClickFreeParkingTitle: () -> Unit,
    onClickFreeParkingMore: (List<ParkingInfo.FreeParkingInfo>) -> Unit,
    onStartDragFreeParkingList: () -> Unit,
    onClickElectroBookmark: (CompositePoiElectroInfo) -> Unit,
    onClickElectroQR: () -> Unit,
    onClickElectroMore: () -> Unit,
    onClickElectroTPointTitle: () -> Unit,
    onClickButtonTooltip: () -> Unit,
    onClickButton: (CompositePoiSellingButtonInfo) -> Unit,
    onClickCouponBanner: (CompositePoiCouponBannerState) -> Unit,
    onClickCouponBannerClose: () -> Unit,
    onClickPassBanner: () -> Unit,
    onClickElectroWriteReview: (Int, String) -> Unit,
    onClickElectroWriteReport: (Int, String) -> Unit,
    onClickElectroReviewMore: (Int, String, Int) -> Unit,
    scrollToElectroReview: (Int, String, Int) -> Unit,
    onClickPhoto: (Int, String) -> Unit,
    onSwipePhoto: (Int, String) -> Unit,
    showParkingProductRequestPage: () -> Unit,
    showImageViewerActivity: (List<String>, Int) -> Unit,
    sharePoi: () -> Unit,
) {
    // Any state other than Success or Loading renders nothing.
    if (state is PoiDetailState.Success) {
        // Arguments are positional, so their order must match the parameters of
        // CompositePoiDetailSuccessScreen. showImageViewerActivity lands in onClickReviewImage and
        // sharePoi lands in onClickShare only because of that order.
        CompositePoiDetailSuccessScreen(state, tabSyncStateHolder, onClickBack, onClickFavorite, onClickNavigateRouteResult, onClickPoiSummaryVerticalPassBadge, onClickPredict, onClickTab, onSelectTab, onClickProduct, onClickProductDetail, onClickParkingPass, onClickFreeParkingTitle, onClickFreeParkingMore, onStartDragFreeParkingList, onClickElectroBookmark, onClickElectroQR, onClickElectroMore, onClickElectroTPointTitle, onClickButtonTooltip, onClickButton, onClickCouponBanner, onClickCouponBannerClose, onClickPassBanner, onClickElectroWriteReview, onClickElectroWriteReport, onClickElectroReviewMore, scrollToElectroReview, onClickPhoto, onSwipePhoto, showParkingProductRequestPage, showImageViewerActivity, sharePoi)
    } else if (state is PoiDetailState.Loading) {
        Loading()
    }
}

/**
 * Lays out the success state. The lazy list fills the screen. The toolbar is drawn over its top,
 * and the pinned tab header over the list once scrolled. A bottom column holds the coupon banner
 * and the purchase button. All scroll-dependent visuals are derived from
 * tabSyncStateHolder.lazyListState.
 */
@Composable
fun CompositePoiDetailSuccessScreen(
    state: PoiDetailState.Success,
    tabSyncStateHolder: TabSyncStateHolder,
    onClickBack: () -> Unit,
    onClickFavorite: (CompositePoiSummary) -> Unit,
    onClickNavigateRouteResult: (CompositePoiSummary) -> Unit,
    onClickPoiSummaryVerticalPassBadge: (CompositePoiSummary.VerticalPass) -> Unit,
    onClickPredict: (OccupancyState) -> Unit,
    onClickTab: (PoiTab) -> Unit,
    onSelectTab: (PoiTab) -> Unit,
    onClickProduct: (CompositeProduct) -> Unit,
    onClickProductDetail: (CompositeProduct) -> Unit,
    onClickParkingPass: (CompositePoiParkingInfo.ParkingPass) -> Unit,
    onClickFreeParkingTitle: () -> Unit,
    onClickFreeParkingMore: (List<ParkingInfo.FreeParkingInfo>) -> Unit,
    onStartDragFreeParkingList: () -> Unit,
    onClickElectroBookmark: (CompositePoiElectroInfo) -> Unit,
    onClickElectroQR: () -> Unit,
    onClickElectroMore: () -> Unit,
    onClickElectroTPointTitle: () -> Unit,
    onClickButtonTooltip: () -> Unit,
    onClickButton: (CompositePoiSellingButtonInfo) -> Unit,
    onClickCouponBanner: (CompositePoiCouponBannerState) -> Unit,
    onClickCouponBannerClose: () -> Unit,
    onClickPassBanner: () -> Unit,
    onClickElectroWriteReview: (Int, String) -> Unit,
    onClickElectroWriteReport: (Int, String) -> Unit,
    onClickElectroReviewMore: (Int, String, Int) -> Unit,
    scrollToElectroReview: (Int, String, Int) -> Unit,
    onClickPhoto: (Int, String) -> Unit,
    onSwipePhoto: (Int, String) -> Unit,
    showParkingProductRequestPage: () -> Unit,
    onClickReviewImage: (List<String>, Int) -> Unit,
    onClickShare: () -> Unit,
) {
    // statusBarsPadding keeps the toolbar, the list and the bottom column out of the status bar
    // area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding(),
    ) {
        // Shared by both CompositeProductTab instances.
        val scope = rememberCoroutineScope()
        val showHeader by rememberShowHeader(state, tabSyncStateHolder.lazyListState)
        // Keyed on Unit, so it runs once per entry into composition. It maps each tab index from
        // the holder to a tab in state.tabList. Indices outside the list are dropped by
        // getOrNull/mapNotNull, and repeats are skipped. For example, indices 0, 0, 1 call
        // onSelectTab with tab 0 and then tab 1.
        LaunchedEffect(Unit) {
            tabSyncStateHolder.tabIndexFlow
                .mapNotNull { tabIndex -> state.tabList.tabs.getOrNull(tabIndex.value) }
                .distinctUntilChanged()
                .collectLatest { tab -> onSelectTab(tab) }
        }
        val toolbarBgColor by rememberToolbarBgColor(tabSyncStateHolder)
        // The toolbar shadow shows only while the first visible item is partly scrolled and the
        // pinned tab header is hidden.
        val showBottomElevation by remember {
            derivedStateOf { tabSyncStateHolder.lazyListState.firstVisibleItemScrollOffset > 0 && !showHeader }
        }
        // zIndex 1 keeps the toolbar above the list. Because toolbarBgColor is read inside
        // drawBehind, a colour change only redraws the toolbar and does not recompose it.
        CompositePoiToolbar(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f)
                .drawBehind { drawRect(toolbarBgColor) },
            title = state.poiSummary.name,
            lazyListState = tabSyncStateHolder.lazyListState,
            showBottomElevation = showBottomElevation,
            onClickBack = { onClickBack() },
            onClickShare = { onClickShare() },
        )
        val listPaddingBottom by rememberListPaddingBottom(state, tabSyncStateHolder.lazyListState)
        // The top content padding equals the toolbar height, so the first item starts below the
        // overlaid toolbar. The pinned header is padded by the same amount so it sits right under
        // the toolbar. clearAndSetSemantics hides this pinned copy from accessibility, leaving
        // only the in-list tab row to be announced.
        HeaderLazyColumn(
            lazyListState = tabSyncStateHolder.lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(top = compositePoiToolbarHeight, bottom = listPaddingBottom),
            isHeaderVisible = showHeader,
            header = {
                CompositeProductTab(
                    Modifier
                        .padding(top = compositePoiToolbarHeight)
                        .clearAndSetSemantics { },
                    state.tabList,
                    scope,
                    tabSyncStateHolder,
                    true,
                    onClickTab,
                )
            },
        ) {
            // The summary item is keyed by the place name.
            item(key = state.poiSummary.name) {
                CompositePoiSummary(
                    state.poiSummary,
                    state.predictState,
                    onClickFavorite,
                    { onClickNavigateRouteResult(state.poiSummary) },
                    onClickPoiSummaryVerticalPassBadge,
                    onClickPredict,
                )
            }
            // This key must match the one rememberShowHeader looks up. If either is renamed alone,
            // the header falls back to the index test only.
            item(key = "CompositePoiTabKey") {
                CompositeProductTab(Modifier, state.tabList, scope, tabSyncStateHolder, false, onClickTab)
            }
            // Adds the product items inside the LazyListScope. The three flags tell it whether the
            // parking, charger and valet sections follow.
            CompositeProductList(
                state.products,
                onClickProduct,
                onClickProductDetail,
                state.parkingInfo != null,
                state.electroInfo != null,
                state.valetInfo != null,
                showParkingProductRequestPage,
            )
            // Each optional section is added only when its info is non-null, which shifts the item
            // positions of everything after it.
            if (state.parkingInfo != null) {
                CompositeParkingInfo(
                    state.parkingInfo,
                    onClickFreeParkingTitle,
                    { state.parkingInfo?.let { parkingInfo -> onClickFreeParkingMore(parkingInfo.freeParkingInfos) } },
                    onStartDragFreeParkingList,
                    onClickParkingPass,
                    onClickReviewImage,
                )
            }
            if (state.valetInfo != null) {
                CompositeValetInfoList(state.valetInfo, onClickReviewImage)
            }
            if (state.electroInfo != null) {
                CompositeElectroInfoList(
                    state.electroInfo,
                    onClickElectroMore,
                    onClickElectroQR,
                    onClickElectroTPointTitle,
                    onClickElectroBookmark,
                    onClickPassBanner,
                    onClickElectroWriteReview,
                    onClickElectroWriteReport,
                    onClickElectroReviewMore,
                    scrollToElectroReview,
                    onClickPhoto,
                    onSwipePhoto,
                    onClickReviewImage,
                )
            }
            // A notice item is always appended last, whatever sections precede it.
            item(key = "\uc8fc\ucc28\uc7a5 \uc548\ub0b4\ubb38\uad6c") {
                CompositeParkingNotice()
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) {
            // The banner is shown only for CouponBannerActive. Its bottom gap is 10dp when the
            // purchase button is below it and 20dp otherwise.
            AnimatedVisibility(
                visible = state.couponBannerInfo is CompositePoiCouponBannerState.CouponBannerActive,
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = if (state.sellingButtonInfo.product != null) 10.dp else 20.dp,
                ),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Kept in local state and updated only while the banner is active. After the
                // banner turns inactive, the last message therefore stays visible during the
                // fade-out. The text is empty until the effect first runs.
                var couponBannerText by remember { mutableStateOf("") }
                LaunchedEffect(state.couponBannerInfo) {
                    val couponBannerInfo = state.couponBannerInfo
                    if (couponBannerInfo is CompositePoiCouponBannerState.CouponBannerActive) {
                        couponBannerText = couponBannerInfo.message
                    }
                }
                CouponBanner(
                    Modifier.fillMaxWidth(),
                    couponBannerText,
                    { onClickCouponBanner(state.couponBannerInfo) },
                    onClickCouponBannerClose,
                )
            }
            // Slides in from one full button height below while fading, and leaves the same way.
            AnimatedVisibility(
                visible = state.sellingButtonInfo.product != null,
                enter = slideIn { fullSize -> IntOffset(0, fullSize.height) } + fadeIn(),
                exit = slideOut { fullSize -> IntOffset(0, fullSize.height) } + fadeOut(),
            ) {
                // Falls back to an empty name when there is no product, which can happen during
                // the exit animation. Names longer than 12 characters keep their first 12 plus
                // "...". A 15-character name becomes 12 characters plus "...", while a
                // 12-character name is unchanged.
                var productName = state.sellingButtonInfo.product?.name ?: ""
                if (productName.length > 12) {
                    productName = productName.substring(0, 12) + "..."
                }
                val isNaviApp = AppRuntime.delegate.app.isNaviApp
                // A null product or a null linkedVerticals both count as not a valet product.
                val isValetProduct = state.sellingButtonInfo.product?.linkedVerticals?.contains("VALET") == true
                val isParkingGarriVexItem = state.sellingButtonInfo.product?.isParkingGarriVexItem ?: false
                // Outside the navi app, valet and parking items get a fixed string without the
                // product name. Otherwise parking items use the pay string and all other products
                // use the reserve string, each with the truncated name.
                val buttonText = if (!isNaviApp && (isValetProduct || isParkingGarriVexItem)) {
                    stringResource(NaviVerticalStringIds.navi_parking_purchase_season_in_kakaonavi)
                } else {
                    if (isParkingGarriVexItem) {
                        stringResource(NaviVerticalStringIds.navi_vertical_composite_pay, productName)
                    } else {
                        stringResource(NaviVerticalStringIds.navi_vertical_composite_reserve, productName)
                    }
                }
                // The click hands over the whole sellingButtonInfo, not just the product.
                BottomFloatingButton(
                    text = buttonText,
                    onClick = { onClickButton(state.sellingButtonInfo) },
                )
            }
        }
    }
}

/**
 * Draws the fixed-height top bar: back icon, title and share button. The title's alpha comes from
 * the scroll state. The caller's modifier supplies the z-order and background colour.
 */
@Composable
fun CompositePoiToolbar(
    modifier: Modifier,
    title: String,
    lazyListState: LazyListState,
    showBottomElevation: Boolean,
    onClickBack: () -> Unit,
    onClickShare: () -> Unit,
) {
    // Title fades in over the first 300px of scrolling.
    val titleAlpha by remember {
        // The item index is added to the pixel fraction, so any first visible index of 1 or more
        // gives full opacity. At index 0 with offset 150, alpha is 0.5. min caps the value at 1.0.
        derivedStateOf {
            min(1.0f, lazyListState.firstVisibleItemScrollOffset / 300.0f + lazyListState.firstVisibleItemIndex)
        }
    }
    // The caller's modifier is chained after this bar's own height and click modifiers, so its
    // drawBehind fills the 57dp bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(57.dp)
            .noRippleSingleClickable()
            .then(modifier),
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            // The back icon is a square the size of the toolbar height. It carries the escaped
            // string as its button semantics label.
            Image(
                painter = painterResource(DrawableIds.navi_ic_24_back_black),
                contentDescription = stringResource(CompositeStringIds.composite_content_description_toolbar_back),
                modifier = Modifier
                    .size(compositePoiToolbarHeight)
                    .align(Alignment.CenterVertically)
                    .singleClickable(onClick = onClickBack)
                    .semanticsButton("\ub4a4\ub85c\uac00\uae30"),
                contentScale = ContentScale.Inside,
            )
            // weight(1f) lets the title take the space between the back icon and the share button.
            // Alpha is applied through graphicsLayer, so fading only redraws the layer. The title
            // is hidden from accessibility.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1.0f)
                    .align(Alignment.CenterVertically)
                    .graphicsLayer { alpha = titleAlpha }
                    .clearAndSetSemantics { },
                color = neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = headlineRegular,
            )
            // The whole row is one clickable share target. Its child text has cleared semantics
            // and its icon has no description, so only the row's escaped label is announced.
            Row(
                modifier = Modifier
                    .height(compositePoiToolbarHeight)
                    .padding(horizontal = 20.dp)
                    .roundRippleClickable { onClickShare() }
                    .semanticsButton("\uacf5\uc720"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_share_button),
                    modifier = Modifier.clearAndSetSemantics { },
                    color = neutral1,
                    style = body2Regular,
                )
                Image(
                    painter = painterResource(DrawableRes.navi_ic_24_share),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(start = 2.dp),
                )
            }
        }
        if (showBottomElevation) {
            BottomElevation(Modifier.align(Alignment.BottomCenter))
        }
    }
}

/**
 * Shows only the toolbar, with a fresh list state. Index 0 and offset 0 give a title alpha of 0,
 * so the title is invisible.
 */
@Preview
@Composable
fun PreviewCompositePoiDetailScreen() {
    TDesignTheme {
        CompositePoiToolbar(
            modifier = Modifier,
            title = "Preview",
            lazyListState = rememberLazyListState(),
            showBottomElevation = true,
            onClickBack = {},
            onClickShare = {},
        )
    }
}

/**
 * Stacks the header over the LazyColumn because the header is drawn later in the same Box. The
 * header is composed only while isHeaderVisible is true.
 */
@Composable
private fun HeaderLazyColumn(
    lazyListState: LazyListState,
    horizontalAlignment: Alignment.Horizontal,
    contentPadding: PaddingValues,
    isHeaderVisible: Boolean,
    header: @Composable () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = contentPadding,
            horizontalAlignment = horizontalAlignment,
            content = content,
        )
        if (isHeaderVisible) {
            header()
        }
    }
}

/**
 * Computes the list's bottom padding so the last item group can scroll up to sit under the toolbar
 * and tab row. The list height is the screen height minus the toolbar and tab heights. A -1 group
 * height gives the full list height as padding. A group at least as tall as the list gets the
 * default padding. Otherwise the padding is the difference plus one pixel, but never less than the
 * default. For example, a 1600px list, a 1000px group and 2px per dp give 602px, which is 301dp.
 */
@Composable
private fun rememberListPaddingBottom(state: PoiDetailState.Success, lazyListState: LazyListState): State<Dp> {
    // The derived state always reads the latest state without being recreated.
    val currentState = rememberUpdatedState(state)
    val density = LocalDensity.current
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // remember has no keys, so this height is computed on the first composition and kept
    // afterwards.
    val listHeightPx = remember {
        with(density) {
            screenHeight.toPx() - compositePoiToolbarHeight.toPx() - compositePoiTabHeight.toPx()
        }
    }
    val listHeight = with(density) { listHeightPx.toDp() }
    val onePx = with(density) { 1.dp.toPx() }
    return remember {
        derivedStateOf {
            val lastItemGroupHeight = getLastItemGroupHeight(lazyListState, currentState.value)
            if (lastItemGroupHeight == -1) {
                listHeight
            } else if (listHeightPx <= lastItemGroupHeight) {
                compositePoiDefaultBottomPadding
            } else {
                max(
                    with(density) { abs(listHeightPx - lastItemGroupHeight + onePx).toDp() },
                    compositePoiDefaultBottomPadding,
                )
            }
        }
    }
}

@Composable
private fun rememberShowHeader(state: PoiDetailState.Success, lazyListState: LazyListState): State<Boolean> {
    // Reads the newest state inside the long-lived derived state.
    val currentState = rememberUpdatedState(state)
    return remember {
        derivedStateOf {
            val tabItemInfo = lazyListState.findItemInfoByKey("CompositePoiTabKey")
            val itemCount = currentState.value.poiSummary.itemCount
            // && binds tighter than ||. The header shows once the first visible index passes the
            // summary's itemCount, or once the in-list tab row is laid out at offset 0 or less.
            // When that tab item is not found, only the index test decides.
            lazyListState.firstVisibleItemIndex > itemCount || tabItemInfo != null && tabItemInfo.offset <= 0
        }
    }
}

@Composable
private fun rememberToolbarBgColor(tabSyncStateHolder: TabSyncStateHolder): State<Color> {
    return remember {
        derivedStateOf {
            if (tabSyncStateHolder.firstVisibleIndex == 0) {
                // Fades from translucent grey to opaque white while the first item scrolls away.
                val firstItemSize = tabSyncStateHolder.lazyListState.layoutInfo.visibleItemsInfo.first().size.toFloat()
                val scrollFraction = tabSyncStateHolder.lazyListState.firstVisibleItemScrollOffset / firstItemSize
                // For example, a scroll fraction of 0 gives channel 248 with alpha 224. A fraction
                // of 0.5 gives 251 with alpha 239. A fraction of 1 gives 255 with alpha 255, which
                // matches the white used past index 0.
                val rgb = (248 + 7 * scrollFraction).toInt()
                Color(rgb, rgb, rgb, (224 + 31 * scrollFraction).toInt())
            } else {
                Color(255, 255, 255, 255)
            }
        }
    }
}
