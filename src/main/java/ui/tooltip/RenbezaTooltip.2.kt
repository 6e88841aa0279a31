package ui.tooltip

import alignment.Alignment
import android.graphics.drawable.Drawable
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import animation.AnimatedVisibility
import app.geometry.Rect
import graphics.Color
import layout.PaddingValues
import layout.RowScope
import text.TextStyle
import unit.Dp
import unit.dp
import unnamed.RenbezaTheme

/**
 * Shows the tooltip in a popup placed by the anchor rect, alignment and anchor position, and
 * animates it in and out with enter and exit.
 */
@Composable
fun RenbezaTooltipAnimatedPopup(
    drawable: Drawable?,
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    color: Color = RenbezaTheme.colors.white1,
    horizontalPadding: Dp = Dp.Unspecified,
    verticalPadding: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    arrowSize: Dp = 0.dp,
    content: @Composable (RowScope.() -> Unit),
) {
    val density = LocalDensity.current
    // rectProvider runs on every recomposition, and any new Rect value rebuilds the position
    // provider.
    val rect = rectProvider()
    // Density is read outside the keys, so the provider keeps the density captured when it was
    // built until rect, alignment or anchor position changes.
    val popupPositionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            rect = rect,
            alignment = alignment,
            anchorPosition = tooltipAnchorPosition,
        )
    }
    // The Popup stays in composition whatever visible is, so AnimatedVisibility can still play the
    // exit transition before the content goes.
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = popupProperties,
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            RenbezaTooltip(
                drawable = drawable,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                tint = tint,
                contentPadding = contentPadding,
                color = color,
                horizontalPadding = horizontalPadding,
                verticalPadding = verticalPadding,
                textStyle = textStyle,
                arrowSize = arrowSize,
                content = content
            )
        }
    }
}


/**
 * Same placement as RenbezaTooltipAnimatedPopup, but the popup appears and disappears at once.
 */
@Composable
fun RenbezaTooltipPopup(
    drawable: Drawable?,
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    color: Color = RenbezaTheme.colors.white1,
    horizontalPadding: Dp = Dp.Unspecified,
    verticalPadding: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    arrowSize: Dp = 0.dp,
    content: @Composable (RowScope.() -> Unit),
) {
    val density = LocalDensity.current
    val rect = rectProvider()
    val popupPositionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            rect = rect,
            alignment = alignment,
            anchorPosition = tooltipAnchorPosition,
        )
    }
    // Here the Popup leaves composition as soon as visible is false, so hiding has no exit
    // animation.
    if (visible) {
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = popupProperties,
        ) {
            RenbezaTooltip(
                drawable = drawable,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                tint = tint,
                contentPadding = contentPadding,
                color = color,
                horizontalPadding = horizontalPadding,
                verticalPadding = verticalPadding,
                textStyle = textStyle,
                arrowSize = arrowSize,
                content = content
            )
        }
    }
}

@Composable
fun RenbezaWhiteTooltip(
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    horizontalPadding: Dp = Dp.Unspecified,
    verticalPadding: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    arrowSize: Dp = 0.dp,
    content: @Composable (RowScope.() -> Unit),
) {
    // Fixes the background to primary2 and the tint to neutral1, and passes no drawable or dismiss
    // handling. Callers must place this tooltip themselves.
    RenbezaTooltip(
        modifier = modifier,
        tooltipAnchorPosition = tooltipAnchorPosition,
        color = RenbezaTheme.colors.primary2,
        contentPadding = contentPadding,
        tint = RenbezaTheme.colors.neutral1,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        textStyle = textStyle,
        arrowSize = arrowSize,
        content = content,
    )
}
