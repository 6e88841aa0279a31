@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.tooltip

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.RectangleShape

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
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

/**
 * Shows a Renbeza black tooltip in a popup placed next to the given anchor rect,
 * animating its appearance and disappearance.
 */
@Composable
fun RenbezaBlackTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // The Popup stays in composition while hidden, so the exit transition can finish.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            RenbezaBlackTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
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
fun RenbezaBlackTooltip(
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Black background with white content.
    RenbezaTooltip(
        image = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        imageColor = RenbezaTheme.colors.message,
        contentPadding = contentPadding,
        backgroundColor = RenbezaTheme.colors.white1,
        width = width,
        height = height,
        textStyle = textStyle,
        spacing = spacing,
        content = content,
    )
}

/**
 * Shows the tooltip in a popup placed by the anchor rect, alignment and anchor position, and
 * animates it in and out with enter and exit.
 */
@Composable
fun RenbezaTooltipAnimatedPopup(
    image: Drawable?,
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    imageColor: Color? = null,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    backgroundColor: Color = RenbezaTheme.colors.neutral1,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // The Popup stays in composition while hidden, so the exit transition can finish.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            RenbezaTooltip(
                image = image,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                imageColor = imageColor,
                contentPadding = contentPadding,
                backgroundColor = backgroundColor,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}


/**
 * Same placement as RenbezaTooltipAnimatedPopup, but the popup appears and disappears at once.
 */
@Composable
fun RenbezaTooltipPopup(
    image: Drawable?,
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    imageColor: Color? = null,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    backgroundColor: Color = RenbezaTheme.colors.neutral1,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // Without animation the Popup leaves composition as soon as visible is false.
    if (visible) {
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = properties,
        ) {
            RenbezaTooltip(
                image = image,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                imageColor = imageColor,
                contentPadding = contentPadding,
                backgroundColor = backgroundColor,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}

@Composable
fun RenbezaWhiteTooltip(
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // White background with neutral1 content.
    RenbezaTooltip(
        image = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        imageColor = RenbezaTheme.colors.white1,
        contentPadding = contentPadding,
        backgroundColor = RenbezaTheme.colors.neutral1,
        width = width,
        height = height,
        textStyle = textStyle,
        spacing = spacing,
        content = content,
    )
}

/**
 * White tooltip without animation enter/exit by default
 *
 * Use this component if you want to build your own tooltip popups
 */
@Composable
fun RenbezaWhiteTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // Without animation the Popup leaves composition as soon as visible is false.
    if (visible) {
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = properties,
        ) {
            RenbezaWhiteTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}

/**
 * White tooltip with animation enter/exit by default
 *
 * Use this component if you want to build your own tooltip popups
 */
@Composable
fun RenbezaWhiteTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // The Popup stays in composition while hidden, so the exit transition can finish.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            RenbezaWhiteTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}
