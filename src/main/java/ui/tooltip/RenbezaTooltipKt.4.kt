package ui.tooltip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.foundation.layout.ContextualFlowRowOverflowScopeImpl

// Shows the image tooltip in a popup anchored to the provided rect, animating it in and out with [visible].
@Composable
fun RenbezaImageTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandIn()),
    exit: ExitTransition = fadeOut().plus(shrinkOut()),
    onDismissRequest: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.BoldTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.BoldTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit
) {
    val density = LocalDensity.current
    // The rect is read during composition, so each recomposition picks up the current anchor
    // bounds and can rebuild the provider.
    val rect = rectProvider()
    // The position provider is rebuilt only when the rect, alignment or anchor position changes.
    // Density is captured when the provider is created and is not a key.
    val popupPositionProvider = remember(
        rect, alignment, tooltipAnchorPosition
    ) {
        TooltipPopupPositionProvider(
            density = density,
            anchorBounds = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition
        )
    }

    // The Popup stays composed whether or not visible is true, so AnimatedVisibility inside it can
    // still play the exit transition after visible turns false.
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit
        ) {
            // The modifier goes on the tooltip content inside the popup, not on the Popup itself.
            RenbezaImageTooltip(
                modifier = modifier,
                textStyle = textStyle,
                spacing = spacing,
                tooltipAnchorPosition = tooltipAnchorPosition,
                height = height,
                width = width,
                contentPadding = contentPadding,
                content = content
            )
        }
    }
}

// Shows the image tooltip in a popup anchored to the provided rect while [visible] is true.
@Composable
fun RenbezaImageTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.BoldTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.BoldTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit
) {
    val density = LocalDensity.current
    val rect = rectProvider()
    val popupPositionProvider = remember(
        rect, alignment, tooltipAnchorPosition
    ) {
        TooltipPopupPositionProvider(
            density = density,
            anchorBounds = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition
        )
    }

    // Unlike the animated variant, the Popup leaves composition as soon as visible is false, so
    // the tooltip disappears at once with no exit transition.
    if (visible) {
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            RenbezaImageTooltip(
                modifier = modifier,
                textStyle = textStyle,
                spacing = spacing,
                tooltipAnchorPosition = tooltipAnchorPosition,
                height = height,
                width = width,
                contentPadding = contentPadding,
                content = content
            )
        }
    }
}
