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
import common.BottomElevation
import app.design.component.BottomFloatingButton
import common.CouponBanner
import components.Loading
import app.ui.compose2.noRippleSingleClickable
import app.ui.compose2.singleClickable
import ui.poidetail.item.CompositeElectroInfoList
import ui.poidetail.item.CompositeParkingInfo
import components.CompositeParkingNotice
import components.CompositePoiSummaryHeader
import ui.poidetail.item.CompositeProductList
import ui.poidetail.item.CompositeProductTab
import ui.poidetail.item.CompositeValetInfoList
import composite.CompositeStrings
import app.resource2.DrawableIds
import electro.ElectroBookmarkInfo
import geo.Wgs84Coordinate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import navi.NaviVerticalDrawableIds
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
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val mainViewState by viewModel.mainViewState.collectAsState()
    val density = LocalDensity.current
    val tabHeightPx = with(LocalDensity.current) { compositePoiTabHeight.roundToPx() }
    // Each mapping reads mainViewState when it is called, not when the holder is created, so it
    // follows the current state.
    val tabSyncStateHolder = rememberTabSyncStateHolder(
        listItemIndexByTabIndex = { tabIndex: TabIndex -> getListItemIndexByTabIndex(tabIndex, mainViewState) },
        offsetByTabIndex = { tabIndex: TabIndex -> getOffsetByTabIndex(tabIndex, mainViewState, tabHeightPx) },
        tabIndexByListItemIndex = { listItemIndex: ListItemIndex -> getTabIndexByListItemIndex(listItemIndex, mainViewState) },
    )
    val isNaviApp = AppRuntime.delegate.app.isNaviApp
    val isScreenReaderOn by rememberScreenReaderOn()
    val favoriteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        scope.launch {
            // The result is handled in the composition's scope and uses mainViewState as read at
            // that time.
            viewModel.onFavoriteResult(result, mainViewState)
        }
    }

    // Sends the scroll-end event once the list has been scrolled to its end.
    LaunchedEffect(Unit) {
        // The flag lives inside the effect, so the scroll-end event is sent at most once per
        // screen. canScrollForward is also false for a list too short to scroll, which sends the
        // event immediately.
        var isScrollEndSent = false
        snapshotFlow { tabSyncStateHolder.lazyListState.canScrollForward }
            .collectLatest { canScrollForward ->
                if (!canScrollForward && !isScrollEndSent) {
                    isScrollEndSent = true
                    tracker.sendScrollEnd(mainViewState)
                }
            }
    }
    LaunchedEffect(Unit) {
        viewModel.event.collectLatest { event ->
            when (event) {
                is PoiDetailEvent.ShowApiErrorDialog -> showApiErrorDialog()
                is PoiDetailEvent.ShowParkingPassDialog -> showParkingPassDialog(
                    event.title,
                    event.message,
                    event.buttonText,
                    event.onConfirm,
                    event.onResult,
                )
                is PoiDetailEvent.ShowParkingDiscountDialog -> showParkingDiscountDialog(
                    event.title,
                    event.message,
                    event.descriptions,
                    event.totalPrice,
                    event.isPass,
                    event.subSite,
                    event.onResult,
                )
                is PoiDetailEvent.ShowParkingPassRegisterPage -> showParkingPassRegisterPage(event.summary)
                is PoiDetailEvent.ShowProductRequestSuccessDialog -> showProductRequestSuccessDialog(event.items)
                is PoiDetailEvent.ShowParkingLotPredictBottomSheet -> showParkingLotPredictBottomSheet()
                is PoiDetailEvent.ShowCarAddScreen -> showCarAddScreen()
                is PoiDetailEvent.ShowRouteResult -> showRouteResult(event.summary)
                is PoiDetailEvent.ShowWebView -> showWebView(event.url)
                is PoiDetailEvent.ShowElectroReportUnavailablePopup -> showElectroReportUnavailablePopup(
                    event.title,
                    event.message,
                    event.reportErrorCode,
                )
                is PoiDetailEvent.ScrollToListItem -> {
                    // A negative offset stops the item below the pinned tab instead of underneath
                    // it. With a screen reader on, the list jumps instead of animating.
                    val scrollOffset = -with(density) { compositePoiTabHeight.roundToPx() }
                    if (isScreenReaderOn) {
                        // Each jump cancels a previous scroll because collectLatest restarts on a
                        // new event.
                        tabSyncStateHolder.lazyListState.scrollToItem(event.index, scrollOffset)
                    } else {
                        tabSyncStateHolder.lazyListState.animateScrollToItem(event.index, scrollOffset)
                    }
                }
                else -> Unit
            }
        }
    }
    TDesignTheme {
        CompositePoiDetailScreen(
            state = mainViewState,
            tabSyncStateHolder = tabSyncStateHolder,
            onClickBack = {
                tracker.sendClickBack(mainViewState)
                onFinish()
            },
            onClickFavorite = { summary ->
                favoriteLauncher.launch(summary.createFavoriteIntent(context))
            },
            onClickNavigateRouteResult = { summary ->
                tracker.sendClickRoute(mainViewState)
                showRouteResult(summary)
            },
            onClickPoiSummaryVerticalPassBadge = { verticalPass ->
                tracker.sendClickVerticalPassBadge(verticalPass)
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                if (summary != null) {
                    // No page opens unless the state is Success, since the summary is needed.
                    showParkingPassRegisterPage(summary)
                }
            },
            onClickPredict = { showParkingLotPredictBottomSheet() },
            onClickTab = { tab -> tracker.sendClickTab(tab) },
            onSelectTab = viewModel::onSelectTab,
            onClickProduct = viewModel::onClickProduct,
            onClickProductDetail = viewModel::onClickProductDetail,
            onClickParkingPass = { parkingPass ->
                tracker.sendClickParkingPass(parkingPass)
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                when {
                    parkingPass.isRegistered -> showParkingPassPage()
                    parkingPass.needsRegisterId -> showRegisterIdWebView()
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
            onClickElectroBookmark = { bookmark ->
                if (isNaviApp) {
                    viewModel.onClickElectroBookmark(bookmark)
                } else {
                    showGoToNaviDialog()
                }
            },
            onClickElectroQR = {
                if (isNaviApp) {
                    showQRScreen()
                } else {
                    showGoToNaviDialog()
                }
            },
            onClickElectroMore = viewModel::onClickElectroMore,
            onClickElectroTPointTitle = {
                tracker.sendClickElectroTPointTitle()
                showElectroTPointInfoBottomSheet()
            },
            onClickButtonTooltip = viewModel::onClickButtonTooltip,
            onClickButton = viewModel::onClickButton,
            onClickCouponBanner = { showCouponScreen() },
            onClickCouponBannerClose = viewModel::onClickCouponBannerClose,
            onClickPassBanner = viewModel::onClickPassBanner,
            onClickElectroWriteReview = viewModel::onClickElectroWriteReview,
            onClickElectroWriteReport = { chargerId, chargerName ->
                if (isNaviApp) {
                    viewModel.onClickElectroWriteReport(chargerId, chargerName)
                } else {
                    showGoToNaviDialog()
                }
            },
            onClickElectroReviewMore = viewModel::onClickElectroReviewMore,
            scrollToElectroReview = { chargerId, chargerName, reviewIndex ->
                if (isNaviApp) {
                    tracker.sendScrollToElectroReview(chargerId, chargerName, mainViewState)
                    scope.launch {
                        // This offset subtracts both the toolbar and the tab height, while
                        // ScrollToListItem subtracts only the tab height.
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
                    // The request page is only opened with a Success summary. Otherwise the click
                    // is ignored.
                    showParkingProductRequestPage(summary.poiId, summary.name, summary.coordinate, summary.address)
                }
            },
            showImageViewerActivity = { imageUrls, initialIndex -> showImageViewerActivity(imageUrls, initialIndex) },
            sharePoi = {
                tracker.sendClickShare(mainViewState)
                val summary = (mainViewState as? PoiDetailState.Success)?.poiSummary
                if (summary != null) {
                    // The share event is always tracked, but sharing happens only when a summary
                    // exists.
                    sharePoi(summary.poiId, summary.name, summary.address)
                }
            },
        )
    }
}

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
    onClickElectroBookmark: (ElectroBookmarkInfo) -> Unit,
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
        CompositePoiDetailSuccessScreen(state, tabSyncStateHolder, onClickBack, onClickFavorite, onClickNavigateRouteResult, onClickPoiSummaryVerticalPassBadge, onClickPredict, onClickTab, onSelectTab, onClickProduct, onClickProductDetail, onClickParkingPass, onClickFreeParkingTitle, onClickFreeParkingMore, onStartDragFreeParkingList, onClickElectroBookmark, onClickElectroQR, onClickElectroMore, onClickElectroTPointTitle, onClickButtonTooltip, onClickButton, onClickCouponBanner, onClickCouponBannerClose, onClickPassBanner, onClickElectroWriteReview, onClickElectroWriteReport, onClickElectroReviewMore, scrollToElectroReview, onClickPhoto, onSwipePhoto, showParkingProductRequestPage, showImageViewerActivity, sharePoi)
    } else if (state is PoiDetailState.Loading) {
        Loading()
    }
}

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
    onClickElectroBookmark: (ElectroBookmarkInfo) -> Unit,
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
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(primary2)
            .statusBarsPadding(),
    ) {
        val scope = rememberCoroutineScope()
        val showHeader by rememberShowHeader(state, tabSyncStateHolder.lazyListState)
        // The effect is keyed on Unit and is never restarted, so indices are mapped through the
        // tabList captured when it started. Indices outside that list are dropped.
        // distinctUntilChanged makes onSelectTab fire only when the tab actually changes.
        LaunchedEffect(Unit) {
            tabSyncStateHolder.tabIndexFlow
                .mapNotNull { tabIndex -> state.tabList.getOrNull(tabIndex.value) }
                .distinctUntilChanged()
                .collectLatest { tab -> onSelectTab(tab) }
        }
        val toolbarBgColor by rememberToolbarBgColor(tabSyncStateHolder)
        // Derived so that scroll changes only recompose the toolbar when the boolean flips.
        val showBottomElevation by remember {
            // The toolbar shadow shows only while the leading item is part-scrolled and the pinned
            // tab is hidden. The pinned tab takes the top edge otherwise.
            derivedStateOf { tabSyncStateHolder.lazyListState.firstVisibleItemScrollOffset > 0 && !showHeader }
        }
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
            // Keys in a LazyColumn must be unique. This one is the POI name, so it must not equal
            // the tab or notice keys.
            item(key = state.poiSummary.name) {
                CompositePoiSummaryHeader(
                    state.poiSummary,
                    onClickFavorite,
                    onClickPoiSummaryVerticalPassBadge,
                    onClickPredict,
                    onClickNavigateRouteResult,
                )
            }
            // rememberShowHeader finds this item by the same literal key, so the two must stay in
            // sync.
            item(key = "CompositePoiTabKey") {
                CompositeProductTab(Modifier, state.tabList, scope, tabSyncStateHolder, false, onClickTab)
            }
            CompositeProductList(
                state.products,
                onClickProduct,
                onClickProductDetail,
                state.parkingInfo != null,
                state.electroInfo != null,
                state.valetInfo != null,
                showParkingProductRequestPage,
            )
            if (state.parkingInfo != null) {
                CompositeParkingInfo(
                    state.parkingInfo,
                    onClickFreeParkingTitle,
                    { state.parkingInfo?.let { parkingInfo -> onClickFreeParkingMore(parkingInfo.freeParkingList) } },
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
            item(key = "\uc8fc\ucc28\uc7a5 \uc548\ub0b4\ubb38\uad6c") {
                CompositeParkingNotice()
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) {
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
                var couponBannerText by remember { mutableStateOf("") }
                // The text is only updated while the banner is active. During fadeOut it keeps the
                // last message instead of going blank.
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
            // The button slides up from its own full height below while fading in, and leaves the
            // same way.
            AnimatedVisibility(
                visible = state.sellingButtonInfo.product != null,
                enter = slideIn { fullSize -> IntOffset(0, fullSize.height) } + fadeIn(),
                exit = slideOut { fullSize -> IntOffset(0, fullSize.height) } + fadeOut(),
            ) {
                var productName = state.sellingButtonInfo.product?.name ?: ""
                // Names over 12 characters are cut to their first 12 UTF-16 units plus "...". A
                // 15-character name shows 12 characters and then the dots.
                if (productName.length > 12) {
                    productName = productName.substring(0, 12) + "..."
                }
                val isNaviApp = AppRuntime.delegate.app.isNaviApp
                // Only the exact string "VALET" in linkedVerticals marks a valet product. A null
                // product or a null list counts as false.
                val isValetProduct = state.sellingButtonInfo.product?.linkedVerticals?.contains("VALET") == true
                val isParkingGarriVexItem = state.sellingButtonInfo.product?.isParkingGarriVexItem ?: false
                // Outside the navi app, valet and season-ticket products show the purchase-in-navi
                // text. Otherwise season tickets get the pay text and everything else gets the
                // reserve text.
                val buttonText = if (!isNaviApp && (isValetProduct || isParkingGarriVexItem)) {
                    stringResource(NaviVerticalStringIds.navi_parking_purchase_season_in_kakaonavi)
                } else {
                    if (isParkingGarriVexItem) {
                        stringResource(NaviVerticalStringIds.navi_vertical_composite_pay, productName)
                    } else {
                        stringResource(NaviVerticalStringIds.navi_vertical_composite_reserve, productName)
                    }
                }
                BottomFloatingButton(
                    text = buttonText,
                    showTooltip = state.sellingButtonInfo.isShowTooltip,
                    icon = null,
                    tooltipResId = NaviVerticalDrawableIds.navi_tooltip_message_br,
                    onClick = { onClickButton(state.sellingButtonInfo) },
                    onClickTooltip = onClickButtonTooltip,
                )
            }
        }
    }
}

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
        derivedStateOf {
            // Adding firstVisibleItemIndex pins alpha at 1 once any item past the first leads the
            // list, even though the scroll offset resets to 0 on each new item. For example,
            // offset 150 at index 0 gives 0.5, and offset 0 at index 1 gives 1.
            min(1.0f, lazyListState.firstVisibleItemScrollOffset / 300.0f + lazyListState.firstVisibleItemIndex)
        }
    }
    // The clickable swallows taps on the toolbar, so they do not reach the list drawn underneath
    // it. The caller's modifier is applied after the fixed 57dp height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(57.dp)
            .noRippleSingleClickable()
            .then(modifier),
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(DrawableIds.navi_ic_24_back_black),
                contentDescription = stringResource(CompositeStrings.composite_content_description_toolbar_back),
                modifier = Modifier
                    .size(compositePoiToolbarHeight)
                    .align(Alignment.CenterVertically)
                    .singleClickable(onClick = onClickBack)
                    .semanticsButton("\ub4a4\ub85c\uac00\uae30"),
                contentScale = ContentScale.Inside,
            )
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
                    painter = painterResource(NaviVerticalDrawableIds.navi_ic_24_share),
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
        // The header is drawn after the list in the same Box, so it stacks on top of the list
        // items.
        if (isHeaderVisible) {
            header()
        }
    }
}

@Composable
private fun rememberListPaddingBottom(state: PoiDetailState.Success, lazyListState: LazyListState): State<Dp> {
    // The derived state below is remembered once, so it reads the latest state through this holder
    // instead of the first one passed in.
    val currentState = rememberUpdatedState(state)
    val density = LocalDensity.current
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // This is computed once and kept for the life of this composable. It is the screen height
    // minus the toolbar and tab heights, in pixels.
    val listHeightPx = remember {
        with(density) {
            screenHeight.toPx() - compositePoiToolbarHeight.toPx() - compositePoiTabHeight.toPx()
        }
    }
    val listHeight = with(density) { listHeightPx.toDp() }
    // One dp in pixels, used as the one-pixel slack in the padding below.
    val onePx = with(density) { 1.dp.toPx() }
    return remember {
        derivedStateOf {
            val lastItemGroupHeight = getLastItemGroupHeight(lazyListState, currentState.value)
            // -1 means the last item group's height is not yet known. The whole list height is
            // used as padding so the list can still scroll until it is measured.
            if (lastItemGroupHeight == -1) {
                listHeight
            } else if (listHeightPx <= lastItemGroupHeight) {
                compositePoiDefaultBottomPadding
            } else {
                // Otherwise the padding fills the gap plus one pixel, so the last group can scroll
                // up to the list's top. For example, a 1800px list, a 1200px group and a 3px dp
                // gives 603px, never less than the default padding.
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
    // The derived state is remembered without keys, and this holder lets it see each new state's
    // itemCount.
    val currentState = rememberUpdatedState(state)
    return remember {
        derivedStateOf {
            val tabItemInfo = findItemInfoByKey(lazyListState, "CompositePoiTabKey")
            val itemCount = currentState.value.poiSummary.itemCount
            // && binds tighter than ||. The header shows either once the first visible index
            // passes itemCount, or when the inline tab item is laid out with offset 0 or less. The
            // index clause still holds after the tab item has scrolled out and findItemInfoByKey
            // returns null.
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
                // The fraction runs from 0 with the first item unscrolled to 1 once it has
                // scrolled by its full height. At 0 the colour is (248, 248, 248) with alpha 224,
                // at 1 it is (255, 255, 255, 255), and at 0.5 it is 251 with alpha 239, because
                // toInt() truncates 251.5 and 239.5.
                val rgb = (248 + 7 * scrollFraction).toInt()
                Color(rgb, rgb, rgb, (224 + 31 * scrollFraction).toInt())
            } else {
                // From the second item on, the toolbar stays opaque white.
                Color(255, 255, 255, 255)
            }
        }
    }
}
