/*
 * Builds the dispatching screen in Compose: a card area stacked directly above a bottom sheet,
 * inside a full-size constraint layout kept below the status bar. Both areas read one view state
 * collected from the view model, and each receives the view model itself. The outer layout records
 * its own height on every layout pass. The sheet then reports through updateMapPadding how far its
 * top sits above that bottom, so the caller can pad the map. Two Lottie compositions are loaded
 * once and passed down, one to each area.
 */
package dispatch

import android.view.View
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.wheel.call.DispatchingViewModel
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.resources8.ColorResources
import app.wheel.DrawableIds
import app.compose.scaffold.RenbezaScaffold

/**
 * The caller owns both Android views and the padding callback; this function only forwards the
 * views to the children and invokes the callback from layout.
 */
@Composable
fun DispatchingView(
    startMarkerView: View,
    adView: View,
    dispatchingViewModel: DispatchingViewModel,
    updateMapPadding: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Until the flow emits, a default ViewState is used, so the first composition renders children
    // with its default values.
    val viewState by dispatchingViewModel.viewState.collectAsState(initial = DispatchingViewModel.ViewState())

    // rememberLottieComposition loads asynchronously, so this value is null until loading finishes
    // and the children receive it as is.
    val animationFullImg by rememberLottieComposition(LottieCompositionSpec.RawRes(DrawableIds.wheel_img_loading))
    val animationLoader by rememberLottieComposition(LottieCompositionSpec.RawRes(DrawableIds.wheel_dispatch_loader))

    // Height of the layout's content area in pixels, taken after the status bar padding applies.
    // Starts at 0 until the first layout pass reports it. The sheet subtracts its top from this to
    // get the map padding: height 2000 with the sheet top at 1400 gives 600.
    var bannerHeight by remember { mutableIntStateOf(0) }

    RenbezaScaffold(
        containerColor = colorResource(ColorResources.neutral4),
        content = {
            ConstraintLayout(
                modifier =
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .onGloballyPositioned { coordinates -> bannerHeight = coordinates.size.height },
            ) {
                // The card's bottom is linked to the sheet's top, so the card moves whenever the
                // sheet's height changes, while the sheet stays pinned to the parent bottom.
                val (mapPinCenterRef, bottomSheetRef) = createRefs()

                // The 200dp minimum height keeps the card area from collapsing when its content is
                // small.
                ConstraintLayout(
                    modifier =
                    Modifier
                        .defaultMinSize(minHeight = 200.dp)
                        .fillMaxWidth()
                        .constrainAs(mapPinCenterRef) { bottom.linkTo(bottomSheetRef.top) },
                ) {
                    DispatchCardContent(
                        animation = animationFullImg,
                        startMarkerView = startMarkerView,
                        viewState = viewState,
                        dispatchingViewModel = dispatchingViewModel,
                    )
                }

                // animateContentSize animates changes in the sheet's height, and its height
                // otherwise follows its content through wrapContentHeight.
                ConstraintLayout(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .animateContentSize()
                        .wrapContentHeight()
                        .background(
                            colorResource(ColorResources.primary2),
                            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        )
                        .padding(top = 20.dp, bottom = 16.dp)
                        // Pads the map by the space the bottom sheet covers
                        .onGloballyPositioned { coordinates ->
                            updateMapPadding(bannerHeight - coordinates.positionInParent().y.toInt())
                        }
                        .constrainAs(bottomSheetRef) { bottom.linkTo(parent.bottom) },
                ) {
                    // Only the fare content gets the ad view and the loader animation.
                    FareCardContent(
                        viewState = viewState,
                        animationLoader = animationLoader,
                        dispatchingViewModel = dispatchingViewModel,
                        adView = adView,
                    )
                }
            }
        },
    )
}
