/*
 * Renders the dispatching fare card inside a ConstraintLayout, switching between a waiting layout
 * and a retry layout based on viewState.showRetryButton. A top column anchored to the parent holds
 * the header, the title, the progress bar and the route. A dispatch tip can follow it in retry
 * mode. Below it, constraint references place either the retry button, the fare chooser and a
 * discount tooltip, or the discount banner and a hosted ad view. All values come from
 * DispatchingViewModel.ViewState, and button taps are handed back to the view model through the
 * Ref wrappers.
 */
package dispatch

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.Alignment
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import android.view.LayoutInflater
import app.wheel.databinding.DiscountTooltipBinding
import app.wheel.call.DispatchingViewModel
import app.ui.common.VerticalSpace
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import ui.theme2.applyHighlight
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.postdispatch.OriginDestination
import app.resources8.ColorResources
import app.resources8.StringIds
import androidx.compose.ui.layout.ContentScale
import unnamed.RenbezaTheme
import app.ui.util.isTouchExplorationEnabled
import androidx.compose.foundation.shape.RoundedCornerShape
import app.wheel.WheelDrawableIds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Extension on ConstraintLayoutScope, so it must be called from inside a ConstraintLayout body.
 * The same adView instance is reused across recompositions and mode switches rather than created
 * here.
 */
@Composable
fun ConstraintLayoutScope.FareCardContent(
    viewState: DispatchingViewModel.ViewState,
    animationLoader: LottieComposition?,
    dispatchingViewModel: DispatchingViewModel,
    adView: View,
) {
    val scope: ConstraintLayoutScope = this
    with(scope) {
        // Five references: topRef is always placed. retryRef, callRef and tooltipRef are
        // constrained only in retry mode, and bannerRef only in waiting mode, so each mode uses a
        // disjoint subset besides topRef.
        val (topRef, retryRef, callRef, bannerRef, tooltipRef) = createRefs()
        // animateContentSize comes before wrapContentHeight, so height changes when the header,
        // progress or tip sections appear or vanish are animated instead of jumping.
        Column(
            modifier = Modifier.fillMaxWidth()
                .animateContentSize()
                .wrapContentHeight()
                .constrainAs(topRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The inner column scrolls, so tall header content stays reachable. The tip section
            // further down sits outside it and does not scroll.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 20.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The premium header appears only outside every retry state. It requires
                // showRetryButton to be false, while the subtitle below requires it to be true, so
                // at most one of the two is shown.
                if (viewState.isPremiumCall && !viewState.showRetryButton && !viewState.isRetryCall) {
                    Row(
                        modifier = Modifier.padding(
                            bottom = 12.dp
                        )
                            .height(32.dp)
                            .wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = WheelDrawableIds.img_32_premium),
                            contentDescription = null,
                        )
                        Text(
                            text = stringResource(id = StringIds.wheel_call_premium),
                            modifier = Modifier.padding(start = 14.dp).wrapContentHeight(),
                            color = colorResource(id = ColorResources.neutral1),
                            style = RenbezaTheme.typography.headline
                        )
                    }
                }
                // In retry mode the subtitle takes the 32dp header slot that the premium row uses
                // otherwise, keeping the title at the same vertical offset.
                if (viewState.showRetryButton) {
                    Text(
                        text = viewState.subTitleText,
                        modifier = Modifier.padding(bottom = 12.dp)
                            .fillMaxWidth()
                            .height(32.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = colorResource(id = ColorResources.neutral1),
                        style = RenbezaTheme.typography.headline
                    )
                }
                // The title is shown in both modes and passes through applyHighlight before
                // display.
                Text(
                    text = viewState.title.applyHighlight(),
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    color = colorResource(id = ColorResources.neutral1),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The progress track and the route summary belong only to the waiting layout.
                if (!viewState.showRetryButton) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This 5dp box stacks the gray 4dp track and the indicator at the top
                        // start. The track is drawn first, so the indicator paints over it.
                        Box(
                            modifier = Modifier.padding(top = 23.dp, bottom = 21.dp)
                                .height(5.dp)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Static background track, always drawn, so a bar outline remains even
                            // when no indicator is shown.
                            Box(
                                modifier = Modifier.fillMaxWidth().height(4.dp)
                                    .background(
                                        color = colorResource(id = ColorResources.gray_n6),
                                        shape = RoundedCornerShape(4.dp)
                                    ),
                            )
                            val context = LocalContext.current
                            // With touch exploration enabled, neither the progress bar nor the
                            // looping animation is drawn, leaving only the static gray track.
                            if (!context.isTouchExplorationEnabled()) {
                                // A determinate bar when the view state reports progress. Its
                                // transparent background lets the gray track underneath show
                                // through the unfilled part.
                                if (viewState.showProgress) {
                                    LinearProgressIndicator(
                                        progress = viewState.currentProgress,
                                        modifier = Modifier.height(4.dp).fillMaxWidth(),
                                        color = colorResource(id = ColorResources.primary1),
                                        backgroundColor = Color.Transparent,
                                        strokeCap = StrokeCap.Round,
                                    )
                                }
                                // Otherwise the Lottie animation fills the same 4dp strip,
                                // stretched with FillBounds and repeated Int.MAX_VALUE times so it
                                // keeps looping while dispatching continues.
                                if (!viewState.showProgress) {
                                    LottieAnimation(
                                        composition = animationLoader,
                                        modifier = Modifier.height(4.dp).fillMaxWidth(),
                                        iterations = Int.MAX_VALUE,
                                        contentScale = ContentScale.FillBounds,
                                    )
                                }
                            }
                        }
                        // Shows the route with waypoint, never marked as past the waypoint or
                        // dimmed in this card.
                        OriginDestination(
                            origin = viewState.origin,
                            destination = viewState.destination,
                            waypoint = viewState.wayPoint,
                            isAfterWayPoint = false,
                            isDimmed = false,
                        )
                    }
                }
                // The bottom gap depends on what comes next. In waiting mode a null
                // discountBannerFareText gives 52dp and any non-null value gives 8dp. In retry
                // mode it is 14dp.
                if (!viewState.showRetryButton) {
                    if (viewState.discountBannerFareText == null) {
                        VerticalSpace(52.dp)
                    } else {
                        VerticalSpace(8.dp)
                    }
                } else {
                    VerticalSpace(14.dp)
                }
            }
            // The tip block appears only in retry mode, with the tip flag set and non-empty tip
            // text. It goes under the scrolling content but still inside the topRef column, so the
            // retry controls are placed below it.
            if (viewState.showRetryButton && viewState.showDispatchTip && viewState.dispatchTip.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A 1dp full-width divider separating the tip from the content above.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .height(1.dp)
                            .background(
                                color = colorResource(id = ColorResources.neutral6),
                            ),
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = 20.dp,
                                top = 24.dp,
                                end = 20.dp,
                                bottom = 28.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A fixed "TIP" label drawn as a rounded badge. Background is applied
                        // before the 6dp padding, so the fill covers the padding too.
                        Text(
                            text = "TIP",
                            modifier = Modifier.wrapContentSize()
                                .background(
                                    color = colorResource(id = ColorResources.primary_1_2),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(
                                    6.dp
                                ),
                            color = colorResource(id = ColorResources.primary1),
                            style = RenbezaTheme.typography.caption1B
                        )
                        Text(
                            text = viewState.dispatchTip.applyHighlight(),
                            modifier = Modifier.padding(start = 16.dp)
                                .wrapContentSize(),
                            color = colorResource(id = ColorResources.neutral2),
                            style = RenbezaTheme.typography.headline
                        )
                    }
                }
            }
        }
        // Retry mode: the retry controls stack under topRef, and an optional tooltip is overlaid
        // on them.
        if (viewState.showRetryButton) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .animateContentSize()
                    .padding(
                        start = 20.dp,
                        end = 20.dp
                    )
                    .constrainAs(retryRef) {
                        // Linked only at the top. Horizontal placement relies on fillMaxWidth with
                        // 20dp side padding.
                        top.linkTo(topRef.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both fare texts and the max-fare flag are forwarded unchanged. Each click
                // handler is built from dispatchingViewModel by its Ref wrapper.
                DispatchingRetryButton(
                    showLoadingEstimatedRoute = viewState.showLoadingEstimatedRoute,
                    isMaxFare = viewState.isMaxFare,
                    retryCurrentFareText = viewState.retryCurrentFareText,
                    retryFareText = viewState.retryFareText,
                    retryFareDimmedText = viewState.retryFareDimmedText,
                    retryPlusFareText = viewState.retryPlusFareText,
                    onClickRetryWithRecommendFare = RetryWithRecommendFareRef(dispatchingViewModel),
                    onClickRetryCallWithCurrentFare = RetryCallWithCurrentFareRef(dispatchingViewModel),
                )
            }
            // The fare chooser appears only when the fare is not at maximum and the route estimate
            // is not loading. Inside this branch, the loading and maxFare arguments passed below
            // are therefore always false.
            if (!viewState.isMaxFare && !viewState.showLoadingEstimatedRoute) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .animateContentSize()
                        .padding(
                            start = 20.dp,
                            end = 20.dp
                        )
                        .constrainAs(callRef) {
                            // Chained under retryRef, so its position follows the retry button's
                            // animated height.
                            top.linkTo(retryRef.bottom)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    DispatchingChooseFare(
                        loading = viewState.showLoadingEstimatedRoute,
                        maxFare = viewState.isMaxFare,
                        onClickRetryWithOtherFare = RetryWithOtherFareRef(dispatchingViewModel),
                    )
                }
            }
            // The tooltip is shown only with non-empty text and not during route loading. Leaving
            // either condition drops the AndroidView from composition.
            if (viewState.toolTip.isNotEmpty() && !viewState.showLoadingEstimatedRoute) {
                // The factory inflates the tooltip layout once per entry into composition. The
                // update lambda then rebinds the same root view to set its text.
                AndroidView(
                    factory = { context -> DiscountTooltipBinding.inflate(LayoutInflater.from(context)).root },
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 47.dp
                        )
                        .wrapContentSize()
                        .constrainAs(tooltipRef) {
                            // The bottom is tied to the retry column's bottom, and the 47dp bottom
                            // padding lifts the visible tooltip that far above it, overlaying the
                            // retry area instead of pushing other content down.
                            bottom.linkTo(retryRef.bottom)
                        },
                ) { tooltipView ->
                    // This runs on every update pass, so the text follows the current toolTip
                    // value; the tooltip leaves the composition when toolTip is empty or the
                    // route is loading.
                    DiscountTooltipBinding.bind(tooltipView).tooltipText.text = viewState.toolTip
                }
            }
        }
        // Waiting mode: the discount banner and ad sit directly under topRef, aligned to the
        // parent start.
        if (!viewState.showRetryButton) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(bannerRef) {
                        top.linkTo(topRef.bottom)
                        start.linkTo(parent.start)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The banner is drawn only for a non-null, non-empty string. The elvis fallback
                // only satisfies the non-null String parameter.
                if (!viewState.discountBannerFareText.isNullOrEmpty()) {
                    // The outer padding gives the 20dp side margins, then the rounded primary6
                    // fill, then the inner 12dp and 8dp padding around the centred text.
                    Text(
                        text = viewState.discountBannerFareText ?: "",
                        modifier = Modifier.padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 8.dp
                        )
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                color = colorResource(id = ColorResources.primary6),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(
                                start = 12.dp,
                                top = 8.dp,
                                end = 12.dp,
                                bottom = 8.dp
                            ),
                        color = colorResource(id = ColorResources.primary1),
                        textAlign = TextAlign.Center,
                        style = RenbezaTheme.typography.body2B,
                    )
                }
                // An Android View can have only one parent, and adding one that is still attached
                // throws IllegalStateException. The factory therefore detaches adView from any
                // previous parent before handing it over. This is needed because leaving and
                // re-entering waiting mode runs the factory again with the same instance.
                AndroidView(
                    factory = { context ->
                        (adView.parent as? ViewGroup)?.removeView(adView)
                        adView
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(78.dp),
                )
                // Adds a 4dp gap under the ad only when discountBannerFareText is null, matching
                // the 52dp spacing chosen above for that same case.
                if (viewState.discountBannerFareText == null) {
                    VerticalSpace(4.dp)
                }
            }
        }
    }
}
