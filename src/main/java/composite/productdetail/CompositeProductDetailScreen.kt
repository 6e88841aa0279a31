/*
 * Renders a product detail screen in Compose from a ProductDetailUiState. CompositeProductRoute
 * takes a ProductDetailViewModel's uiState and actions and passes them into
 * CompositeProductScreen, adding analytics events for the usage-info toggle and the back action.
 * The screen puts a scrolling LazyColumn (image pager, info block, one card per detail info,
 * expandable usage info) under a Toolbar that shares the list's LazyListState, and lays an
 * animated bottom purchase button over both. Several private helpers return early or fall back to
 * empty text when their data is null or empty, so a partly filled state still renders without
 * crashing.
 */
package composite.productdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.productdetail.ProductDetailUiState
import app.productdetail.ProductDetailUiState.DetailProductInfo
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.ExpandableInfos
import app.analytics3.ScreenEventSender
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.design.component.BottomFloatingButton
import app.ui.compose2.DottedShape
import app.design.component.Toolbar
import app.ui.compose2.singleClickable
import app.navi.resources.CompositeStringIds
import app.runtime.AppRuntime
import app.navi.text.toKoreanWonString
import app.design.typography.TDesignTheme
import app.design.typography.bg2
import app.design.typography.body1Bold
import app.design.typography.body1Regular
import app.design.typography.body2Bold
import app.design.typography.body2Regular
import app.design.typography.caption1Regular
import app.design.typography.headlineBold
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.t_srt
import app.design.typography.title2Bold
import product.detail.ProductDetail
import app.resource2.DrawableIds
import coil.compose.AsyncImage
import kotlinx.collections.immutable.persistentListOf
import app.resources7.DrawableRes

/**
 * Emits the place line, title, price row, review row and description in that order, with no
 * wrapping layout of its own, so the caller's scope decides how they stack; the review click is
 * forwarded unchanged to onReviewClick.
 */
@Composable
private fun ProductInfoItem(product: ProductDetailUiState, onReviewClick: () -> Unit) {
  SubTitle(subTitle = product.poiName)

  Title(title = product.productName)

  Price(
    price = product.price,
    discountRatio = product.discountRatio,
    finalPrice = product.finalPrice,
  )

  Review(
    reviewScore = product.reviewScore,
    reviewCount = product.reviewCount,
    onClick = onReviewClick,
  )

  ProductDescription(description = product.productDescription)
}

@Composable
private fun ProductImagesItem(product: ProductDetailUiState) {
  ProductImages(productImages = product.images)
}

@Composable
private fun UsageInfoItem(product: ProductDetailUiState, onUsageInfoExpandedChange: (Boolean) -> Unit) {
  // A 14dp gap separates the expandable usage section from the last detail card above it.
  Spacer(modifier = Modifier.height(14.dp))
  // The expand or collapse flag from ExpandableInfos is passed straight out through
  // onUsageInfoExpandedChange; isShowInfoIcon is fixed to false here.
  ExpandableInfos(
    title = stringResource(NaviVerticalStringIds.navi_vertical_composite_product_usage_info),
    infos = product.usageInfo,
    isShowInfoIcon = false,
    onExpandedChange = onUsageInfoExpandedChange,
  )
}

/**
 * [ProductDetailViewModel]의 상태와 이벤트를 [CompositeProductScreen]으로 전달하는 어댑터 Composable입니다.
 */
@Composable
internal fun CompositeProductRoute(
    productDetailViewModel: ProductDetailViewModel,
    tracker: ScreenEventSender
) {
    // The view model's functions are passed as references, so purchase and review taps go straight
    // to it. onExpandTerms ignores its Boolean, so the guide event is sent both when the usage
    // info opens and when it closes. finish sends the back event before calling
    // productDetailViewModel.finish().
    CompositeProductScreen(
        uiState = productDetailViewModel.uiState,
        movePurchase = productDetailViewModel::movePurchase,
        moveReview = productDetailViewModel::moveReview,
        onExpandTerms = { tracker.sendEventMeta(ScreenEventSender.CompositeScreenEvent.ProductDetailEvent.ProductDetailGuideEvent) },
        finish = {
            tracker.sendEventMeta(ScreenEventSender.CompositeScreenEvent.ProductDetailEvent.ProductDetailHomeBackEvent)
            productDetailViewModel.finish()
        }
    )
}

/**
 * 상품 상세 전체 화면 컴포저블입니다.
 */
@Composable
internal fun CompositeProductScreen(
    uiState: ProductDetailUiState,
    movePurchase: () -> Unit,
    moveReview: () -> Unit,
    onExpandTerms: (Boolean) -> Unit,
    finish: () -> Unit
) {
    // The same list state goes to both the LazyColumn and the Toolbar, so the Toolbar receives the
    // live scroll position of the list.
    val lazyListState = rememberLazyListState()
    // Read once per composition and used only to pick the bottom button text.
    val isNaviApp = AppRuntime.delegate.app.isNaviApp

    // The Box lets the Toolbar and bottom button sit over the list; statusBarsPadding applies to
    // all three, keeping them below the status bar.
    Box(
        modifier = Modifier
            .background(color = primary2)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 60.5dp top padding keeps the first item out from under the overlaid Toolbar, and the
        // 80dp bottom padding lets the last item scroll clear of the floating button.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(top = 60.5.dp, bottom = 80.dp)
        ) {
            item {
                ProductImagesItem(uiState)
            }
            // Place, name, price, review and description share one item, so they scroll as one
            // block.
            item {
                ProductInfoItem(uiState, onReviewClick = moveReview)
            }
            // DetailProduct accepts null and draws nothing for it, so a null entry in this list
            // takes no space.
            items(uiState.detailProductInfos) { detailProductInfo ->
                DetailProduct(detailProductInfo)
            }
            item {
                UsageInfoItem(uiState, onUsageInfoExpandedChange = onExpandTerms)
            }
        }
        // Placed after the list in the Box, so it draws on top of it; the product name becomes its
        // title.
        Toolbar(
            modifier = Modifier.align(Alignment.TopCenter),
            title = uiState.productName,
            lazyListState = lazyListState,
            finish = finish
        )

        // 상품명이 있을 때만 하단 구매 버튼을 보여준다.
        val bottomButtonState = remember(uiState.productName) {
            // Starting at false and then setting targetState makes AnimatedVisibility run the
            // enter animation when the button first appears. The remember is keyed on productName,
            // so a new name builds a fresh state; a null name sets the target to false and keeps
            // the button hidden.
            MutableTransitionState(false).apply {
                targetState = uiState.productName != null
            }
        }

        // zIndex 2 keeps the button above the list. Enter slides it up from one full button height
        // below while fading in; exit slides it back down by the same height while fading out.
        AnimatedVisibility(
            visibleState = bottomButtonState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .zIndex(2f),
            enter = slideIn(initialOffset = { IntOffset(0, it.height) }) + fadeIn(),
            exit = slideOut(targetOffset = { IntOffset(0, it.height) }) + fadeOut()
        ) {
            // Names longer than 12 characters are cut to their first 12 plus "...". For example, a
            // 15-character name becomes 12 characters and "...", 15 in all, while a 12-character
            // name is kept whole.
            var productName = uiState.productName.toString()
            if (productName.length > 12) {
                productName = productName.substring(0, 12) + "..."
            }
            // The click always calls movePurchase, whichever text is shown.
            BottomFloatingButton(
                text = if (uiState.isParkingGarriVex) {
                    if (isNaviApp) {
                        stringResource(
                            id = NaviVerticalStringIds.navi_vertical_composite_pay, productName
                        )
                    } else {
                        stringResource(id = NaviVerticalStringIds.navi_parking_purchase_season_in_kakaonavi)
                    }
                } else {
                    stringResource(
                        id = NaviVerticalStringIds.navi_vertical_composite_reserve,
                        productName
                    )
                },
                onClick = movePurchase,
            )
        }
    }
}

/**
 * Draws one bordered card with the item name, a dotted divider, and then fare, period and location
 * rows. Each label sits left and its value takes the rest of the width, right-aligned through
 * weight(1F).
 */
@Composable
private fun DetailProduct(detailProductInfo: ProductDetailUiState.DetailProductInfo?) {
    if (detailProductInfo == null) return

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp, start = 20.dp, end = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The border is applied before clip and padding, so the 1dp outline follows the 8dp
        // rounded corners and the 20dp padding lies inside it.
        Surface(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = neutral6,
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .clip(
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(20.dp)
        ) {
            Column(
                modifier = Modifier.background(
                    color = primary2
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = detailProductInfo.name,
                    color = neutral1,
                    style = body1Bold,
                )
                Spacer(modifier = Modifier.height(14.dp))
                // A 1dp-high box whose background uses DottedShape with a 10dp step draws the
                // dotted divider across the full card width.
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(
                            color = neutral5,
                            shape = DottedShape(step = 10.dp)
                        )
                )
                Spacer(modifier = Modifier.height(14.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Label end paddings differ, 61dp for fare and location and 32dp for period,
                    // and they set the minimum gap before each value.
                    Text(
                        text = stringResource(
                            id = NaviVerticalStringIds.navi_vertical_composite_product_detail_fare
                        ),
                        modifier = Modifier.padding(end = 61.dp),
                        color = neutral3,
                        style = body1Regular,
                    )
                    // The fare is formatted with toKoreanWonString and the current context, the
                    // same way Price formats its amounts.
                    Text(
                        text = detailProductInfo.fare.toKoreanWonString(LocalContext.current)
                            .toString(),
                        modifier = Modifier.weight(1F),
                        color = neutral1,
                        textAlign = TextAlign.End,
                        style = body1Bold,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(
                            id = NaviVerticalStringIds.navi_vertical_composite_product_detail_period
                        ),
                        modifier = Modifier.padding(end = 32.dp),
                        color = neutral3,
                        style = body1Regular,
                    )
                    Text(
                        text = detailProductInfo.period,
                        modifier = Modifier.weight(1F),
                        color = neutral1,
                        textAlign = TextAlign.End,
                        style = body1Regular,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(
                            id = NaviVerticalStringIds.navi_vertical_composite_product_detail_location
                        ),
                        modifier = Modifier.padding(end = 61.dp),
                        color = neutral3,
                        style = body1Regular,
                    )
                    // Only the location value overrides lineHeight, to 21sp, which takes effect
                    // when a long location wraps to more than one line within its weighted width.
                    Text(
                        modifier = Modifier.weight(1F),
                        text = detailProductInfo.location,
                        color = neutral1,
                        textAlign = TextAlign.End,
                        style = body1Regular.copy(lineHeight = 21.sp),
                    )
                }
            }
        }
    }
}

/**
 * Renders the full screen with mock state and no-op callbacks inside TDesignTheme, so it can be
 * viewed without a view model.
 */
@Preview
@Composable
private fun PreviewCompositeProductScreen() {
    TDesignTheme {
        // Sample state for the preview. isParkingGarriVex is true, so the button takes the
        // season-ticket text. reviewCount is 77, which clears the five-review minimum, so the
        // review row is shown.
        CompositeProductScreen(
            uiState = ProductDetailUiState().mockData,
            movePurchase = {},
            moveReview = {},
            onExpandTerms = {},
            finish = {}
        )
    }
}

/**
 * Always shows finalPrice. The discount percent and the struck-through original price appear only
 * when price is greater than finalPrice. For price 10000, finalPrice 8000 and discountRatio 20, it
 * shows the final amount, "20%" and the struck 10000; when price equals finalPrice, only the final
 * amount shows. discountRatio is displayed as given and is not worked out from the two prices.
 */
@Composable
private fun Price(
    price: Int,
    discountRatio: Int,
    finalPrice: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = finalPrice.toKoreanWonString(LocalContext.current).toString(),
            style = title2Bold,
        )

        if (price > finalPrice) {
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "${discountRatio}%",
                color = t_srt,
                style = headlineBold,
            )

            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = price.toKoreanWonString(LocalContext.current).toString(),
                color = neutral3,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = TextStyle(textDecoration = TextDecoration.LineThrough)
            )
        }
    }
}

/**
 * A null description still draws the rounded panel, because the text falls back to an empty string
 * instead of returning early. Clip comes before background, so the panel's corners are rounded,
 * and the inner padding is applied after the background, so it sits inside the panel.
 */
@Composable
private fun ProductDescription(description: String?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, start = 18.dp, end = 18.dp, bottom = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .background(color = bg2)
                .padding(horizontal = 18.dp, vertical = 16.dp),
            text = description ?: "",
            color = neutral2,
            style = body2Regular,
        )
    }
}

/**
 * Shows nothing for an empty list; otherwise a horizontal pager of the images, with a page counter
 * laid over the bottom center.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ProductImages(productImages: List<ProductDetail.Image>) {
    if (productImages.isEmpty()) return

    val state = rememberPagerState()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 14.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The 20dp horizontal content padding and 20dp item spacing leave space around each page,
        // so the edges of neighbouring pages can show.
        HorizontalPager(
            count = productImages.size,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            state = state,
            itemSpacing = 20.dp,
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { page ->
            val productImage = productImages[page]
            // Each image is 220dp high and at most 340dp wide, and FillBounds stretches it to fill
            // that box without keeping its aspect ratio.
            AsyncImage(
                model = productImage.url,
                contentDescription = stringResource(CompositeStringIds.composite_content_description_product_image),
                modifier = Modifier
                    .height(220.dp)
                    .widthIn(max = 340.dp)
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.FillBounds,
            )
        }
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 12.dp), contentAlignment = Alignment.Center
        ) {
            // currentPage is zero-based, so one is added. With 3 images, the first page reads "1 /
            // 3" and the last reads "3 / 3".
            Text(
                text = "${state.currentPage + 1} / ${productImages.size}",
                modifier = Modifier
                    .wrapContentSize()
                    .background(color = neutral3, shape = RoundedCornerShape(15.dp))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = primary2,
                style = caption1Regular,
            )
        }
    }
}

/**
 * Draws nothing unless both score and count are present. When shown, the whole row is clickable
 * through singleClickable and calls onClick, and reviewCount is passed as the format argument of
 * the review string.
 */
@Composable
private fun Review(reviewScore: Float?, reviewCount: Int?, onClick: () -> Unit) {
    if (reviewScore == null || reviewCount == null) return
    // 리뷰가 5개 이상일 때만 표시한다.
    if (reviewCount < 5) return

    // This spacer is emitted only when the row is shown, so a hidden review adds no gap.
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .singleClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = DrawableRes.navi_ic_24_favorite_yellow),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = reviewScore.toString(),
            style = body2Bold,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Image(
            painter = painterResource(id = DrawableRes.navi_div),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(
                id = NaviVerticalStringIds.navi_vertical_composite_product_review,
                reviewCount,
            ),
            color = neutral3,
            style = body2Regular,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(id = DrawableIds.navi_ic_16_arrow_right),
            contentDescription = null
        )
    }
}

/**
 * Shows an icon followed by subTitle, or empty text when it is null, so the icon row and the 6dp
 * gap below are drawn even without a place name.
 */
@Composable
private fun SubTitle(subTitle: String?) {
    Spacer(modifier = Modifier.width(3.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = DrawableIds.navi_ic_t_station),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = subTitle ?: "",
            color = neutral2,
            style = body2Regular,
        )
    }
    Spacer(modifier = Modifier.height(6.dp))
}

/**
 * A null title renders as empty text but still keeps the 4dp spacer below it.
 */
@Composable
private fun Title(title: String?) {
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = title ?: "",
        style = title2Bold,
    )
    Spacer(modifier = Modifier.height(4.dp))
}
