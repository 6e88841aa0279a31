package ui.tooltip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandIn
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
 * Shows a Renbeza black tooltip in a popup placed next to the given anchor rect,
 * animating its appearance and disappearance.
 */
@Composable
public fun RenbezaBlackTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismissRequest: (() -> Unit)? = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    horizontalPadding: Dp = Dp.Unspecified,
    verticalPadding: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    arrowSize: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Density is read here but is not a remember key, so the provider keeps the density it was
    // built with.
    val density = LocalDensity.current
    // rectProvider is called on every recomposition. A changed rect acts as a remember key below
    // and yields a new position provider.
    val rect = rectProvider()
    // The position provider is rebuilt only when the anchor rect, alignment or anchor position change
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPositionProvider(density, rect, alignment, tooltipAnchorPosition)
    }
    // onDismissRequest is passed as given. The default is an empty lambda, and callers may pass
    // null.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        // The Popup is composed whatever the value of visible. Only its content is toggled, so the
        // exit transition can finish inside the popup before the tooltip leaves composition.
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            // The caller's modifier goes to the inner tooltip box, not to the Popup, so it cannot
            // move or size the popup window.
            RenbezaBlackTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                horizontalPadding = horizontalPadding,
                verticalPadding = verticalPadding,
                textStyle = textStyle,
                arrowSize = arrowSize,
                content = content,
            )
        }
    }
}

/**
 * Renbeza black tooltip.
 *
 * @param tooltipAnchorPosition anchor's position in relation to the tooltip box
 * @param modifier modifier applied to an internal tooltip box
 * @param contentPadding padding applied to an internal tooltip box
 * @param horizontalPadding horizontal tooltip padding
 * @param verticalPadding vertical tooltip padding
 * @param textStyle tooltip text style
 * @param arrowSize tooltip arrow size
 * @param content tooltip content
 */
@Composable
public fun RenbezaBlackTooltip(
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    horizontalPadding: Dp = Dp.Unspecified,
    verticalPadding: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    arrowSize: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
): Unit =
    RenbezaTooltip(
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        contentPadding = contentPadding,
        backgroundColor = RenbezaTheme.colors.message,
        contentColor = RenbezaTheme.colors.white1,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        textStyle = textStyle,
        arrowSize = arrowSize,
        content = content,
    )
