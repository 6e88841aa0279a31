/*
 * Draws one service-type row inside a caller's ConstraintLayout scope: service image, title with
 * an optional inactive reason, fare, and a trailing arrow, plus a tap target across the whole row
 * for a selected standard service. Image taps and image positioning are handed to listener objects
 * built from the same item and fragment. The row's layout links depend on isDimmed, so the info
 * column and the fare block must agree on which reference the column's end attaches to.
 */
package com.kakao.wheel.presentation.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.extension.throttleFirstClick
import app.util2.dpToPx
import app.resources8.ColorResources
import app.resources8.DrawableResources
import ui.theme2.TextAppearance
import app.wheel.call.ServiceTypeViewData
import com.kakao.wheel.domain.model.api.ServiceType

/**
 * Holds the item to draw and the fragment whose view models and activity the click handlers and
 * image loading use; invoke must run where the given scope is valid, since every constrainAs
 * targets it.
 */
internal class CallItemContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val item: ServiceTypeViewData,
    private val fragment: NewWheelCallFragment,
    private val onPositioned: ((LayoutCoordinates, String) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // All five references are created each time, even when fareRef or fareTypeRef are not
            // drawn below.
            val (imageRef, infoRef, fareRef, arrowRef, fareTypeRef) = createRefs()
            val imageUrl = item.image.imageUrl
            // A non-empty URL is loaded asynchronously; a null or empty URL uses the bundled
            // resource, which also serves as the error image if loading fails.
            val painter = if (!imageUrl.isNullOrEmpty()) {
                rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(item.image.imageUrl)
                        .size(fragment.requireActivity().dpToPx(40), fragment.requireActivity().dpToPx(40))
                        .error(item.image.resId)
                        .build()
                )
            } else {
                painterResource(item.image.resId)
            }
            // Taps go through throttleFirstClick to show this item's service info, and each layout
            // pass hands the image's coordinates to TooltipCoordinatesListener together with
            // onPositioned, which may be null.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(imageRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .width(32.dp)
                    .height(32.dp)
                    .throttleFirstClick(onClick = ShowServiceTypeInfoAction(fragment, item))
                    .onGloballyPositioned(TooltipCoordinatesListener(item, fragment, onPositioned))
            )
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 16.dp, end = 6.dp)
                    .constrainAs(infoRef) {
                        // Start is pinned to the image's end, so the 16 dp start padding is the
                        // gap between image and text.
                        end.linkTo(if (item.isDimmed) arrowRef.start else fareRef.start)
                        start.linkTo(imageRef.end)
                    }
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // The title gets its own nested ConstraintLayout that fills the column width.
                    ServiceTitleContent(this, item, fragment)
                }
                // The reason text needs both conditions, so a reason on a row that is not dimmed
                // is not shown.
                if (item.inactiveReason != null && item.isDimmed) {
                    Text(
                        text = item.inactiveReason,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        color = colorResource(ColorResources.neutral4),
                        textAlign = TextAlign.Start,
                        style = TextAppearance.body2
                    )
                }
            }
            // Dimmed rows show no fare. fareRef is then never constrained, so the info column
            // links its end to the arrow instead.
            if (!item.isDimmed) {
                ConstraintLayout(
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .constrainAs(fareRef) {
                            end.linkTo(arrowRef.start)
                        }
                ) {
                    FareContent(this, item)
                }
            }
            // The arrow is always laid out and only made transparent when showMoreButton is false,
            // so the fare block and info column keep the same end position either way.
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .alpha(if (item.showMoreButton) 1.0f else 0.0f)
                    .constrainAs(arrowRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
            // Tap target that opens the fare type selector for the selected standard service
            if (item.serviceType == ServiceType.STANDARD && item.isSelected) {
                // Clearing the semantics with an empty block leaves this box without accessibility
                // content, while focusable still lets it take focus.
                Box(
                    modifier = Modifier
                        .constrainAs(fareTypeRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                        .throttleFirstClick(onClick = ShowFareTypeSelector(fragment))
                        .clearAndSetSemantics { }
                        .focusable()
                )
            }
        }
    }
}
