/*
 * Shows a composite booking result. On success, the booking detail sits under a bottom drawer that
 * holds the price breakdown and the payment action. Back presses and price-detail clicks open and
 * close that drawer and send tracking events. The drawer state is remembered and changed only
 * through coroutines from the remembered scope, because expand and close suspend. Also provides a
 * full-screen translucent loading overlay with a looping Lottie animation and a progress message.
 */
package booking.ui

import app.design.typography.page_dim_bg
import app.design.typography.primary2
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.BottomDrawer
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.resources7.StringRes
import app.vertical3.VerticalCode
import app.booking4.CompositeBookingResult
import app.ui.compose2.noRippleSingleClickable
import bell.animation.BellStateHolder
import parking.booking.analytics.BookingTracker

/**
 * Most callbacks pass straight through to the detail or price screen. Only onFinish is also used
 * here, by the back handler.
 */
@Composable
fun CompositeBookingScreen(
    state: CompositeBookingResult,
    bellState: BellStateHolder,
    onFinish: () -> Unit,
    onClickMore: (VerticalCode, Boolean) -> Unit,
    onClickPayment: () -> Unit,
    moveToVertical: (VerticalCode) -> Unit,
    callToNumber: (String) -> Unit,
    moveToPoiDetail: (poiId: String, verticalCode: VerticalCode) -> Unit,
    navigateToQrScanScreen: () -> Unit,
) {
    // The scope is tied to this composition, so drawer animations launched from it are cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The drawer starts closed and keeps its position across recompositions.
    val drawerState = rememberBottomDrawerState(BottomDrawerValue.Closed)

    val expandDrawer: () -> Unit = {
        coroutineScope.launch { drawerState.expand() }
    }

    // This is the detail screen's only way to open the drawer. The expand is launched without
    // waiting, so both events are sent while the drawer is still animating open.
    val onPriceDetailClick: () -> Unit = remember(expandDrawer) {
        {
            expandDrawer()
            BookingTracker.sendClickPriceDetail()
            BookingTracker.sendPageViewBookingPriceDetail()
        }
    }

    when (state) {
        is CompositeBookingResult.Success -> {
            // Registered only in the Success state. With the drawer open, back closes it and logs
            // the close instead of leaving the screen. When the drawer is closed, back calls
            // onFinish.
            BackHandler {
                coroutineScope.launch {
                    // The check runs inside the coroutine, so it reads the drawer state at the
                    // moment of the back press.
                    if (drawerState.isOpen) {
                        drawerState.close()
                        BookingTracker.sendClickPriceDetailClose()
                    } else {
                        onFinish()
                    }
                }
            }
            // Gestures are enabled only while the drawer is open. It can be swiped shut but not
            // dragged open from closed, so opening goes through onPriceDetailClick alone.
            BottomDrawer(
                drawerContent = {
                    CompositeBookingPriceScreen(state.price, onClickPayment)
                },
                drawerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                drawerState = drawerState,
                gesturesEnabled = drawerState.isOpen,
                drawerBackgroundColor = page_dim_bg,
            ) {
                CompositeBookingDetailScreen(
                    state.detail,
                    bellState,
                    onFinish,
                    onClickMore,
                    onPriceDetailClick,
                    moveToVertical,
                    callToNumber,
                    moveToPoiDetail,
                    navigateToQrScanScreen,
                )
            }
        }
        is CompositeBookingResult.Idle -> {
        }
        // A failed fetch draws nothing here
        else -> {}
    }
}

/**
 * The Box fills the screen and carries a click modifier, so it sits over whatever is drawn beneath
 * it.
 */
@Composable
fun LoadingWaitElectroBookingStop() {
    // The background is ARGB 0x4D000000, which is black at alpha 0x4D out of 0xFF, so the content
    // underneath stays dimly visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleSingleClickable()
            .background(Color(0x4D000000)),
        contentAlignment = Alignment.TopStart
    ) {
        // The composition loads asynchronously and is null until it is ready. Until then, the
        // animation slot draws nothing.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(StringRes.loading))
        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The animation loops without end for as long as the overlay is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.CenterHorizontally),
                iterations = LottieConstants.IterateForever,
            )
            // A fixed 10dp gap separates the animation from the message.
            Spacer(modifier = Modifier.height(10.dp))

            // 加载文字
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_booking_stop_progress),
                color = primary2,
                style = TypographyTokens.body1Regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}
