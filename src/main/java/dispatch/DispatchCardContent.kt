/*
 * Builds the dispatch card inside a ConstraintLayout that the caller provides. It creates one
 * reference per child and places each child through a small constraint object. Taps go to the
 * DispatchingViewModel through small action objects. Later children draw over earlier ones, so the
 * band and the button row sit above the animation and marker view. The viewState flags decide
 * which bottom element appears, and at most one of them does.
 */
package dispatch

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.kakao.taxi.R as DesignR
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import card.widget.RenbezaFloatingCard
import app.wheel.WheelDrawableIds
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.wheel.call.DispatchingViewModel

/**
 * The card above the bottom sheet: the loading animation, the start marker view, the home card and
 * the cancel button on a primary1 band, then the biz guide text or the retry banner.
 */
@Composable
fun ConstraintLayoutScope.DispatchCardContent(
    animation: LottieComposition?,
    startMarkerView: View,
    viewState: DispatchingViewModel.ViewState,
    dispatchingViewModel: DispatchingViewModel,
) {
        val scope: ConstraintLayoutScope = this
        // Six references from the enclosing layout, one per child; the constraint object passed
        // with each reference decides where that child sits.
        val (topBackgroundRef, lottieRef, viewRef, topContentRef, guideTextRef, topBannerRef) = scope.createRefs()
        with(scope) {
            // Int.MAX_VALUE iterations keep the animation looping for as long as the card is
            // composed; the nullable composition is passed through unchanged.
            LottieAnimation(
                animation,
                modifier = Modifier.fillMaxSize().constrainAs(lottieRef, FillParentConstraints),
                iterations = Int.MAX_VALUE,
            )
            // The factory returns the same startMarkerView instance instead of creating one, so
            // that View must not already have a parent; Android refuses to add a view that is
            // attached elsewhere.
            AndroidView(
                factory = ViewFactory(startMarkerView),
                modifier = Modifier.wrapContentSize().constrainAs(viewRef, FillParentSizeConstraints),
            )
            // Fixed 100dp band pinned to the parent's top; it is declared after the animation and
            // marker view, so it draws over them.
            Box(
                Modifier.height(100.dp).constrainAs(topBackgroundRef, TopStretchConstraints)
                    .background(colorResource(ColorResources.primary1))
            )
            // Padding comes before constrainAs, so the 8dp start, 10dp top and 12dp end insets sit
            // inside the space the constraints give the row.
            Row(
                Modifier.fillMaxWidth().padding(start = 8.dp, top = 10.dp, end = 12.dp).wrapContentHeight()
                    .constrainAs(topContentRef, TopHorizontalConstraints),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaFloatingCard(
                    Modifier.padding(top = 0.dp).wrapContentSize(),
                    OnNavigationClickAction(dispatchingViewModel),
                ) {
                    // Circular 40dp home icon: clip before clickable keeps the ripple inside the circle.
                    Image(
                        painter = painterResource(DesignR.drawable.ic_24_home),
                        contentDescription = "navigation",
                        contentScale = ContentScale.Inside,
                        modifier = Modifier.size(40.dp).clip(CircleShape)
                            .clickable(onClick = NavigationClickHandler(dispatchingViewModel))
                            .clearAndSetSemantics(ClearSemanticsButton),
                    )
                }
                // This weighted spacer takes whatever width the card and the button leave, which
                // pushes the button to the end. For example, 340dp of inner width with a 60dp card
                // and a 100dp button leaves 180dp here.
                Box(Modifier.weight(1f))
                // The 20dp radius is half the 40dp minimum height, so the ends are fully round at
                // that height; a taller button keeps 20dp corners.
                Button(
                    onClick = CancelCallAction(dispatchingViewModel),
                    modifier = Modifier.padding(top = 0.dp).defaultMinSize(minHeight = 40.dp).wrapContentSize(),
                    elevation = ButtonDefaults.elevation(defaultElevation = 4.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(ColorResources.primary2)),
                    contentPadding = PaddingValues(16.dp, 10.dp, 16.dp, 10.dp),
                    content = DispatchingComposeSingletons.lambda1,
                )
            }
            // The guide text needs showRetryButton to be false, while the banner needs it to be
            // true, so the two never appear together.
            if (viewState.isBizCall && !viewState.showRetryButton) {
                Text(
                    stringResource(StringIds.wheel_dispatch_guide),
                    Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp).wrapContentSize()
                        .constrainAs(guideTextRef, ConstrainBottomStartEnd),
                    color = colorResource(ColorResources.primary2),
                    style = RenbezaTheme.typography.body2,
                )
            }
            if (viewState.showRetryButton && viewState.showTopBanner) {
                // The background comes after the padding, so the 12dp side and 10dp bottom insets
                // stay outside the rounded fill.
                Row(
                    Modifier.padding(start = 12.dp, end = 12.dp, bottom = 10.dp).fillMaxWidth().wrapContentHeight()
                        .background(colorResource(ColorResources.message), RoundedCornerShape(12.dp))
                        .constrainAs(topBannerRef, ConstrainBottomStartEndAlt),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painterResource(WheelDrawableIds.img_32_increase),
                        "",
                        Modifier.padding(start = 16.dp).wrapContentSize(),
                    )
                    // weight(1f) gives the message all the width between the two icons, so long
                    // text wraps instead of pushing the close icon out of the row.
                    Text(
                        stringResource(StringIds.wheel_dispatch_top_banner),
                        Modifier.padding(start = 12.dp).weight(1f).wrapContentHeight()
                            .padding(top = 16.dp, bottom = 16.dp),
                        color = colorResource(ColorResources.primary2),
                        style = RenbezaTheme.typography.body1,
                    )
                    // The padding follows clickable, so all 16dp on each side is part of the tap
                    // area, which is the icon plus 32dp in each dimension.
                    Image(
                        painterResource(DrawableResources.ic_16_close_white),
                        "",
                        Modifier.wrapContentSize().clickable(onClick = CloseTopBannerAction(dispatchingViewModel))
                            .padding(16.dp),
                    )
                }
            }
        }
}
