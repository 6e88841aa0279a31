/*
 * Builds the consignment dispatching screen in Compose: a top bar whose actions depend on the
 * dispatching state, an optional notification banner as the bottom bar, and a scrollable body of
 * title, info and fare sections. Dispatching data comes from the nullable LiveData `composeState`
 * of `DispatchingCallViewModel`, and payment data from the `viewState` StateFlow of
 * `ConsignPaymentViewModel`. Both are observed on each composition, so changes in either redraw
 * the screen. Taps are passed to view-model methods, and most of them also log a
 * `ConsignDispatchingTracker` event; the add-call tap goes through a throttled callback into the
 * optional `MultiCallViewModel`.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.consign.res.DrawableRes
import app.consignment.analytics.ConsignDispatchingTracker
import app.dispatch.DispatchingState
import app.dispatch.ui.DispatchingDivider
import app.dispatch.ui.DispatchingInfo
import app.dispatch.ui.DispatchingTitle
import app.dispatch.ui.FareInfo
import app.ext.throttleFirst
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.common.VerticalSpace
import app.ui.style.applyBold
import app.ui.theme2.TextAppearance
import com.kakao.consignment.presentation.viewmodel.ConsignPaymentViewModel
import com.kakao.consignment.presentation.viewmodel.DispatchingCallViewModel
import com.kakao.consignment.presentation.viewmodel.MultiCallViewModel

/**
 * Treats a null `dispatchingComposeState` as "not failed": the add-call and cancel actions show,
 * and the banner stays hidden because its flag check needs an exact `true`.
 */
@Composable
internal fun DispatchingContent(
    viewModel: DispatchingCallViewModel,
    paymentViewModel: ConsignPaymentViewModel,
    modifier: Modifier = Modifier,
    multiCallViewModel: MultiCallViewModel? = null,
) {
    // Kept across recompositions so the body keeps its scroll position when the state updates.
    val scrollState = rememberScrollState()
    // One shared source serves every clickable that passes `indication = null`, so those taps show
    // no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // 다중호출
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the scope and `multiCallViewModel`, so the throttled callback is rebuilt only when
    // one of them changes. The 500 value and the scope go to `throttleFirst`. When
    // `multiCallViewModel` is null the safe call makes the tap do nothing.
    val throttledEvent = remember(coroutineScope, multiCallViewModel) { throttleFirst<Unit>(500, coroutineScope) {
        multiCallViewModel?.checkMultiCallEnableAndStartMain(MultiCallViewModel.CallMode.Dispatching)
    } }

    // `composeState` may be null; the safe calls on the next line then give a null state instead
    // of failing.
    val composeState = viewModel.composeState
    // `observeAsState()` also yields null until the LiveData has a value, so every reader below
    // must accept null.
    val dispatchingComposeState = composeState?.observeAsState()?.value

    // The `State` itself is kept, and its value is read at each use through `currentState()`.
    val paymentViewState = paymentViewModel.viewState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    Image(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    viewModel.onNavigationClick()
                                }
                            ),
                        painter = painterResource(id = DrawableResources.ic_24_home),
                        contentDescription = null
                    )
                },
                actions = {
                    if (dispatchingComposeState?.dispatchingState == DispatchingState.DISPATCHING_FAILED) {
                        // In the failed state the only action is close, which goes back to consign
                        // home and then logs the close event.
                        Text(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        viewModel.goToConsignHome()
                                        ConsignDispatchingTracker.탁송_접수실패_닫기()
                                    }),
                            text = stringResource(id = StringIds.base_close),
                            color = colorResource(id = ColorResources.neutral1)
                        )
                    } else {
                        // The tracker event runs on every tap, even when the throttled call does
                        // not start a multi call.
                        Text(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        throttledEvent(Unit)
                                        ConsignDispatchingTracker.탁송_접수중_추가접수()
                                    }),
                            text = stringResource(id = StringIds.consign_add_call),
                            color = colorResource(id = ColorResources.neutral1)
                        )

                        // Cancel only asks the view model to show the cancel flow and logs no
                        // tracker event.
                        Text(
                            text = stringResource(id = StringIds.consign_cancel_call),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        viewModel.showDispatchingCancel()
                                    }),
                            color = colorResource(id = ColorResources.neutral1)
                        )
                    }
                },
                backgroundColor = colorResource(id = ColorResources.primary2),
                elevation = 0.dp,
            )
        },
        bottomBar = {
            if (dispatchingComposeState?.dispatchingState != DispatchingState.DISPATCHING_FAILED) {
                // Shown only when the flag is exactly true; a null state or null flag hides the
                // banner.
                if (dispatchingComposeState?.showNotiBanner == true) {
                    // Top-only rounded corners make the banner look like a sheet rising from the
                    // bottom edge. Start padding is 20dp and end padding is 28dp.
                    Row(
                        modifier = Modifier
                            .background(
                                color = colorResource(id = ColorResources.primary1),
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            )
                            .padding(
                                start = 20.dp,
                                end = 28.dp,
                                top = 24.dp,
                                bottom = 24.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // `weight(1f)` makes the bell and text take all the width left of the
                        // close button. Tapping anywhere in that area opens notification settings
                        // and logs the banner selection with `true`.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        viewModel.showNotificationSettings()
                                        ConsignDispatchingTracker.탁송_접수중_알람유도배너_선택(true)
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = DrawableResources.img_48_bell),
                                contentDescription = null
                            )

                            // The inner weight lets the message wrap within the space after the
                            // bell. `applyBold` receives the same primary2 color as the text.
                            Text(
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .weight(1f),
                                text = stringResource(id = StringIds.consign_dispatching_alarm_noti)
                                    .applyBold(colorResource(id = ColorResources.primary2)),
                                color = colorResource(id = ColorResources.primary2),
                                style = TextAppearance.headline
                            )
                        }

                        // Unlike the other clickables this one keeps the default indication. Its
                        // padding comes after `clickable`, so the 6dp ring is part of the touch
                        // area, while the circle background sits behind it. The tap asks the view
                        // model to remove the banner.
                        Image(
                            painter = painterResource(id = DrawableRes.ic_16_close_white),
                            modifier = Modifier
                                .wrapContentSize()
                                .background(
                                    color = colorResource(id = ColorResources.neutral5),
                                    shape = CircleShape
                                )
                                .clickable(
                                    onClick = {
                                        viewModel.removeNotiBanner()
                                    }
                                )
                                .padding(6.dp),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    ) {
        // `padding(it)` applies the Scaffold's inner padding inside the scroll container, so the
        // content does not sit under the top or bottom bar.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(it)
        ) {
            // Title and fare sections read the payment state once each here, so a payment update
            // recomposes this column.
            DispatchingTitle(dispatchingComposeState, paymentViewState.currentState(), viewModel)
            DispatchingDivider()
            DispatchingInfo(dispatchingComposeState, viewModel)
            DispatchingDivider()
            FareInfo(dispatchingComposeState, paymentViewState.currentState())

            // Trailing space keeps the last section clear of the bottom edge, or of the banner
            // when it is shown.
            VerticalSpace(32.dp)
        }
    }
}

/**
 * Reads `value` during composition, which subscribes the calling scope to changes of the collected
 * payment state.
 */
private fun State<ConsignPaymentViewModel.ViewState>.currentState(): ConsignPaymentViewModel.ViewState = value
