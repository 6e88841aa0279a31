/*
 * Renders one region's recommended-feed section: a tappable title pill, a horizontal pager of feed
 * cards and a bar indicator under it. FeedRecommendationSection builds one PagerState from the
 * feeds list and hands the same state to HorizontalPager and BarIndicator, so the highlighted bar
 * follows the page the user swipes to. Each card, RecommendedFeed, shows a rank, a region tag, the
 * post text with an optional thumbnail from RecommendedFeedImage, and an author row with like and
 * reply counts. Taps go out through two callbacks, and the section keeps no state of its own
 * beyond the pager.
 */
package community.feed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.media.imageAreaBackgroundForPreview
import app.nowhere.main.MainScreenData
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereRecommendedFeed
import app.nowhere.model.UserMe
import app.ui.util.parseColorSafely
import app.theme2.NowHereColors
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import nowhere.ui.NowHereFeedLikeCount
import nowhere.ui.NowHereFeedReplyCount
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import coil.compose.AsyncImage

/**
 * The title tap reports the whole NowHereFeedRecommendation, while a card tap reports only that
 * page's NowHereRecommendedFeed; both callbacks default to doing nothing, as the previews rely on.
 */
@Composable
fun FeedRecommendationSection(
    userMe: UserMe?,
    feedRecommendation: NowHereFeedRecommendation,
    modifier: Modifier = Modifier,
    onFeedRecommendationClick: (NowHereFeedRecommendation) -> Unit = {},
    onRecommendedFeedClick: (NowHereRecommendedFeed) -> Unit = {},
) {
    // pageCount is a lambda, so the pager reads the current size of feeds rather than a fixed
    // number. If feeds is empty, the pager shows no pages and BarIndicator draws no bars.
    val pagerState = rememberPagerState(pageCount = { feedRecommendation.feeds.count() })

    // Only vertical padding is set here, so the 16dp contentPadding on the pager alone decides how
    // far the cards sit from the screen edges.
    Column(
        modifier = modifier
            .background(NowHereColors.nowHereNeutral4)
            .padding(vertical = 30.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // feed title
        FeedRecommendationSectionTitle(
            text = feedRecommendation.regionName,
            modifier = Modifier.throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onFeedRecommendationClick(feedRecommendation)
                },
            ),
        )

        // recommended feeds
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(16.dp),
        ) { index ->
            val recommendedFeed = feedRecommendation.feeds[index]
            // The page index is passed through as the card's rank. Because remember is called
            // inside the page lambda, each page keeps its own interaction source, and indication =
            // null means a tap shows no ripple.
            RecommendedFeed(
                index = index,
                recommendedFeed = recommendedFeed,
                userMe = userMe,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onRecommendedFeedClick(recommendedFeed) },
                    ),
            )
        }

        // bar indicator
        BarIndicator(pagerState = pagerState)
    }
}

/**
 * Draws one bar per pager page, reading pagerState.currentPage on each recomposition. For five
 * pages with currentPage 2, the target widths are 4, 4, 20, 4 and 4 dp.
 */
@Composable
private fun BarIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(pagerState.pageCount) { iteration ->
            val widthDp: Dp by animateDpAsState(
                targetValue = if (pagerState.currentPage == iteration) 20.dp else 4.dp,
                label = "indicatorWidth",
            )

            // The colour animates next to the width, so the active bar grows and changes to
            // nowHereNeutral2 at the same time, while the other bars go back to neutral5.
            val color by animateColorAsState(
                targetValue = if (pagerState.currentPage == iteration) NowHereColors.nowHereNeutral2 else RenbezaTheme.colors.neutral5,
                label = "indicatorColor",
            )
            // drawBehind fills the area set by size, and the clip before it cuts that fill to a
            // capsule. The 3dp horizontal padding on each side leaves a 6dp gap between
            // neighbouring bars.
            Box(
                modifier = Modifier
                    .padding(horizontal = 3.dp)
                    .clip(CircleShape)
                    .drawBehind { drawRect(color) }
                    .size(widthDp, 4.dp),
            )
        }
    }
}

@Preview
@Composable
private fun FeedRecommendationSectionPreview() {
    // MainScreenData supplies both the signed-in user and the recommendation, so the preview draws
    // the full section with its pager and indicator.
    val data = MainScreenData()
    RenbezaTheme {
        FeedRecommendationSection(
            userMe = data.userMe,
            feedRecommendation = data.feedRecommendation,
        )
    }
}

/**
 * The pill is 36dp tall with an 18dp corner radius, half its height, so its ends are full
 * semicircles. The caller's modifier comes first, which places the click area the section adds
 * around the whole card.
 */
@Composable
internal fun FeedRecommendationSectionTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.height(36.dp),
        shape = RoundedCornerShape(18.dp),
        border = BorderStroke(1.dp, NowHereColors.nowHereNeutral4),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the region name, then the fixed TOP 5 label, an emoji icon and an arrow, each
            // separated by a 4dp spacer.
            RenbezaText(
                text = text,
                fontSize = 14.dp.fixedFontSize(),
                style = RenbezaTheme.typography.body2B,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The double-asterisk span in the literal goes to toStyledText together with
            // StyleDecorator.Italic, and the result is drawn in nowHereNeutral1.
            RenbezaText(
                text = "실시간 **TOP 5**".toStyledText(StyleDecorator.Italic),
                color = NowHereColors.nowHereNeutral1,
                fontSize = 14.dp.fixedFontSize(),
                style = RenbezaTheme.typography.body2B,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Both icons are purely visual, so their contentDescription is null.
            Image(painter = painterResource(DrawableResources.ic_16_emoji_yum), contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
            Image(painter = painterResource(DrawableResources.ic_16_arrow_right_n2), contentDescription = null)
        }
    }
}

@Preview
@Composable
private fun FeedRecommendationSectionTitlePreview() {
    RenbezaTheme {
        FeedRecommendationSectionTitle(text = "")
    }
}

/**
 * Lays out a single pager card in three rows: a tag row, a content row and an author row,
 * separated by 12dp and 14dp spacers.
 */
@Composable
private fun RecommendedFeed(
    index: Int,
    recommendedFeed: NowHereRecommendedFeed,
    userMe: UserMe?,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape12,
        border = BorderStroke(1.dp, NowHereColors.nowHereNeutral4),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Feed Tag
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The rank is one-based: page index 0 shows 1위, and index 2 shows 3위.
                RenbezaText(
                    text = "${index + 1}위",
                    modifier = Modifier
                        .background(
                            color = RenbezaTheme.colors.bg,
                            shape = RoundedCornerShape(13.dp),
                        )
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.caption1B,
                )
                // The spacer has no size of its own, so 4dp of padding on each side gives an 8dp
                // gap between the two tags.
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                RenbezaText(
                    text = recommendedFeed.movingStatus.location.regionName,
                    modifier = Modifier
                        .background(
                            color = NowHereColors.nowHereNeutral2.copy(alpha = 0.08f),
                            shape = RoundedCornerShape(13.dp),
                        )
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = NowHereColors.nowHereNeutral1,
                    style = RenbezaTheme.typography.caption1,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Feed Content
            Row(
                modifier = Modifier.padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) lets the text take whatever width the thumbnail leaves. Setting
                // minLines and maxLines both to 3 gives every card a text block of the same
                // height, whether the post is one word or a long paragraph.
                Text(
                    text = recommendedFeed.text,
                    modifier = Modifier.weight(1f),
                    style = RenbezaTheme.typography.body1,
                    maxLines = 3,
                    minLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                // first() cannot throw here because the list is checked as non-empty. The count
                // passed in lets the thumbnail show how many more pictures there are.
                if (recommendedFeed.pictureThumbnailUrls.isNotEmpty()) {
                    Spacer(modifier = Modifier.width(16.dp))
                    RecommendedFeedImage(
                        count = recommendedFeed.pictureThumbnailUrls.count(),
                        imageUrl = recommendedFeed.pictureThumbnailUrls.first(),
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // user
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // When the profile name is empty, the fallback depends on whose post this is: the
                // viewer's own post gets one prompt, and any other author gets a different label.
                // If userMe is null, userMe?.userId is null, so the first label appears only when
                // userId also equals null.
                val userName = recommendedFeed.user.profile.name.ifEmpty {
                    if (recommendedFeed.userId == userMe?.userId) "닉네임 설정 필요"
                    else "닉네임 재설정 필요 회원"
                }
                // If no background colour is set, or parseColorSafely gives null, neutral5 is used.
                // A parsed value is turned into an ARGB Int and then into a Compose Color.
                val profileColor = recommendedFeed.user.profile.pictureBackgroundColor.takeIf { it != null }
                    ?.let { it.parseColorSafely() }?.toInt()?.let { androidx.compose.ui.graphics.Color(it) }
                    ?: RenbezaTheme.colors.neutral5
                // profileColor fills the 20dp circle behind the avatar, so it shows while the
                // image loads or wherever the image is transparent; img_32_profile is drawn as the
                // placeholder.
                AsyncImage(
                    model = recommendedFeed.user.profile.pictureThumbnailUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(profileColor)
                        .imageAreaBackgroundForPreview(),
                    placeholder = painterResource(DrawableResources.img_32_profile),
                )
                Spacer(modifier = Modifier.width(6.dp))
                // weight(1f) gives the name only the width left after the avatar and the counts,
                // and a long name is cut to one line with an ellipsis.
                RenbezaText(
                    text = userName,
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(16.dp))
                // liked is passed as the constant false, so this row varies only by likeCount.
                NowHereFeedLikeCount(liked = false, likeCount = recommendedFeed.likeCount)
                Spacer(modifier = Modifier.width(16.dp))
                NowHereFeedReplyCount(replyCount = recommendedFeed.replyCount)
            }
        }
    }
}

/**
 * Shows the first thumbnail at 58dp and, when there is more than one picture, adds a badge with
 * the extra count. For example, a count of 3 shows +2.
 */
@Composable
internal fun RecommendedFeedImage(
    count: Int,
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(58.dp)
                .clip(RenbezaTheme.shapes.shape4)
                .imageAreaBackgroundForPreview(),
        )
        if (count > 1) {
            // The outer padding sits outside the background, which insets the badge 4dp from the
            // bottom and right edges. align(BottomEnd) overrides the Box's TopStart default for
            // this child only, and the inner 8dp padding pads the text inside the dark pill.
            RenbezaText(
                text = "+${count - 1}",
                modifier = Modifier
                    .padding(end = 4.dp, bottom = 4.dp)
                    .background(
                        color = RenbezaTheme.colors.neutral1.copy(alpha = 0.9f),
                        shape = RoundedCornerShape(9.dp),
                    )
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 8.dp),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.caption1B,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview
@Composable
private fun RecommendedFeedImagePreview() {
    RenbezaTheme {
        // A count of 2 is the smallest value that makes the +1 badge appear in the preview.
        RecommendedFeedImage(
            count = 2,
            imageUrl = "",
        )
    }
}

@Preview
@Composable
private fun RecommendedFeedPreview() {
    val data = MainScreenData()
    RenbezaTheme {
        // index 2 makes the rank tag read 3위, and MainScreenData supplies the feed and user for
        // the author row.
        RecommendedFeed(
            index = 2,
            recommendedFeed = data.recommendedFeed,
            userMe = data.userMe,
        )
    }
}
