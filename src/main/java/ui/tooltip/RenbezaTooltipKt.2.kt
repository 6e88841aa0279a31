package ui.tooltip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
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

/**
 * Shows the tooltip in a popup placed next to the rect from rectProvider. The Popup stays in
 * composition even while hidden, so the exit transition can play before the content leaves.
 */
@Composable
fun RenbezaBlueTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandIn()),
    exit: ExitTransition = fadeOut().plus(shrinkOut()),
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    elevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition. A changed rect builds a new position provider.
    val rect = rectProvider()
    // The provider is rebuilt only when rect, alignment or anchor position change. A change to
    // density alone keeps the earlier one.
    val tooltipPopupPositionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            rect = rect,
            popupAlignment = alignment,
            anchorPosition = tooltipAnchorPosition,
        )
    }
    Popup(
        popupPositionProvider = tooltipPopupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = popupProperties
    ) {
        // Visibility is animated inside the popup. Toggling visible animates the tooltip, but the
        // popup window itself is never removed here.
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            RenbezaBlueTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                elevation = elevation,
                content = content,
            )
        }
    }
}

/**
 * Same placement and styling as the animated variant, but without any enter or exit transition.
 */
@Composable
fun RenbezaBlueTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    elevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    val rect = rectProvider()
    val tooltipPopupPositionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            rect = rect,
            popupAlignment = alignment,
            anchorPosition = tooltipAnchorPosition,
        )
    }
    // When visible is false the Popup leaves composition at once. The remembered provider is kept
    // and reused when it reappears.
    if (visible) {
        Popup(
            popupPositionProvider = tooltipPopupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = popupProperties
        ) {
            RenbezaBlueTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                elevation = elevation,
                content = content,
            )
        }
    }
}
