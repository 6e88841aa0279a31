/*
 * Renders the pass purchase screen as a lazy list: a banner header, then one card per pass
 * product, then a bottom spacer. Banner images go through SlideBannerDiv, a looping horizontal
 * pager that advances on its own. It keeps three copies of the pages and quietly moves back into
 * the middle copy after each settle. Clicks do not change anything here: cards and banners hand
 * the tapped item back to the caller through callbacks, and cards also report the item's id to
 * EventTracker first. The two previews feed fixed sample data into the card and the full content.
 */
package presentation.pass.purchase

import analytics3.EventTracker
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brisavik.newbike.domain.model.PassBanner
import com.brisavik.newbike.domain.model.PassProductThumbnail
import com.brisavik.newbike.domain.model.PassType

import unnamed.RenbezaTheme
import app.ui.util.toKoreanWonString
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws one pass product as a flat card with an optional promotion box, the name with an arrow, a
 * row of badges, and a price line at the bottom. The whole inner column is the click target, not
 * the outer Card.
 */
@Composable
internal fun PurchasePassCard(
    passItem: PassProductThumbnail,
    modifier: Modifier = Modifier,
    onClick: (PassProductThumbnail) -> Unit
) {
    val context = LocalContext.current
    // Read once and then used below to decide whether a discount label appears before the price.
    val discountRate = passItem.discountRate

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RenbezaTheme.shapes.shape8,
        elevation = 0.dp
    ) {
        // The click modifier comes before the padding, so the padded area also responds to taps.
        // The top padding shrinks from 20dp to 12dp when a promotion box is shown, because that
        // box already adds its own spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable {
                    // The tracking call runs before the caller's onClick, so the event is reported
                    // even if the callback navigates away.
                    EventTracker.passTicketPurchaseClick(passItem.id)
                    onClick(passItem)
                }
                .padding(horizontal = 20.dp)
                .padding(
                    top = if (passItem.promotion != null) 12.dp else 20.dp,
                    bottom = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Copied into a local val so the null check smart-casts and the body can read name and
            // description without the !! operator.
            val promotion = passItem.promotion
            if (promotion != null) {
                // The 20dp bottom padding on this box separates it from the name row. That is why
                // the column above uses less top padding when a promotion is present.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    shape = RenbezaTheme.shapes.shape4,
                    backgroundColor = RenbezaTheme.colors.primary6_1,
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        RenbezaText(
                            text = promotion.name,
                            color = RenbezaTheme.colors.primary1,
                            style = RenbezaTheme.typography.body2B
                        )
                        // Keeps the bold promotion name and its description 6dp apart on the same
                        // line.
                        Spacer(modifier = Modifier.width(6.dp))
                        RenbezaText(
                            text = promotion.description,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2
                        )
                    }
                }
            }

            // SpaceBetween pushes the arrow icon to the far right edge whatever the length of the
            // name.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaText(
                    text = passItem.name,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.headlineB
                )
                // The arrow is decorative, so it has no content description for accessibility.
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                    contentDescription = null
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null badge list leaves this row empty. Every badge after the first gets 4dp of
                // start padding, so three badges have two 4dp gaps between them. mapIndexed is
                // used only for its composing side effect, and its result list is discarded.
                passItem.badges?.mapIndexed { index, badge ->
                    PassDescriptionBadge(
                        text = badge,
                        modifier = (if (index > 0) Modifier.padding(start = 4.dp) else Modifier)
                    )
                }
            }

            // Fixed 20dp gap between the badges and the price row.
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-null rate appears in front of the price with a tilde and a percent sign.
                // For example, a rate of 20 is shown as "~20%".
                if (discountRate != null) {
                    RenbezaText(
                        text = "~${discountRate}%",
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.body1B
                    )
                }
                // The sale price is formatted using the current Context, which is why LocalContext
                // is read at the top. It always keeps a 4dp start padding, even when no discount
                // label is in front of it.
                RenbezaText(
                    text = passItem.salePrice.toKoreanWonString(context).toString(),
                    modifier = Modifier.padding(start = 4.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )
            }
        }
    }
}

/**
 * A 140dp-high strip with a white background that holds the sliding banner pager. With an empty
 * banner list, SlideBannerDiv draws nothing, so only the blank strip remains.
 */
@Composable
internal fun PurchasePassHeader(
    passBannerList: List<PassBanner>,
    onClickBanner: (PassBanner) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.white1)
            .height(140.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The page index passed to content has already been wrapped into 0 until count. That keeps
        // passBannerList[it] in range even though the pager holds three times as many pages.
        SlideBannerDiv(
            count = passBannerList.size,
            content = {
                AsyncImage(
                    model = passBannerList[it].imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .throttledClickable {
                            // Passes the tapped banner to the caller. Opening its landing link is
                            // left to onClickBanner.
                            onClickBanner(passBannerList[it])
                        },
                    contentScale = ContentScale.FillWidth,
                )
            },
            modifier = Modifier.fillMaxSize(),
            autoScrollDuration = 4.seconds
        )
    }
}

/**
 * Lays out the whole screen in one LazyColumn on the bg2 background. Every product card shares the
 * single onClickPassItem callback.
 */
@Composable
internal fun PurchasePassContent(
    passBannerList: List<PassBanner>,
    passItemList: List<PassProductThumbnail>,
    onClickPassItem: (PassProductThumbnail) -> Unit,
    onClickBanner: (PassBanner) -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxSize is applied to the incoming modifier before the background, so the background
    // covers the full area the list is given.
    LazyColumn(
        modifier = modifier.fillMaxSize().background(RenbezaTheme.colors.bg2)
    ) {
        // The header and its 20dp spacer share one lazy item, so they scroll as one unit.
        item {
            PurchasePassHeader(
                passBannerList = passBannerList,
                onClickBanner = onClickBanner,
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The first card gets no top padding because the header item already ends with a 20dp
        // spacer. Each later card gets 12dp above it.
        itemsIndexed(
            items = passItemList
        ) { index, item ->
            PurchasePassCard(
                item,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(
                        top = if (index == 0) 0.dp else 12.dp
                    ),
                onClick = onClickPassItem
            )
        }
        // Trailing item that leaves 20dp below the last card.
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Looping banner pager. With more than one page it shows a "current/total" indicator, advances
 * every autoScrollDuration, and lets the user swipe past either end without hitting a stop.
 */
@Composable
internal fun SlideBannerDiv(
    count: Int,
    content: @Composable (page: Int) -> Unit,
    modifier: Modifier = Modifier,
    autoScrollDuration: Duration = 4.seconds,
) {
    // With no pages the function returns before anything is remembered or drawn, so the caller's
    // area stays empty.
    if (count < 1)
        return

    // The coroutine scope is tied to this composable, not to a single effect. A timer launched
    // from an effect can therefore outlive that effect's restart. A single banner gets exactly one
    // page and no looping.
    val scope = rememberCoroutineScope()
    // Three copies of the banners so the pager can loop in both directions
    val pagerState = rememberPagerState { if (count > 1) count * 3 else count }
    // Holds the pending auto-advance timer, so a new settle can cancel the previous one before it
    // fires.
    var scrollJob by remember { mutableStateOf<Job?>(null) }

    // Maps a pager page back to a real banner index and lifts negative remainders into range. For
    // example, with count 3, page 7 gives 1 and -1 gives 2.
    fun Int.wrapPageIndex(count: Int): Int {
        return (this % count).let {
            it + (if (it < 0) count else 0)
        }
    }

    Box(
        modifier = modifier
    ) {
        // Each of the 3*count pager pages shows the content for its wrapped index. For count 3,
        // pages 0, 3 and 6 all show banner 0.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) {
            content(it.wrapPageIndex(count))
        }

        // The indicator shows the 1-based wrapped index. For count 3 on page 4 it reads "2/3". It
        // sits in the top end corner over the pager.
        if (count > 1) {
            RenbezaText(
                text = "${pagerState.currentPage.wrapPageIndex(count) + 1}/${count}",
                modifier = Modifier
                    .padding(12.dp)
                    .background(
                        color = RenbezaTheme.colors.neutral2,
                        shape = RenbezaTheme.shapes.circle
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 2.dp
                    )
                    .align(Alignment.TopEnd),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.caption1
            )
        }
    }

    // The effects run only when there is more than one page, so a single banner never moves.
    if (count > 1) {
        // Restart the auto-scroll timer whenever a scroll settles
        LaunchedEffect(pagerState.isScrollInProgress) {
            // Nothing is scheduled while a scroll is in progress. The timer starts only once the
            // pager comes to rest, and that includes the first composition.
            if (!pagerState.isScrollInProgress) {
                // Cancelling first means only one timer is ever pending, even when several settles
                // happen in quick succession.
                scrollJob?.cancel()
                // The launched job outlives this effect's restart when a drag begins. That is why
                // it checks the scroll state again after the delay.
                scrollJob = scope.launch {
                    delay(autoScrollDuration)
                    // If the user has started dragging during the wait, the automatic advance is
                    // skipped.
                    if (!pagerState.isScrollInProgress) {
                        // Moves one page forward. The looping effect below then pulls the pager
                        // back toward the middle copy if needed.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            }
        }
        // Jump back into the middle copy once the pager settles outside it
        LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
            // Only resting positions are adjusted, so a drag or animation is never interrupted.
            // The settled range count through 2*count is left alone. For count 3 there are pages 0
            // to 8: a settle on 1 jumps to 4, a settle on 7 jumps to 4, and a settle on 6 stays
            // where it is.
            if (!pagerState.isScrollInProgress) {
                // scrollToPage jumps without animation. Because the target shows the same wrapped
                // banner, the visible image does not change.
                if (pagerState.currentPage < count) {
                    pagerState.scrollToPage(pagerState.currentPage + count)
                } else if (pagerState.currentPage > count * 2) {
                    pagerState.scrollToPage(pagerState.currentPage - count)
                }
            }
        }
    }
}

/**
 * Small outlined badge with a transparent fill, a 0.5dp primary-colored border and bold primary
 * text. The caller supplies spacing through the modifier.
 */
@Composable
internal fun PassDescriptionBadge(text: String, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape4,
        backgroundColor = RenbezaTheme.colors.transparent,
        border = BorderStroke(0.5.dp, RenbezaTheme.colors.primary1),
        elevation = 0.dp
    ) {
        RenbezaText(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2B
        )
    }
}

/**
 * Preview of a single card with three badges and no promotion, so the card uses the 20dp top
 * padding variant.
 */
@Preview
@Composable
private fun PurchasePassCardPreview() {
    RenbezaTheme {
        PurchasePassCard(
            passItem = PassProductThumbnail(
                id = "7",
                type = PassType.FIXED_COUNT,
                name = "바이크패스 30",
                salePrice = 44900,
                originPrice = null,
                recommends = emptyList(),
                badges = listOf("30일간 무제한", "매달 커피 쿠폰 증정", "본사 방문 세차"),
                promotion = null,
            ),
            modifier = Modifier.padding(20.dp),
            onClick = {}
        )
    }}

/**
 * Preview of the full screen with three banners and three products. Only the second product has a
 * promotion and an original price, so both card layouts can be compared side by side.
 */
@Preview
@Composable
private fun PurchasePassContentPreview() {
    RenbezaTheme {
        PurchasePassContent(
            passBannerList = listOf(
                PassBanner(
                    id = "5",
                    imageUrl = "https://images.example/cgi-bin/pycall.py?uri=servicebuilder/api/file/1000003298/1000000294/1637375632896.jpg",
                    landingUrl = "https://www.example"
                ),
                PassBanner(
                    id = "4",
                    imageUrl = "https://images.example/cgi-bin/pycall.py?uri=servicebuilder/api/file/1000003298/1000000294/1636681368570.jpg",
                    landingUrl = "https://www.example"
                ),
                PassBanner(
                    id = "1",
                    imageUrl = "https://images.example/cgi-bin/pycall.py?uri=servicebuilder/api/file/1000003298/1000000294/1635479502680.png",
                    landingUrl = "appscheme://passpaymentpage?productId=12&pgInfo=portOne:성공:{success_callback_url};portOne:실패:{failure_callback_url}&entry=mainBanner&isCancelable=true"
                )
            ),
            passItemList = listOf(
                PassProductThumbnail(
                    id = "6",
                    type = PassType.FIXED_COUNT,
                    name = "굿즈패스 30",
                    salePrice = 42000,
                    originPrice = null,
                    recommends = emptyList(),
                    badges = listOf("30회 이용권", "매달 커피 쿠폰 증정", "제휴 스토어 20% 할인", "유효기간 1년"),
                    promotion = null,
                ),
                PassProductThumbnail(
                    id = "7",
                    type = PassType.FIXED_COUNT,
                    name = "바이크패스 30",
                    salePrice = 44900,
                    originPrice = 54900,
                    recommends = emptyList(),
                    badges = listOf("30일간 무제한", "매달 커피 쿠폰 증정", "본사 방문 세차"),
                    promotion = PassProductThumbnail.Promotion(
                        name = "신규가입 이벤트",
                        description = "신규가입 이벤트! 34,900원 결제시 패스 돈 주는 이벤트떠"
                    ),
                ),
                PassProductThumbnail(
                    id = "8",
                    type = PassType.FIXED_COUNT,
                    name = "배짱패스 90",
                    salePrice = 93300,
                    originPrice = null,
                    recommends = emptyList(),
                    badges = listOf("90일간 무제한", "매달 커피 쿠폰 증정", "이용권 34,900원 할인", "본사 방문 세차"),
                    promotion = null,
                )
            ),
            onClickPassItem = {},
            onClickBanner = {}
        )
    }}
