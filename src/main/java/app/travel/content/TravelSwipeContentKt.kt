/*
 * Renders a promotional travel section: a background image and color behind a centered title and
 * subtitle, followed by a horizontally scrolling row of product cards. TravelSwipeContent resolves
 * the section colors, lays out the header and the row, and reports each tap as the item's position
 * in productList together with the item. Each card is drawn by ProductSwipeComponent, which sizes
 * itself from the screen width and stacks ComponentProductImage above ComponentProductContent. The
 * row gets a pager from rememberHomeContainerPager and passes it to
 * disableHomeContainerPagerOnPressed.
 */
package app.travel.content

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.home.promo.ComponentProductItem
import app.home.promo.TravelComponent
import app.ui.util.parseColorSafely
import coil.compose.AsyncImage
import com.kakao.t.presentation.home.compose.disableHomeContainerPagerOnPressed
import com.kakao.t.presentation.home.compose.rememberHomeContainerPager
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.toImmutableList
import unnamed.RenbezaTheme

/**
 * Sample data for the preview. The third item is a copy of the dummy with badges, discount and day
 * count set to null, so the preview also shows a card without those fields.
 */
internal val previewContent = TravelComponent.Content.ProductSwipe(
    title = "귀가를 돕는 페스티벌 셔틀",
    titleColor = "#fae100",
    subTitle = "리듬에 몸을 맡긴 당신! \n귀가는 예시버스에게 맡겨 주세요.",
    subTitleColor = "#ffffff",
    bgImageUrl = "https://cdn.example/travel_home/component/8f2a5fb7-eb30-477b-9d76-aef93fe0016d",
    bgColor = "#b8000000",
    productList = listOf(
        dummyComponentProductItem,
        dummyComponentProductItem,
        dummyComponentProductItem.copy(
            badgeUrlList = null,
            discountPercent = null,
            discountPercentColor = null,
            dDay = null,
        )
    ).toImmutableList(),
)

@Composable
fun TravelSwipeContent(
    content: TravelComponent.Content.ProductSwipe,
    onClickItem: (idx: Int, item: ComponentProductItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val pager by rememberHomeContainerPager()
    val scrollState = rememberScrollState()
    // Each color string goes through parseColorSafely. A null result falls back to a theme color,
    // or to transparent for the background, so the section still draws when a value cannot be
    // parsed.
    val titleColor: Color =
        content.titleColor.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.primary4
    val subTitleColor: Color =
        content.subTitleColor.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.primary2
    val bgColor: Color =
        content.bgColor.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.transparent
    // These are plain floats converted with .dp at each use. startPadding is used for both
    // horizontal sides of the row, so endPadding only affects the header.
    val startPadding = 20f
    val endPadding = 20f
    val titleTopPadding = 40.dp
    // IntrinsicSize.Max makes the Box as tall as its tallest child's intrinsic height. As a
    // result, the background image is sized against the header-plus-row column rather than its own
    // image size.
    Box(
        modifier = modifier
            .background(color = bgColor)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
    ) {
        // The image is decorative, so it has no content description. FillHeight scales it so that
        // its height fills the bounds given by the Box.
        AsyncImage(
            model = content.bgImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillHeight,
        )
        Column(
            modifier = Modifier
                .padding(bottom = 48.dp),
        ) {
            // clearAndSetSemantics replaces the two texts' own semantics with one description
            // built from the title and the subtitle. A screen reader therefore announces the
            // header as a single node.
            Column(
                modifier = Modifier
                    .clearAndSetSemantics { contentDescription = "${content.title}, ${content.subTitle}, 제목" }
                    .padding(
                        start = startPadding.dp,
                        end = endPadding.dp,
                        top = titleTopPadding
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                RenbezaText(
                    modifier = Modifier.fillMaxWidth(),
                    text = content.title,
                    style = RenbezaTheme.typography.title1B,
                    color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                )
                RenbezaText(
                    modifier = Modifier.fillMaxWidth(),
                    text = content.subTitle,
                    style = RenbezaTheme.typography.body1,
                    color = subTitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                )
            }

            // The modifier order matters here. The top padding sits outside the scroll container,
            // while the horizontal padding after horizontalScroll lies inside the scrolled
            // content, so the first and last cards start 20dp in but can scroll to the screen
            // edge.
            Row(
                modifier = Modifier
                    .disableHomeContainerPagerOnPressed(pager)
                    .padding(top = 26.dp)
                    .horizontalScroll(scrollState)
                    .padding(
                        horizontal = startPadding.dp,
                    )
                    .semantics {
                        // Declares the row as a collection with one row per product and a single
                        // column, matching the item info set on each card below.
                        this.collectionInfo = CollectionInfo(content.productList.size, 1)
                    }
                ,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The click lambda captures this iteration's idx and item, so onClickItem receives
                // the position in productList, for example 2 for the third card.
                content.productList.forEachIndexed { idx, it ->
                    ProductSwipeComponent(
                        modifier = Modifier
                            .semantics {
                                this.collectionItemInfo = CollectionItemInfo(idx, 1, 1, 1,)
                            }
                        ,
                        item = it,
                        onClick = {
                            onClickItem(idx, it)
                        },
                    )
                }
            }
        }
    }
}

/**
 * 상품 추천 컴포넌트(가로 스크롤)
 */
@Composable
private fun ProductSwipeComponent(
    item: ComponentProductItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val config = LocalConfiguration.current

    val screenWidthDp = config.screenWidthDp
    // Card widths come in three steps. Screens up to 320dp get a fixed 180dp, and screens up to
    // 560dp get 56.25% of the screen width, so 400dp gives 225dp. Wider screens get 300dp.
    val itemWidth = when {
        screenWidthDp <= 320 -> 180.dp // 작은 화면
        screenWidthDp <= 560 -> (screenWidthDp * 0.5625f).dp // 중간 화면
        else -> 300.dp // 큰 화면
    }

    val imageRadius = 12f
    // For a 225dp card, the image height is 225 × 0.8333333 ≈ 187.5dp.
    val imageHeight = itemWidth * 0.8333333f // 1.2

    val contentPadding = 16f
    // The image height depends only on the width and the content height is fixed, so cards in one
    // row come out the same height whatever their text length.
    val contentHeight = 144.dp

    // A card whose bgColor cannot be parsed falls back to a fixed dark color.
    val bgColor = item.bgColor.parseColorSafely()?.let { Color(it) } ?: Color(0xFF313B55)
    // clip comes before background and throttledClickable, so both the fill and the press
    // indication stay inside the 12dp rounded corners.
    Column(
        modifier = modifier
            .width(itemWidth)
            .clip(shape = RoundedCornerShape(imageRadius.dp))
            .background(
                color = bgColor,
                shape = RoundedCornerShape(imageRadius.dp)
            )
            .throttledClickable(role = Role.Button, onClick = { onClick() })
        ,
    ) {
        ComponentProductImage(
            productItem = item,
            modifier = Modifier.fillMaxWidth().height(imageHeight),
            )
        ComponentProductContent(
            modifier = Modifier
                .fillMaxWidth()
                .height(contentHeight)
                .padding(
                    start = contentPadding.dp,
                    top = contentPadding.dp,
                    end = contentPadding.dp,
                ),
            productItem = item,
        )
    }
}


/**
 * The preview renders previewContent full-screen inside the system bar insets, with a click
 * handler that does nothing.
 */
@Preview(name = "Generated", showBackground = true)
@Composable
private fun PreviewTravelSwipeContent() = RenbezaTheme {
    TravelSwipeContent(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        content = previewContent,
        onClickItem = { i, item -> },
    )
}
