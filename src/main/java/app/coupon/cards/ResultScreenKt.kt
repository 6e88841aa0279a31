/*
 * Draws a route search result screen in Compose: a back and home app bar, an origin-to-destination
 * header, an optional departure-time row, and a body that switches between error, loading, empty
 * and card-list views based on the async search result. ResultScreen owns one piece of local
 * state, isRefreshing. Pull-to-refresh sets it, both the time-row condition and the body switch
 * read it, and it is cleared once the result settles into Success or Fail. Every user action
 * leaves through a callback, so the screen holds no search logic of its own. The smaller
 * composables below are the pieces it places, each with a light and dark preview.
 */
package app.coupon.cards

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.location.model.FromTo
import app.location.model.BelveRoLocation
import app.home.items.DepartureTime
import app.nowhere3.NowHereSupportLinkInfo
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.belvero.res.DrawableIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import search3.SearchSamples
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import app.ride.RideProduct
import app.compose2.throttledClickable
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import unnamed.RenbezaTheme

/**
 * Takes the whole screen state plus callbacks and never changes the search itself. adRequestTime
 * is handed to the card list as bizId. isRouteEditDisabled both fades the route header and is
 * passed to the cards as expanded. When originalRoute is non-null, a floating return button is
 * laid over the bottom of the screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ResultScreen(
    state: BelveRoResultState,
    isRouteEditDisabled: Boolean,
    originalRoute: FromTo?,
    adRequestTime: Long,
    showTimeSelectionDialog: () -> Unit,
    clearStandardTime: () -> Unit,
    onHomeButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onNowHereBannerClick: (NowHereSupportLinkInfo) -> Unit,
    openVertical: (Pair<RideProduct, Boolean>) -> Unit,
    researchInShortDistance: (BelveRoLocation) -> Unit,
    resetRouteLocation: (SearchTarget) -> Unit,
    swapRouteLocation: () -> Unit,
    refreshSearchResult: () -> Unit,
    loadAd: (ViewGroup) -> Unit,
    onScrollStateChange: (ScrollState) -> Unit,
    returnOriginalRouteResultScreen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // True only between a pull gesture and the next settled result. A load started another way,
    // such as the retry button, leaves it false, so the full loading view shows instead of the old
    // list.
    var isRefreshing by remember { mutableStateOf(false) }
    // The gesture sets isRefreshing before asking for new data. On the following Loading state the
    // body therefore keeps the old list and the indicator spins, instead of switching to
    // LoadingState.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            refreshSearchResult()
        },
    )

    // Keyed on the async value, so it reruns each time the result object changes. Loading keeps
    // the flag, while Success or Fail clears it and stops the indicator.
    LaunchedEffect(state.searchResultAsync) {
        if (state.searchResultAsync is Success || state.searchResultAsync is Fail) {
            isRefreshing = false
        }
    }

    Box(
        modifier = modifier
            .background(RenbezaTheme.colors.white1),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The back button sits at the start, and the weighted spacer pushes the home button to
            // the far end of the bar.
            RenbezaAppBars.Flat(
                contentPadding = PaddingValues(start = 4.dp, end = 8.dp),
            ) {
                RenbezaAppbarNavigation.Back(onClick = onBackButtonClick)
                Spacer(Modifier.weight(1f))
                // The home button is a 48dp touch target with no ripple. Its button role is set by
                // hand because the icon inside has no content description.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .throttledClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onHomeButtonClick() },
                        )
                        .semantics { role = Role.Button },
                ) {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_tab_home_off),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
            // Editing is disabled rather than hidden when isRouteEditDisabled is true. Taps on the
            // titles or the swap button still reach FromToHeader but are dropped there.
            FromToHeader(
                fromTo = state.fromTo,
                isEnabled = !isRouteEditDisabled,
                onTargetClick = resetRouteLocation,
                onSwapClick = swapRouteLocation,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
            Spacer(Modifier.height(16.dp))

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral6,
            )

            // && binds tighter than ||, so this reads: cards exist and (the result is Success, or
            // it is Loading during a pull refresh). With an empty card list, a failure, or a load
            // not started by a pull, the time row is not drawn at all.
            if (state.searchResultCardList.isNotEmpty() &&
                (state.searchResultAsync is Success || state.searchResultAsync is Loading && isRefreshing)
            ) {
                Box(
                    modifier = Modifier
                        .background(RenbezaTheme.colors.bg)
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp),
                ) {
                    Box(modifier = Modifier.height(48.dp)) {
                        SearchStandardTime(
                            standardTime = state.standardTime,
                            onTimeClick = showTimeSelectionDialog,
                            onClearClick = clearStandardTime,
                            modifier = Modifier.align(Alignment.CenterStart),
                        )
                    }
                }
            }

            // Fills the rest of the screen. The body and the refresh indicator are both children
            // here, so the indicator can overlay whatever the body shows.
            Box(
                modifier = Modifier
                    .background(RenbezaTheme.colors.bg)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                val result = state.searchResultAsync
                when {
                    // A failure replaces the body with the error view. Its retry calls
                    // refreshSearchResult without setting isRefreshing, so the next Loading state
                    // shows the full loading view.
                    result is Fail -> {
                        SearchFailState(onRetryClick = refreshSearchResult)
                    }
                    // Only a load not started by the pull gesture shows the loading page. A
                    // pull-triggered load falls through to the next branch.
                    result is Loading && !isRefreshing -> {
                        LoadingState()
                    }
                    // While refreshing, the previous result stays on screen.
                    result is Success || result is Loading && isRefreshing -> {
                        // result() gives the value the async holds. When it holds none, the empty
                        // view is shown even if cards are still present in state.
                        val searchResult = result()
                        if (searchResult == null || state.searchResultCardList.isEmpty()) {
                            EmptyResultState()
                        } else {
                            // pullRefresh is attached only to this list, so the pull gesture works
                            // only while cards are shown; the error, loading and empty views
                            // cannot be pulled. The second value of each openVertical pair may
                            // arrive as null from the cards and is passed on as false.
                            BelveRoResultCardList(
                                userGroup = state.userInfo?.userGroup,
                                expanded = isRouteEditDisabled,
                                bizId = adRequestTime,
                                cardList = state.searchResultCardList,
                                openVertical = { (product, expanded) -> openVertical(product to (expanded ?: false)) },
                                researchInShortDistance = researchInShortDistance,
                                onNowHereBannerClick = onNowHereBannerClick,
                                loadAd = loadAd,
                                onScrollStateChange = onScrollStateChange,
                                modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
                            )
                        }
                    }
                    else -> {}
                }
                // Drawn after the body in the same Box, so it sits on top at the top centre. It
                // follows isRefreshing and the pull state, not the async value directly.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
        // Placed in the outer Box after the Column, so it floats 36dp above the bottom edge over
        // the results rather than taking layout space.
        originalRoute?.let {
            ReturnOriginalRouteButton(
                originalRoute = it,
                onClick = returnOriginalRouteResultScreen,
                modifier = Modifier
                    .padding(bottom = 36.dp)
                    .align(Alignment.BottomCenter),
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ResultScreenPreview() {
    // Uses a Success result with the Now departure time, so the body takes the list branch; every
    // callback is a no-op.
    val stateAsync = BelveRoResultState(
        fromTo = SearchSamples.fromTo,
        standardTime = DepartureTime.Now,
        userInfo = null,
        searchResultAsync = Success(SearchSamples.searchResult),
    )

    RenbezaTheme {
        ResultScreen(
            state = stateAsync,
            isRouteEditDisabled = false,
            originalRoute = null,
            adRequestTime = 0L,
            showTimeSelectionDialog = { },
            clearStandardTime = { },
            onHomeButtonClick = { },
            onBackButtonClick = { },
            onNowHereBannerClick = { },
            openVertical = { },
            researchInShortDistance = { },
            resetRouteLocation = { },
            swapRouteLocation = { },
            refreshSearchResult = { },
            loadAd = { },
            onScrollStateChange = { },
            returnOriginalRouteResultScreen = { },
        )
    }
}

/**
 * Draws a 48dp pill holding the origin title, an arrow, the destination title and a round swap
 * button. When disabled, the inner Row is faded to 40% opacity. Its click handlers stay attached
 * and only check isEnabled, so touches are still received and throttled but nothing is sent out.
 */
@Composable
internal fun FromToHeader(
    fromTo: FromTo,
    isEnabled: Boolean,
    onTargetClick: (SearchTarget) -> Unit,
    onSwapClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(48.dp)
            .background(
                color = RenbezaTheme.colors.bg,
                shape = RoundedCornerShape(24.dp),
            )
            .padding(
                start = 20.dp,
                top = 6.dp,
                end = 6.dp,
                bottom = 6.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            modifier = Modifier.alpha(if (isEnabled) 1f else 0.4f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The origin and destination titles each take weight 1f, so they split equally the
            // width left after the arrow, the spacers and the 36dp swap button. A long title is
            // cut to one line with an ellipsis instead of crowding the other.
            RenbezaText(
                text = fromTo.origin.title,
                modifier = Modifier
                    .weight(1f)
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (isEnabled) onTargetClick(SearchTarget.Origin) },
                    )
                    .semantics(mergeDescendants = true) { }
                    .clearAndSetSemantics {
                        // clearAndSetSemantics replaces the text's own semantics, so a screen
                        // reader reads just the title and announces it as a button.
                        contentDescription = fromTo.origin.title
                        this.role = Role.Button
                    },
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body1,
            )

            Spacer(Modifier.width(8.dp))

            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big_black_02),
                contentDescription = null,
            )

            Spacer(Modifier.width(8.dp))

            RenbezaText(
                text = fromTo.destination.title,
                modifier = Modifier
                    .weight(1f)
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (isEnabled) onTargetClick(SearchTarget.Destination) },
                    )
                    .semantics(mergeDescendants = true) { }
                    .clearAndSetSemantics {
                        // Uses the same semantics as the origin title, so each end of the route is
                        // read as its own button.
                        contentDescription = fromTo.destination.title
                        this.role = Role.Button
                    },
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body1,
            )

            Spacer(Modifier.width(18.dp))

            // The swap button is a 36dp box; its 18dp corners make it a full circle with a thin
            // outline. It calls onSwapClick only when enabled.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(color = RenbezaTheme.colors.primary2, shape = RoundedCornerShape(18.dp))
                    .border(
                        width = 0.5.dp,
                        color = RenbezaTheme.colors.neutral6,
                        shape = RoundedCornerShape(18.dp),
                    )
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (isEnabled) onSwapClick() },
                    )
                    .semantics { role = Role.Button },
            ) {
                Image(
                    painter = painterResource(DrawableIds.ic_24_swap_horizontal),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun FromToHeaderPreview() {
    RenbezaTheme {
        FromToHeader(
            fromTo = SearchSamples.fromTo,
            isEnabled = true,
            onTargetClick = { },
            onSwapClick = { },
        )
    }
}

/**
 * Shows the chosen departure time after a clock icon. DepartureTime.Now gets the highlight style
 * only and a down arrow. Any other time gets highlight plus bold and a clear button that calls
 * onClearClick. A tap anywhere else on the row calls onTimeClick.
 */
@Composable
internal fun SearchStandardTime(
    standardTime: DepartureTime,
    onTimeClick: () -> Unit,
    onClearClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The text comes from DepartureTime itself and needs a Context for its resources. The
    // decorators chosen below decide only how that text is emphasised.
    val timeText = standardTime.getDisplayLeaveTimeText(context)
    val isNowTime = standardTime is DepartureTime.Now
    val standardTimeText = if (isNowTime) {
        timeText.toStyledText(
            styleDecorators = arrayOf(StyleDecorator.ColorHighlight),
        )
    } else {
        timeText.toStyledText(
            styleDecorators = arrayOf(StyleDecorator.ColorHighlight, StyleDecorator.Bold),
        )
    }

    // mergeDescendants joins the icon and text into one accessibility node with a button role. The
    // click label is a fixed string read out for the action.
    Row(
        modifier = modifier
            .throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClickLabel = "\ucd9c\ubc1c \ub0a0\uc9dc \ubc0f \uc2dc\uac04 \ubcc0\uacbd",
                onClick = onTimeClick,
            )
            .semantics(mergeDescendants = true) {
                role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaImage(DrawableResources.ic_16_clock_blue, null)
        Spacer(Modifier.width(2.dp))
        RenbezaText(
            text = standardTimeText,
            modifier = Modifier.padding(bottom = 2.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
        if (isNowTime) {
            Spacer(Modifier.width(2.dp))
            RenbezaImage(DrawableResources.ic_16_arrow_down, null)
        } else {
            // The clear button sits inside the row's own clickable, so a tap here goes to
            // onClearClick rather than onTimeClick. Padding around the 24dp icon widens its hit
            // area: 24+6 = 30dp wide and 8+24+8 = 40dp tall.
            Box(
                modifier = Modifier
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClearClick,
                    )
                    .semantics { role = Role.Button },
                contentAlignment = Alignment.TopStart,
            ) {
                RenbezaImage(
                    DrawableResources.ic_24_delete_circle_white,
                    null,
                    Modifier
                        .padding(
                            top = 8.dp,
                            end = 6.dp,
                            bottom = 8.dp,
                        ),
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun SearchStandardTimePreview() {
    RenbezaTheme {
        SearchStandardTime(
            standardTime = DepartureTime.Now,
            onTimeClick = { },
            onClearClick = { },
        )
    }
}

/**
 * A centred loading view with a 72dp animation and a message. The 0.45 and 0.55 spacer weights
 * split the free height so the content sits a little above centre. With 1000px free, 450px go
 * above and 550px below.
 */
@Composable
internal fun LoadingState(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(0.45f))

        // The factory runs once when this enters composition and receives the host Context. It
        // builds a classic Android View that Compose then sizes to 72dp.
        AndroidView(
            factory = {
                LoadingAnimationView(it)
            },
            modifier = Modifier.size(72.dp),
        )

        Spacer(Modifier.height(12.dp))

        RenbezaText(
            text = stringResource(StringIds.integrated_search_result_searching_message),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(Modifier.weight(0.55f))
    }
}

@PreviewLightDark
@Composable
private fun LoadingStatePreview() {
    RenbezaTheme {
        LoadingState()
    }
}

/**
 * Uses the same weighted layout as LoadingState, with an image in place of the animation. It is
 * shown when the search succeeded but there are no cards or no value.
 */
@Composable
internal fun EmptyResultState(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(0.45f))

        Image(
            painter = painterResource(id = DrawableIds.ic_img_48_result_none),
            contentDescription = null,
        )

        Spacer(Modifier.height(16.dp))

        RenbezaText(
            text = stringResource(StringIds.base_search_no_result),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = RenbezaTheme.colors.neutral3,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(Modifier.weight(0.55f))
    }
}

@PreviewLightDark
@Composable
private fun EmptyResultStatePreview() {
    RenbezaTheme {
        EmptyResultState()
    }
}

/**
 * A gradient pill that calls onClick to go back to the original route. Its route text slides out
 * after a delay, and each title is capped at 80dp with an ellipsis.
 */
@Composable
internal fun ReturnOriginalRouteButton(
    originalRoute: FromTo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false and is flipped by SideEffect once the first composition is applied.
    // AnimatedVisibility therefore sees a change from hidden to shown and plays its enter
    // animation instead of appearing at full size. Later recompositions keep it true.
    var isVisible by remember { mutableStateOf(false) }

    SideEffect {
        isVisible = true
    }

    // Holds the measured size of the pill. The gradient runs from the top-left corner to this
    // point, spanning the pill diagonally. It stays zero until the first measure, and each size
    // change during the expand animation updates it and recomposes the gradient.
    var buttonSize by remember { mutableStateOf(IntSize.Zero) }

    Row(
        modifier = modifier
            .height(44.dp)
            .onSizeChanged {
                buttonSize = it
            }
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF5093FF),
                        Color(0xFF066AEB),
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(buttonSize.width.toFloat(), buttonSize.height.toFloat()),
                ),
                shape = RoundedCornerShape(22.dp),
            )
            .padding(6.dp)
            .throttledClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_24_return_modify),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.white5,
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(4.dp),
        )
        // Both animations use tween(duration, delay). The row expands over 600ms after a 500ms
        // wait, from 500 to 1100ms. It fades in over 600ms after a 900ms wait, from 900 to 1500ms,
        // so the text becomes visible mostly after the pill has opened.
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(tween(600, 900)) + expandHorizontally(tween(600, 500)),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(10.dp))
                RenbezaText(
                    text = originalRoute.origin.title,
                    modifier = Modifier
                        .widthIn(max = 80.dp)
                        .padding(bottom = 2.dp),
                    color = RenbezaTheme.colors.primary2,
                    overflow = TextOverflow.Ellipsis,
                    style = RenbezaTheme.typography.body2B,
                )
                Spacer(Modifier.width(12.dp))
                Image(
                    painter = painterResource(id = DrawableResources.ic_16_arrow_right_big_white),
                    contentDescription = null,
                )
                Spacer(Modifier.width(12.dp))
                RenbezaText(
                    text = originalRoute.destination.title,
                    modifier = Modifier
                        .widthIn(max = 80.dp)
                        .padding(bottom = 2.dp),
                    color = RenbezaTheme.colors.primary2,
                    overflow = TextOverflow.Ellipsis,
                    style = RenbezaTheme.typography.body2B,
                )
                Spacer(Modifier.width(10.dp))
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun ReturnOriginalRouteButtonPreview() {
    RenbezaTheme {
        ReturnOriginalRouteButton(
            originalRoute = SearchSamples.fromTo,
            onClick = { },
        )
    }
}

/**
 * An error view with the same weighted layout as the empty view, plus a button 24dp below the
 * message. onRetryClick comes after modifier, so callers pass it by name, as ResultScreen does.
 */
@Composable
internal fun SearchFailState(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(0.45f))

        Image(
            painter = painterResource(id = DrawableIds.ic_img_48_result_none),
            contentDescription = null,
        )

        Spacer(Modifier.height(16.dp))

        RenbezaText(
            text = stringResource(StringIds.integrated_search_result_temporary_error_message),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = RenbezaTheme.colors.neutral3,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(Modifier.height(24.dp))

        // The button's click goes straight to onRetryClick, which in ResultScreen is
        // refreshSearchResult.
        RenbezaButtons.OutlinedH48(onRetryClick) { }

        Spacer(Modifier.weight(0.55f))
    }
}

@PreviewLightDark
@Composable
private fun SearchFailStatePreview() {
    RenbezaTheme {
        SearchFailState(onRetryClick = { })
    }
}
