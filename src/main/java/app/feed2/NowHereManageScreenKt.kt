/*
 * Renders a management screen for the user in the view model's state, with a profile block, a tab
 * row for three kinds of postings, and the postings of the chosen tab. NowHereManageScreen
 * collects the state and scrolls the list back to the top whenever the state asks for it. It
 * chooses a banner, using a built-in one when needed, and stacks a header above a list that has
 * the banner floating over its lower edge. ListSection builds the lazy list, and FeedListItem
 * picks each row's look from the tab and the item's status. Tab, row and image taps go to the
 * caller or the view model and also log an analytics event carrying an id for the tab; reaching
 * the bottom of the list asks the view model for more.
 */
package app.feed2

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.OnBottomReached
import app.compose.isScrollingUp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import com.airbnb.mvrx.compose.collectAsState
import app.nowhere.main.MainScreenData
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe
import app.nowhere3.NowHereSupportBanner
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportLinkInfo
import app.resources2.Animations
import app.resources2.Drawables
import app.resources8.DrawableResources
import app.theme2.NowHereColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import compose.widget.text.RenbezaText
import nowhere.ui.NowHereFeedItemMainSection
import nowhere.ui.NowHereFeedItemReplySection
import nowhere.ui.NowHereUserProfileImageView
import post.model.PostStatus
import unnamed.RenbezaTheme

/**
 * Apart from the list's scroll state, this screen keeps no state of its own. Everything shown is
 * read from the view model's state on each recomposition. Each user action is either forwarded to
 * a caller callback or sent through the view model, and tab, row and image taps are also logged.
 */
@Composable
fun NowHereManageScreen(
    viewModel: NowHereManageViewModel,
    analyticsAdapter: AnalyticsAdapter,
    onBackClick: () -> Unit,
    onSettingClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onBannerClick: (NowHereSupportLinkInfo) -> Unit,
    onFeedClick: (NowHereFeedItem, Boolean, Boolean) -> Unit,
    onContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // collectAsState makes this composable recompose every time the view model publishes a new
        // state, so all values read from uiState below stay current.
        val uiState by viewModel.collectAsState()

        // This one state object is shared by three users: the lazy list, the scroll-to-top effect
        // and the banner's show/hide logic. Being remembered, it keeps the scroll position across
        // recompositions.
        val listState = rememberLazyListState()
        // The effect restarts only when initFeedScroll changes value. When the flag becomes true,
        // the list jumps to the top and then the view model is told to clear the flag. A later
        // request from false to true therefore fires again; if the flag were never cleared, the
        // key would not change and later requests would be ignored.
        LaunchedEffect(uiState.initFeedScroll) {
            if (uiState.initFeedScroll) {
                // scrollToItem suspends until the jump is done, without animation, so the reset on
                // the next line runs only after the list is already at the top.
                listState.scrollToItem(index = 0, scrollOffset = 0)
                viewModel.resetFeedScrollState()
            }
        }

        // Fallback banner shown when the loaded one is missing or cannot be shown
        val banner = uiState.threadBannerAsync()
            ?.takeIf { it.canShowBanner() } ?: NowHereSupportBanner(
            display = NowHereSupportBannerInfo(
                title = "코엑스",
                subTitle = "지금 핫한 이야기",
                regionName = "삼성1동",
                poiName = "코엑스"
            ),
            link = NowHereSupportLinkInfo(
                poiCode = "17573702",
                regionLat = 37.51601168533202,
                regionLng = 127.05995697718674
            )
        )

        // The header sits outside the Box, so the list and the floating banner are laid out
        // beneath it and never draw over it.
        ManageHeader(
            onBackClick = onBackClick,
            onSettingClick = onSettingClick,
        )
        // Children of this Box are drawn in order, so the banner, which comes after the list,
        // appears on top of the list's rows.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // postingType falls back to TYPE_FEED while myFeeds is null, so the first tab shows as
            // selected before any posting has loaded.
            ListSection(
                listState = listState,
                user = uiState.user,
                feedsList = uiState.feedsList,
                postingType = uiState.myFeeds?.postingType ?: FeedType.TYPE_FEED,
                onAvatarClick = onAvatarClick,
                onPostingTypeClick = {
                    viewModel.loadMyPosting(it)
                    val id = when (it) {
                        // This when has no else branch, so it must list every FeedType value. A
                        // new FeedType value will not compile here until it is given an id, and
                        // the same holds for the two copies below.
                        FeedType.TYPE_FEED -> "my_post"
                        FeedType.TYPE_REPLY -> "my_comment"
                        FeedType.TYPE_BOOKMARK -> "save"
                    }
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "지금여기관리_탭_클릭",
                            customProps = mapOf("id" to id)
                        )
                    )
                },
                onLoadMoreClick = viewModel::loadMorePostings,
                onFeedClick = { selected, isSpam, isNews, type ->
                    onFeedClick(selected, isSpam, isNews)
                    val id = when (type) {
                        FeedType.TYPE_FEED -> "my_post"
                        FeedType.TYPE_REPLY -> "my_comment"
                        FeedType.TYPE_BOOKMARK -> "save"
                    }
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "지금여기관리_스레드_클릭",
                            eventMetas = mapOf("id" to id)
                        )
                    )
                },
                onFeedImageClick = { selected, index, type ->
                    onContentImageClick(selected, index)
                    val id = when (type) {
                        FeedType.TYPE_FEED -> "my_post"
                        FeedType.TYPE_REPLY -> "my_comment"
                        FeedType.TYPE_BOOKMARK -> "save"
                    }
                    analyticsAdapter.logTiara(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = "지금여기관리_스레드_클릭",
                            eventMetas = mapOf("id" to id)
                        )
                    )
                },
                onContentLikeClick = { item ->
                    onContentLikeClick(item)
                },
                onReplyLikeClick = onReplyLikeClick,
                initFeedScroll = uiState.initFeedScroll
            )
            // The banner here is either a loaded one that already passed canShowBanner or the
            // fixed one, so this check decides whether the fixed banner is shown. The non-null
            // assertions below are evaluated only when this check passes.
            if (banner.canShowBanner()) {
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    // The banner is visible only while isScrollingUp reports upward scrolling.
                    // Entry and exit move it by twice its own height: the banner is 54dp tall plus
                    // 20dp bottom padding, so it starts and ends 148dp below its resting place
                    // while fading.
                    AnimatedVisibility(
                        visible = isScrollingUp(listState).value,
                        enter = fadeIn() + slideInVertically(initialOffsetY = { it * 2 }),
                        exit = fadeOut() + slideOutVertically(targetOffsetY = { it * 2 })
                    ) {
                        Box(modifier = Modifier) {
                            ThreadBanner(
                                banner = banner.display!!,
                                link = banner.link!!,
                                onBannerClick = onBannerClick,
                                modifier = Modifier.align(Alignment.BottomCenter)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The opt-in is required by stickyHeader. The list always starts with the profile item and the tab
 * header. After them come either one row per posting or, when there are none, one empty filler
 * row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ListSection(
    listState: LazyListState,
    user: UserMe?,
    feedsList: List<NowHereFeedItem>,
    postingType: FeedType,
    onAvatarClick: () -> Unit,
    onPostingTypeClick: (FeedType) -> Unit,
    onLoadMoreClick: () -> Unit,
    onFeedClick: (NowHereFeedItem, Boolean, Boolean, FeedType) -> Unit,
    onFeedImageClick: (NowHereFeedItem, Int, FeedType) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier,
    initFeedScroll: Boolean = false
) {
    // This height is used for the empty filler. An empty tab still produces a list taller than the
    // screen: 182dp of profile, 48dp of tabs and one full screen height, for example 800dp on an
    // 800dp-tall screen.
    val height = LocalConfiguration.current.screenHeightDp
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState
    ) {
        item {
            ProfileSection(
                user = user,
                onAvatarClick = onAvatarClick,
            )
        }
        // The tab row stays pinned at the top of the list once the profile block scrolls off. Its
        // primary2 background covers the rows passing underneath it.
        stickyHeader {
            ManageMyPostingsItem(
                onPostingTypeClick = onPostingTypeClick,
                postingType = postingType,
            )
        }
        if (feedsList.isNotEmpty()) {
            // Keys combine the tab with the item id, so switching tabs gives every row a new key,
            // and an id that appears in two tabs never reuses the other tab's row state.
            // LazyColumn throws if two items in one list share a key.
            items(
                items = feedsList,
                key = { feed ->
                    feedItemKey(
                        feed = feed,
                        type = postingType
                    )
                }
            ) { feed ->
                FeedListItem(
                    feed = feed,
                    type = postingType,
                    user = user,
                    onFeedClick = onFeedClick,
                    onFeedImageClick = onFeedImageClick,
                    onContentLikeClick = onContentLikeClick,
                    onReplyLikeClick = onReplyLikeClick,
                    initFeedScroll = initFeedScroll
                )
            }
        } else {
            // One filler item stands in for an empty tab, so the sticky tab row still has list
            // content to sit above.
            item {
                Box(
                    modifier = Modifier.height(height.dp)
                ) {
                    // empty view
                }
            }
        }
    }
    // The hook watches the same list state as the list. Every time it reports the bottom, it calls
    // the view model's load-more. Any guard against repeated loads has to live in the hook or the
    // view model, because there is none here.
    OnBottomReached(listState) {
        onLoadMoreClick()
    }
}

/**
 * The header row holds a back icon, a title, a flexible gap and a settings icon.
 */
@Composable
private fun ManageHeader(
    onBackClick: () -> Unit,
    onSettingClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each icon has its own remembered interaction source. With indication set to null, tapping
    // shows no ripple.
    val backInteractionSource = remember { MutableInteractionSource() }
    val settingInteractionSource = remember { MutableInteractionSource() }

    // The 20dp top padding comes before the background, so that strip lies outside the painted
    // row. The 56dp height includes the 8dp vertical inner padding, which leaves 40dp for the
    // icons and the title.
    Row(
        modifier = modifier
            .padding(top = 20.dp)
            .background(RenbezaTheme.colors.primary2)
            .fillMaxWidth()
            .height(56.dp)
            .padding(vertical = 8.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = "뒤로가기 버튼",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(interactionSource = backInteractionSource, indication = null) {
                    onBackClick()
                }
        )
        RenbezaText(
            text = "지금여기 관리",
            modifier = Modifier
                .padding(start = 32.dp)
                .align(Alignment.CenterVertically),
            color = RenbezaTheme.colors.neutral1,
            fontSize = 19.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body1,
        )
        // The weighted spacer takes all leftover width, which pushes the settings icon to the
        // right end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(Drawables.ic_24_setting),
            contentDescription = "설정 버튼",
            colorFilter = ColorFilter.tint(Color.Black),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(interactionSource = settingInteractionSource, indication = null) {
                    onSettingClick()
                }
        )
    }
}

/**
 * The tab row shows three equal tabs. The selected tab is the one equal to postingType, and it is
 * drawn with a darker label and a bottom bar.
 */
@Composable
private fun ManageMyPostingsItem(
    onPostingTypeClick: (FeedType) -> Unit,
    modifier: Modifier = Modifier,
    postingType: FeedType = FeedType.TYPE_FEED
) {
    // A Box is used so the divider can be aligned to the bottom underneath the tab row.
    Box(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The divider is drawn before the Row, so the selected tab's 2dp bar, drawn later at the
        // same bottom edge, covers it.
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.bg
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This single BorderInfo is shared by all three tabs. It sets the thickness and color
            // of the selected tab's bar.
            val borderInfo = BorderInfo(
                thickness = 2.dp,
                color = RenbezaTheme.colors.neutral1
            )
            // The padding comes before the weight, so each tab's click area and bar are inset by
            // 8dp on each side. On a 360dp-wide screen, 336dp remains after the row padding, each
            // tab gets 112dp, and the click area and bar are 96dp wide.
            val basicTabModifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxHeight()
                .weight(1f)

            // Each tab's remember call sits at its own position in the composition, so each tab
            // keeps its own interaction source.
            Box(
                modifier = basicTabModifier
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The tap reports this tab even when it is already selected, and the
                        // screen then reloads that tab and logs it again.
                        onPostingTypeClick(FeedType.TYPE_FEED)
                    }
                    .bottomBorder(postingType.isSameType(FeedType.TYPE_FEED), borderInfo),
                contentAlignment = Alignment.TopStart
            ) {
                RenbezaText(
                    text = "내 글",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (postingType.isSameType(FeedType.TYPE_FEED)) {
                        RenbezaTheme.colors.neutral1
                    } else {
                        RenbezaTheme.colors.neutral3
                    },
                    fontSize = 16.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.body1
                )
            }
            Box(
                modifier = basicTabModifier
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onPostingTypeClick(FeedType.TYPE_REPLY)
                    }
                    .bottomBorder(postingType.isSameType(FeedType.TYPE_REPLY), borderInfo),
                contentAlignment = Alignment.TopStart
            ) {
                RenbezaText(
                    text = "내 댓글",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (postingType.isSameType(FeedType.TYPE_REPLY)) {
                        RenbezaTheme.colors.neutral1
                    } else {
                        RenbezaTheme.colors.neutral3
                    },
                    fontSize = 16.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.body1
                )
            }
            Box(
                modifier = basicTabModifier
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onPostingTypeClick(FeedType.TYPE_BOOKMARK)
                    }
                    .bottomBorder(postingType.isSameType(FeedType.TYPE_BOOKMARK), borderInfo),
                contentAlignment = Alignment.TopStart
            ) {
                RenbezaText(
                    text = "저장한 글",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (postingType.isSameType(FeedType.TYPE_BOOKMARK)) {
                        RenbezaTheme.colors.neutral1
                    } else {
                        RenbezaTheme.colors.neutral3
                    },
                    fontSize = 16.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.body1
                )
            }
        }
    }
}

/**
 * This row is a fixed 100dp tall and shows a warning icon and a notice, both vertically centered
 * and inset 20dp from the sides.
 */
@Composable
private fun DeletedFeedItem(feedItem: NowHereFeedItem, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_16_warning_gray),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            RenbezaText(
                text = "신고에 의해 숨김 처리 되었습니다.",
                modifier = Modifier
                    .padding(
                        start = 4.dp
                    )
                    .align(Alignment.CenterVertically),
                color = RenbezaTheme.colors.neutral3,
                fontSize = 16.dp.fixedFontSize(),
                style = RenbezaTheme.typography.body1
            )
        }
    }
}

/**
 * Previews build their sample data from MainScreenData.
 */
@Preview
@Composable
private fun DeletedFeedPreview() {
    val mockData = MainScreenData()
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        DeletedFeedItem(feedItem = mockData.feedItem)
    }
}

@Preview
@Composable
private fun ManageMyPostingItemPreview() {
    ManageMyPostingsItem(
        modifier = Modifier.background(Color.White),
        postingType = FeedType.TYPE_FEED,
        onPostingTypeClick = {},
    )
}

@Preview
@Composable
private fun ManageHeaderPreview() {
    ManageHeader(
        onBackClick = {},
        onSettingClick = {}
    )
}

/**
 * The avatar box is 80 by 68dp. The whole box, including the 4dp side insets and the edit badge,
 * responds to taps, because the clickable is applied before the padding.
 */
@Composable
private fun ProfileImageItem(
    user: UserMe?,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .size(80.dp, 68.dp)
            .throttledClickable(interactionSource = interactionSource, indication = null) {
                onAvatarClick()
            }
            .padding(start = 4.dp, end = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // If the user is null, the image view receives null as its user.
        NowHereUserProfileImageView(
            user = user?.toSimpleModel(),
            width = 80.dp,
            height = 80.dp
        )
        // The badge is drawn after the avatar, so it sits on top of the avatar's bottom-end corner
        // as a 22dp circle with a 1dp neutral5 ring.
        Image(
            painter = painterResource(DrawableResources.ic_16_profile_edit),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp, 22.dp)
                .clip(CircleShape)
                .background(RenbezaTheme.colors.primary2)
                .border(1.dp, RenbezaTheme.colors.neutral5, CircleShape)
                .align(Alignment.BottomEnd),
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * The profile block is 182dp tall. After 30dp top and 33dp bottom padding, 119dp remains: 68dp for
 * the avatar box, 15dp of gap, and the rest for the nickname.
 */
@Composable
private fun ProfileSection(
    user: UserMe?,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(182.dp)
            .padding(top = 30.dp, bottom = 33.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProfileImageItem(
            user = user,
            onAvatarClick = onAvatarClick,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // The placeholder text is shown when the user, the profile or the name is null, and also
        // when the name is an empty string.
        val nickName = user?.profile
            ?.name
            ?.takeIf { it.isNotEmpty() }
            ?: "닉네임 설정 필요"
        RenbezaText(
            text = nickName,
            modifier = Modifier
                .padding(top = 15.dp)
                .align(Alignment.CenterHorizontally),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
            fontSize = 18.dp.fixedFontSize()
        )
    }
}

@Preview
@Composable
private fun ProfileContentPreview() {
    val mockData = MainScreenData()
    ProfileSection(
        modifier = Modifier.background(Color.White),
        user = mockData.userMe,
        onAvatarClick = {},
    )
}

@Composable
private fun ThreadBanner(
    banner: NowHereSupportBannerInfo,
    link: NowHereSupportLinkInfo,
    onBannerClick: (NowHereSupportLinkInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // The animation is loaded from a raw resource, and the composition is null until it is ready.
    // In the meantime LottieAnimation draws nothing, but its 40dp slot stays reserved.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(Animations.nowhere_motion))
    val threadBannerInteractionSource = remember { MutableInteractionSource() }

    // The padding comes first, so the pill itself is 54dp tall inside a 74dp slot. A 28dp corner
    // radius is more than half of 54dp, so both ends are fully round.
    Box(
        modifier = modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
            .fillMaxWidth()
            .height(54.dp)
            .clip(RoundedCornerShape(28.dp))
            .throttledClickable(interactionSource = threadBannerInteractionSource, indication = null) {
                onBannerClick(link)
            }
            .background(NowHereColors.nowHereNeutral2),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            // The animation loops for as long as the banner stays composed.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(40.dp),
                iterations = LottieConstants.IterateForever
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title is shown only when it is not empty, and a trailing space separates it
                // from the subtitle. Because of weight with fill set to false, the subtitle is
                // measured first. The title gets the remaining width up to its natural size and is
                // cut with an ellipsis, so a long subtitle squeezes the title.
                if (banner.title.isNotEmpty()) {
                    RenbezaText(
                        text = "${banner.title} ",
                        modifier = Modifier.weight(1f, fill = false),
                        color = RenbezaTheme.colors.primary2,
                        fontSize = 16.dp.fixedFontSize(),
                        style = RenbezaTheme.typography.body1B,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // A null subtitle shows nothing. The subtitle is limited to one line but has no
                // ellipsis.
                banner.subTitle
                    ?.let { subTitle ->
                        RenbezaText(
                            text = subTitle,
                            modifier = Modifier,
                            color = RenbezaTheme.colors.primary2,
                            fontSize = 16.dp.fixedFontSize(),
                            style = RenbezaTheme.typography.body1,
                            maxLines = 1
                        )
                    }
            }
            // The spacers give an 8dp gap before the arrow and a 20dp end inset that matches the
            // 20dp start inset.
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big_black_02),
                contentDescription = null,
                colorFilter = ColorFilter.tint(Color.White)
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}

/**
 * This preview puts the banner at the bottom of a full-size Box, the same nesting the screen uses.
 */
@Preview
@Composable
private fun ThreadBannerPreview() {
    val mockData = MainScreenData()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            Box(modifier = Modifier) {
                ThreadBanner(
                    banner = mockData.supportBannerInfo,
                    link = mockData.supportLinkInfo,
                    onBannerClick = {}
                )
            }
        }

    }

}

/**
 * This is plain equality on FeedType and gives the same result as ==.
 */
private fun FeedType.isSameType(type: FeedType): Boolean = this == type

// Draws a bar of the border's thickness along the bottom edge when hasBorder is set
private fun Modifier.bottomBorder(
    hasBorder: Boolean,
    borderInfo: BorderInfo
): Modifier = drawBehind {
    if (hasBorder) {
        // The path is a filled rectangle rising strokePx from the bottom edge across the full
        // width. For example, 2dp at a density of 3 gives a 6px-high bar. drawBehind paints it
        // beneath the tab's label. When hasBorder is false, nothing is drawn, but the modifier
        // stays in place.
        val strokePx = borderInfo.thickness.toPx()
        val path = Path().apply {
            val w = size.width
            val h = size.height
            moveTo(0f, h)
            lineTo(0f, h - strokePx)
            lineTo(w, h - strokePx)
            lineTo(w, h)
            close()
        }
        drawPath(path, color = borderInfo.color)
    }
}

// The list's key: the tab and the item's id (an item stands once in a tab's list).
private fun feedItemKey(feed: NowHereFeedItem, type: FeedType): String = "${type.value}_${feed.id}"

// One row of the member's list: a post (its own or a saved one) as the feed shows it, a reply as the post's
// replies show it; a post hidden by reports shows only the notice. A tap opens the post.
@Composable
private fun FeedListItem(
    feed: NowHereFeedItem,
    type: FeedType,
    user: UserMe?,
    onFeedClick: (NowHereFeedItem, Boolean, Boolean, FeedType) -> Unit,
    onFeedImageClick: (NowHereFeedItem, Int, FeedType) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    initFeedScroll: Boolean = false
) {
    // The status check comes first, so a hidden posting shows the notice on every tab, the reply
    // tab included. Tapping a hidden row goes through the image path with index 0, which makes the
    // screen call onContentImageClick with that index and log a row click.
    when {
        feed.status == PostStatus.ADMIN_DELETED -> DeletedFeedItem(
            feedItem = feed,
            modifier = Modifier.throttledClickable { onFeedImageClick(feed, 0, type) }
        )
        // Reply rows hide the reply and menu buttons, and their popup and link handlers do
        // nothing. Both a tap on the row and a tap on the reply item open it with false and true.
        // The clickable comes before the padding, so the 20dp and 16dp insets also respond to
        // taps.
        type == FeedType.TYPE_REPLY -> NowHereFeedItemReplySection(
            replyItem = feed,
            userMe = user,
            showReplyButton = false,
            onContentsImageClick = { item, index -> onFeedImageClick(item, index, type) },
            onReplyItemClick = { onFeedClick(it, false, true, type) },
            onReplyLikeClick = onReplyLikeClick,
            onReplyPopupClick = { _, _ -> },
            onUrlClick = {},
            modifier = Modifier
                .throttledClickable { onFeedClick(feed, false, true, type) }
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
            showMenuButton = false
        )
        else -> NowHereFeedItemMainSection(
            feedItem = feed,
            userMe = user,
            onReactionClick = { item, moveToLike, moveToReply -> onFeedClick(item, moveToLike, moveToReply, type) },
            onContentImageClick = { item, index -> onFeedImageClick(item, index, type) },
            onContentLikeClick = onContentLikeClick
        )
    }
}
