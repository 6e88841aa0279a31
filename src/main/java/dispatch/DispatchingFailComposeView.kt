/*
 * Builds the pieces of a retry screen: a scrolling header with a title, a message and a route
 * list, a close action, and a retry area driven by a RetryViewModel.ViewState. FailRetryButton is
 * the entry point for the retry area. It branches on isPremiumCall. For standard calls it composes
 * DispatchingRetryButton plus a fare-choice row. For premium calls it composes a premium retry
 * panel plus an optional standard-call button. In every branch showLoadingEstimatedRoute takes
 * priority: fare text is replaced by FailLoadingEstimatedRoute, and the tooltip and secondary row
 * are dropped. Apart from remembered interaction sources, scroll state and the Lottie composition,
 * everything comes in through parameters.
 */
package dispatch

import app.wheel.call.RetryViewModel
import compose.common.HorizontalSpace
import app.ui.common.VerticalSpace
import android.view.LayoutInflater
import app.wheel.databinding.DiscountTooltipBinding
import com.kakao.taxi.R
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import ui.theme2.TextAppearance
import ui.theme2.applyBold
import app.wheel.WheelDrawableIds
import app.wheel.DrawableIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Retry button for a non-premium call. The click target and the content are both chosen from the
 * same two flags, so the label shown matches the callback fired. Priority is loading, then max
 * fare, then recommended fare. Example: with showLoadingEstimatedRoute true and isMaxFare true,
 * the loading animation is shown and a tap does nothing.
 */
@Composable
fun DispatchingRetryButton(
    showLoadingEstimatedRoute: Boolean,
    isMaxFare: Boolean,
    retryCurrentFareText: String,
    retryFareText: String,
    retryFareDimmedText: String,
    retryPlusFareText: String,
    onClickRetryWithRecommendFare: () -> Unit,
    onClickRetryCallWithCurrentFare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Elevation is zero in all three states, so the button stays flat when pressed. Height wraps
    // the content, with a 76dp minimum so the one-line loading state and the two-line fare states
    // start from the same size.
    Button(
        onClick = {
            if (!showLoadingEstimatedRoute) {
                // Uses the same isMaxFare test as the content below. The max-fare label therefore
                // fires the current-fare callback, and the fare label fires the recommended-fare
                // callback.
                if (isMaxFare) {
                    onClickRetryCallWithCurrentFare.invoke()
                } else {
                    onClickRetryWithRecommendFare.invoke()
                }
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 76.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = ColorResources.primary1)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Order matters here: loading is checked first, so it overrides isMaxFare.
            when {
                showLoadingEstimatedRoute -> {
                    FailLoadingEstimatedRoute()
                }
                isMaxFare -> {
                    FailRetryStandardCurrentFareButton(
                        retryCurrentFareText = retryCurrentFareText,
                        retryFareDimmedText = retryFareDimmedText,
                        onClick = onClickRetryCallWithCurrentFare,
                    )
                }
                else -> {
                    FailRetryStandardAiFareButton(
                        retryFareText = retryFareText,
                        retryFareDimmedText = retryFareDimmedText,
                        retryPlusFareText = retryPlusFareText,
                        onClick = onClickRetryWithRecommendFare,
                    )
                }
            }
        }
    }
}

/**
 * Secondary row that opens a choice of another fare. It is visible only when neither loading nor
 * at max fare. FailRetryButton composes it only in that same case, so in that caller its alpha is
 * always 1.
 */
@Composable
fun DispatchingChooseFare(
    loading: Boolean,
    maxFare: Boolean,
    onClickRetryWithOtherFare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hidden rows keep their space in the layout.
    val isVisible = !maxFare && !loading
    // Alpha changes only drawing, not measurement. With maxFare true this gives 0f, and the row
    // still measures at full size.
    val visibleAlpha = if (isVisible) 1f else 0f

    // Remembered so the same source survives recomposition. Together with indication = null below,
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The 8dp top padding sits outside the 48dp minimum height, so the row takes at least 56dp in
    // total. The horizontal padding is applied before clickable, so the tap area sits inside it.
    Row(
        modifier = modifier
            .padding(top = 8.dp)
            .wrapContentSize()
            .defaultMinSize(minHeight = 48.dp)
            .padding(horizontal = 8.dp)
            .alpha(visibleAlpha)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClickRetryWithOtherFare,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label in neutral3 at a fixed 16sp rather than a TextAppearance style.
        Text(
            text = stringResource(id = StringIds.wheel_dispatching_retry_with_other_fare),
            color = colorResource(ColorResources.neutral3),
            fontSize = 16.sp,
        )

        HorizontalSpace(width = 8.dp)

        // The arrow is decorative, so it has no content description and the text carries the
        // meaning.
        Image(painter = painterResource(R.drawable.ic_arrow_down), contentDescription = null)
    }
}

/**
 * Header and route summary. The title and message switch on isPremium. A ConstraintLayout then
 * lists the start address, an optional stop address and the end address, each with an icon, and
 * joins the icons with connector images. The whole column scrolls vertically and is tagged
 * "content" through layoutId so a parent that places children by id can find it.
 */
@Composable
fun FailRetryContent(
    isPremium: Boolean?,
    startAddress: String?,
    stopAddress: String?,
    endAddress: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .layoutId("content")
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The isPremium == true check treats null the same as false, so a missing flag shows the
        // standard title.
        val titleMessage = if (isPremium == true) {
            stringResource(id = StringIds.wheel_dispatch_fail_title_premium)
        } else {
            stringResource(id = StringIds.wheel_dispatch_fail_title_new)
        }
        Text(
            text = titleMessage,
            color = colorResource(ColorResources.neutral1),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 34.sp,
            modifier = Modifier
                .padding(end = 44.dp)
                .wrapContentSize(),
        )

        VerticalSpace(height = 12.dp)

        // Same null rule for the message. The non-premium message goes through applyBold with the
        // primary1 color before display; the premium message is shown as it is.
        if (isPremium == true) {
            Text(
                text = stringResource(id = StringIds.wheel_dispatch_fail_premium_msg),
                color = colorResource(ColorResources.primary1),
                lineHeight = 28.sp,
                style = TextAppearance.title2,
                modifier = Modifier
                    .padding(end = 44.dp)
                    .wrapContentSize(),
            )
        } else {
            Text(
                text = stringResource(id = StringIds.wheel_dispatch_fail_msg_new).applyBold(
                    color = colorResource(ColorResources.primary1),
                ),
                color = colorResource(ColorResources.primary1),
                lineHeight = 28.sp,
                style = TextAppearance.title2,
                modifier = Modifier
                    .padding(end = 44.dp)
                    .wrapContentSize(),
            )
        }

        // A 32dp gap separates the message from the route list.
        VerticalSpace(height = 32.dp)

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Which of the nine refs receive a composable depends on stopAddress. With a stop,
            // imageEndConnect gets nothing. Without one, imageStop, textStop, imageStartConnect
            // and imageStopConnect get nothing.
            val (imageStart, textStart, imageStop, textStop, imageEnd, textEnd, imageStartConnect, imageStopConnect, imageEndConnect) = createRefs()

            Image(
                painter = painterResource(DrawableResources.ic_24_departureonly),
                contentDescription = null,
                modifier = Modifier.constrainAs(imageStart) {
                    // Each icon is centred vertically on its own address text, so the texts decide
                    // the row positions and the icons follow them.
                    top.linkTo(textStart.top)
                    bottom.linkTo(textStart.bottom)
                    start.linkTo(parent.start)
                },
            )
            // A null startAddress shows an empty text, but the row and its icon are still laid
            // out.
            Text(
                text = startAddress ?: "",
                color = colorResource(ColorResources.neutral3),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                style = TextAppearance.body1,
                modifier = Modifier.constrainAs(textStart) {
                    // The start text anchors the whole list to the top. fillToConstraints
                    // stretches it between its icon and the parent end, so maxLines = 1 with
                    // Ellipsis truncates long addresses instead of widening the layout.
                    top.linkTo(parent.top)
                    start.linkTo(imageStart.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            )

            // The stop row exists only for a non-null stopAddress. An empty string still produces
            // a row with an icon.
            stopAddress?.let {
                Image(
                    painter = painterResource(DrawableResources.ic_24_departureonly),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(imageStop) {
                        top.linkTo(textStop.top)
                        bottom.linkTo(textStop.bottom)
                        start.linkTo(parent.start)
                    },
                )
                Text(
                    text = it,
                    color = colorResource(ColorResources.neutral3),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    style = TextAppearance.body1,
                    modifier = Modifier.constrainAs(textStop) {
                        // The stop text sits directly under the start text and gets the same width
                        // rule.
                        top.linkTo(textStart.bottom)
                        start.linkTo(imageStop.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                )
            }

            // The end row uses the destination icon; the start and stop rows share the departure
            // icon.
            Image(
                painter = painterResource(DrawableResources.ic_24_destinationonly),
                contentDescription = null,
                modifier = Modifier.constrainAs(imageEnd) {
                    top.linkTo(textEnd.top)
                    bottom.linkTo(textEnd.bottom)
                    start.linkTo(parent.start)
                },
            )
            Text(
                text = endAddress ?: "",
                color = colorResource(ColorResources.neutral3),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                style = TextAppearance.body1,
                modifier = Modifier.constrainAs(textEnd) {
                    // Follows the stop row when there is one, otherwise the start row.
                    top.linkTo(if (stopAddress != null) textStop.bottom else textStart.bottom)
                    start.linkTo(imageEnd.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            )

            // let returns the Unit from its last Image, which is non-null, so the run branch runs
            // only when stopAddress is null and never after the let branch.
            stopAddress?.let {
                Image(
                    painter = painterResource(WheelDrawableIds.ic_24_connect),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(imageStartConnect) {
                        // The connector is centred horizontally on the start icon and vertically
                        // in the gap between the start and stop icons.
                        top.linkTo(imageStart.bottom)
                        bottom.linkTo(imageStop.top)
                        start.linkTo(imageStart.start)
                        end.linkTo(imageStart.end)
                    },
                )

                Image(
                    painter = painterResource(WheelDrawableIds.ic_24_connect),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(imageStopConnect) {
                        // The second connector fills the gap between the stop icon and the end
                        // icon, aligned to the stop icon's horizontal span.
                        top.linkTo(imageStop.bottom)
                        bottom.linkTo(imageEnd.top)
                        start.linkTo(imageStop.start)
                        end.linkTo(imageStop.end)
                    },
                )
            } ?: run {
                // With no stop, a single connector bridges the start and end icons directly.
                Image(
                    painter = painterResource(WheelDrawableIds.ic_24_connect),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(imageEndConnect) {
                        top.linkTo(imageStart.bottom)
                        bottom.linkTo(imageEnd.top)
                        start.linkTo(imageStart.start)
                        end.linkTo(imageStart.end)
                    },
                )
            }

        }
    }
}

/**
 * Close action drawn as plain clickable text with no ripple. The 40dp minimum width widens the tap
 * target for short labels. The "toolbar" layoutId tags it for a parent that places children by id.
 */
@Composable
fun FailRetryToolBar(
    close: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(id = StringIds.base_close),
        color = colorResource(ColorResources.neutral1),
        style = TextAppearance.body1,
        modifier = Modifier
            .wrapContentSize()
            .defaultMinSize(minWidth = 40.dp)
            .layoutId("toolbar")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = close,
            ),
    )
}

/**
 * Content for DispatchingRetryButton when not at max fare. It shows a row with an optional
 * struck-through dimmed fare before the fare, then the plus-fare line underneath, all centred.
 */
@Composable
fun FailRetryStandardAiFareButton(
    retryFareText: String,
    retryFareDimmedText: String,
    retryPlusFareText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty dimmed text drops both the struck text and its 2dp end padding, leaving
            // retryFareText alone and centred in the row.
            if (retryFareDimmedText.isNotEmpty()) {
                // The dimmed fare is wrapped in ** markers and passed to toStyledText with
                // StyleDecorator.LineThrough. Every dimmed fare in this file is built the same
                // way.
                Text(
                    text = "**$retryFareDimmedText**".toStyledText(StyleDecorator.LineThrough),
                    color = colorResource(ColorResources.white3),
                    style = TextAppearance.body2,
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .wrapContentSize(),
                )
            }
            Text(
                text = retryFareText,
                color = colorResource(ColorResources.white1),
                style = TextAppearance.headline,
            )
        }

        VerticalSpace(height = 2.dp)

        // The plus-fare line is shown even when it is empty; only the dimmed fare is conditional.
        Text(
            text = retryPlusFareText,
            color = colorResource(ColorResources.white3),
            style = TextAppearance.body2,
        )
    }
}

/**
 * Max-fare content. A fixed headline string sits on top, with a smaller row below it holding the
 * optional struck dimmed fare and the current fare, both in white3. Here the dimmed fare uses
 * caption1 with a 4dp gap, where the recommended-fare layout uses body2 with 2dp.
 */
@Composable
fun FailRetryStandardCurrentFareButton(
    retryCurrentFareText: String,
    retryFareDimmedText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = stringResource(id = StringIds.wheel_dispatching_retry_max_fare),
            color = colorResource(ColorResources.white1),
            style = TextAppearance.headline,
        )

        VerticalSpace(height = 2.dp)

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty dimmed fare leaves only the current fare centred under the headline.
            if (retryFareDimmedText.isNotEmpty()) {
                Text(
                    text = "**$retryFareDimmedText**".toStyledText(StyleDecorator.LineThrough),
                    color = colorResource(ColorResources.white3),
                    style = TextAppearance.caption1,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .wrapContentSize(),
                )
            }
            Text(
                text = retryCurrentFareText,
                color = colorResource(ColorResources.white3),
                style = TextAppearance.body2,
            )
        }
    }
}

/**
 * Entry point for the retry area, tagged "retryButton" through layoutId. isPremiumCall picks one
 * of two ConstraintLayouts that share ref names but not callbacks. The standard branch uses the
 * recommend, current-fare and other-fare callbacks. The premium branch uses only the premium and
 * standard retry callbacks.
 */
@Composable
fun FailRetryButton(
    viewState: RetryViewModel.ViewState,
    onClickRetryWithRecommendFare: () -> Unit,
    onClickRetryCallWithCurrentFare: () -> Unit,
    onClickRetryWithOtherFare: () -> Unit,
    onClickPremiumRetry: () -> Unit,
    onClickStandardRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .layoutId("retryButton"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Standard (non-premium) branch: a Material retry button, a fare-choice row or spacer
        // under it, and an optional tooltip above it.
        if (viewState.isPremiumCall.not()) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                val (
                    retryButton,
                    chooseFareRow,
                    tooltip,
                ) = createRefs()

                // The button is pinned to the top and spans the full width. The other two refs are
                // positioned relative to it.
                DispatchingRetryButton(
                    modifier = Modifier.constrainAs(retryButton) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    showLoadingEstimatedRoute = viewState.showLoadingEstimatedRoute,
                    isMaxFare = viewState.isMaxFare,
                    retryCurrentFareText = viewState.retryCurrentFareText,
                    retryFareText = viewState.retryFareText,
                    retryFareDimmedText = viewState.retryFareDimmedText,
                    retryPlusFareText = viewState.retryPlusFareText,
                    onClickRetryWithRecommendFare = onClickRetryWithRecommendFare,
                    onClickRetryCallWithCurrentFare = onClickRetryCallWithCurrentFare,
                )

                // This is the same condition DispatchingChooseFare uses for its alpha. When it is
                // false, a 56dp spacer takes the row's slot. The row's 8dp top padding plus its
                // 48dp minimum also makes 56dp, so the area keeps its height whether or not the
                // row shows, as long as the row's content fits in 48dp.
                val shouldDisplayButton = !viewState.isMaxFare && !viewState.showLoadingEstimatedRoute
                if (shouldDisplayButton.not()) {
                    VerticalSpace(
                        height = 56.dp,
                        modifier = Modifier.constrainAs(chooseFareRow) {
                            top.linkTo(retryButton.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    )
                } else {
                    DispatchingChooseFare(
                        modifier = Modifier.constrainAs(chooseFareRow) {
                            top.linkTo(retryButton.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        loading = viewState.showLoadingEstimatedRoute,
                        maxFare = viewState.isMaxFare,
                        onClickRetryWithOtherFare = onClickRetryWithOtherFare,
                    )
                }

                // The tooltip appears only with non-empty text and never while loading, so it
                // disappears at the same moment the loading animation replaces the fare.
                if (viewState.toolTip.isNotEmpty() && !viewState.showLoadingEstimatedRoute) {
                    // factory inflates the tooltip layout once for this AndroidView. update runs
                    // after that and again on recompositions with a new viewState; it re-binds the
                    // root view each time to reach tooltipText and set the current text.
                    AndroidView(
                        factory = { context -> DiscountTooltipBinding.inflate(LayoutInflater.from(context)).root },
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 47.dp)
                            .wrapContentSize()
                            .constrainAs(tooltip) {
                                // The tooltip's bottom is tied to the retry button's top, so it
                                // floats above the button. The 47dp bottom padding lifts it
                                // further, and the 20dp side padding keeps it off the screen
                                // edges.
                                bottom.linkTo(retryButton.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        update = { view -> DiscountTooltipBinding.bind(view).tooltipText.text = viewState.toolTip },
                    )
                }
            }
        } else {
            // Premium branch. Standard-branch flags such as isMaxFare are passed into the premium
            // content instead of choosing callbacks.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                val (
                    retryButton,
                    chooseFareRow,
                    tooltip,
                ) = createRefs()

                // Acts as the button for premium calls: a Column painted with the same colour, 4dp
                // corners and 76dp minimum height as DispatchingRetryButton. The Column itself is
                // not clickable. Taps come only from FailRetryPremiumButton inside it, so nothing
                // responds while loading.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 76.dp)
                        .background(
                            color = colorResource(id = ColorResources.primary1),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .constrainAs(retryButton) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    if (viewState.showLoadingEstimatedRoute) {
                        FailLoadingEstimatedRoute()
                    } else {
                        FailRetryPremiumButton(
                            retryFareText = viewState.retryFareText,
                            retryFareDimmedText = viewState.retryFareDimmedText,
                            retryPlusFareText = viewState.retryPlusFareText,
                            retryCurrentFareText = viewState.retryCurrentFareText,
                            isMaxFare = viewState.isMaxFare,
                            onClick = onClickPremiumRetry,
                        )
                    }
                }

                // The standard-call option appears only when available and not loading. There is
                // no spacer in its place, so the premium area gets shorter when it is hidden.
                if (viewState.isStandardCallAvailable && !viewState.showLoadingEstimatedRoute) {
                    FailRetryStandardButton(
                        modifier = Modifier.constrainAs(chooseFareRow) {
                            top.linkTo(retryButton.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        retryFareText = viewState.retryStandardFareText,
                        onClick = onClickStandardRetry,
                    )
                }

                // The tooltip uses the same rule and placement as in the standard branch.
                if (viewState.toolTip.isNotEmpty() && !viewState.showLoadingEstimatedRoute) {
                    AndroidView(
                        factory = { context -> DiscountTooltipBinding.inflate(LayoutInflater.from(context)).root },
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 47.dp)
                            .wrapContentSize()
                            .constrainAs(tooltip) {
                                bottom.linkTo(retryButton.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        update = { view -> DiscountTooltipBinding.bind(view).tooltipText.text = viewState.toolTip },
                    )
                }
            }
        }
    }
}

/**
 * Premium retry content: an icon at the left and two text rows. isMaxFare decides which row
 * carries the struck dimmed fare and what the second line says. Example with dimmed A, fare B,
 * plus C and current D: isMaxFare false gives row one "struck A, B" and row two "C". isMaxFare
 * true gives row one "B" and row two "struck A, D".
 */
@Composable
fun FailRetryPremiumButton(
    retryFareText: String,
    retryFareDimmedText: String,
    retryPlusFareText: String,
    retryCurrentFareText: String,
    isMaxFare: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole layout is the tap target, announced as a button and drawn without a ripple. It
    // fills the width with the same 76dp minimum height as its container.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 76.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
    ) {

        val (
            premiumIcon,
            textsColumn,
        ) = createRefs()

        Image(
            painter = painterResource(id = WheelDrawableIds.ic_40_item_premium),
            contentDescription = null,
            modifier = Modifier.constrainAs(premiumIcon) {
                // The icon is centred vertically at the start edge.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
        )

        Column(
            modifier = Modifier.constrainAs(textsColumn) {
                // The text column is centred vertically beside the icon. It has no end constraint,
                // so it takes its own text width.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(premiumIcon.end)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {

                // With a non-empty dimmed fare, exactly one of this check and the one in the
                // second row is true, so the dimmed fare is shown once. The 2dp spacer appears
                // only with it.
                if (retryFareDimmedText.isNotEmpty() && !isMaxFare) {
                    Text(
                        text = "**$retryFareDimmedText**".toStyledText(StyleDecorator.LineThrough),
                        color = colorResource(ColorResources.white3),
                        style = TextAppearance.body2,
                        modifier = Modifier.wrapContentSize(),
                    )

                    HorizontalSpace(width = 2.dp)
                }

                Text(
                    text = retryFareText,
                    color = colorResource(ColorResources.white1),
                    style = TextAppearance.headline,
                )
            }

            VerticalSpace(height = 2.dp)

            Row(verticalAlignment = Alignment.CenterVertically) {

                // The counterpart of the first-row check: at max fare the struck dimmed fare moves
                // next to the current fare.
                if (retryFareDimmedText.isNotEmpty() && isMaxFare) {
                    Text(
                        text = "**$retryFareDimmedText**".toStyledText(StyleDecorator.LineThrough),
                        color = colorResource(ColorResources.white3),
                        style = TextAppearance.body2,
                        modifier = Modifier.wrapContentSize(),
                    )

                    HorizontalSpace(width = 2.dp)
                }

                // The second line is the current fare at max fare and the plus fare otherwise.
                Text(
                    text = if (isMaxFare) retryCurrentFareText else retryPlusFareText,
                    color = colorResource(ColorResources.white3),
                    style = TextAppearance.body2,
                )
            }
        }
    }
}

/**
 * Outlined option shown under the premium panel to switch to a standard call. It applies the
 * caller's modifier, which carries its ConstraintLayout constraints.
 */
@Composable
fun FailRetryStandardButton(
    retryFareText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The top padding comes before border and clickable, so the 8dp gap above the outline is
    // neither outlined nor tappable. Inside the 1dp neutral6 border the transparent background
    // lets the parent show through.
    ConstraintLayout(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 76.dp)
            .border(
                width = 1.dp,
                color = colorResource(id = ColorResources.neutral6),
                shape = RoundedCornerShape(4.dp),
            )
            .graphicsLayer {}
            .background(colorResource(id = ColorResources.transparent))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
    ) {
        val (
            iconImage,
            textsColumn,
        ) = createRefs()

        Image(
            painter = painterResource(WheelDrawableIds.ic_40_item_standard),
            contentDescription = null,
            modifier = Modifier.constrainAs(iconImage) {
                // As in the premium button, the icon is centred vertically at the start and the
                // texts sit beside it.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
        )

        Column(
            modifier = Modifier.constrainAs(textsColumn) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(iconImage.end)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading is a fixed string; only the fare line below it comes from the caller.
            Text(
                text = stringResource(id = StringIds.wheel_dispatch_fail_change_standard),
                color = colorResource(ColorResources.neutral1),
                style = TextAppearance.headline,
            )

            VerticalSpace(height = 2.dp)

            Text(
                text = retryFareText,
                color = colorResource(ColorResources.neutral3),
                style = TextAppearance.body2,
            )
        }
    }
}

/**
 * Emits a text and a looping Lottie animation with no wrapping layout, so the caller's Column
 * places them. Both callers stack them vertically and centre them horizontally.
 */
@Composable
fun FailLoadingEstimatedRoute(
    modifier: Modifier = Modifier,
) {
    // rememberLottieComposition loads the raw resource asynchronously. The delegated value is null
    // until loading finishes, and LottieAnimation draws nothing before then.
    val loadingAnimation by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(DrawableIds.wheel_img_payprogress))
    Text(
        text = stringResource(id = StringIds.wheel_dispatching_loading_estimated_route),
        color = colorResource(id = ColorResources.primary2),
        style = TextAppearance.body1,
    )
    // Loops for as long as this composable stays in the tree. It stops once the caller's loading
    // flag turns false and the caller composes fare content instead.
    LottieAnimation(
        composition = loadingAnimation,
        isPlaying = true,
        iterations = LottieConstants.IterateForever,
    )
}
