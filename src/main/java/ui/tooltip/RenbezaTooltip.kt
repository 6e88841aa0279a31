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
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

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
	onDismissRequest: () -> Unit = {},
	popupProperties: PopupProperties = PopupProperties(),
	contentPadding: PaddingValues = RegularTooltipDefaults.contentPadding,
	width: Dp = Dp.Unspecified,
	height: Dp = Dp.Unspecified,
	textStyle: TextStyle = RegularTooltipDefaults.textStyle,
	spacing: Dp = 0.dp,
	content: @Composable RowScope.() -> Unit,
) {
	val density = LocalDensity.current
	// Invoked during composition on every recomposition, so it may read state or composition
	// locals. A changed rect rebuilds the position provider below.
	val anchorRect = rectProvider()
	
	// Rebuilt only when the anchor rect, alignment or anchor position changes. A new provider
	// instance makes the popup recompute its position.
	val positionProvider = remember(anchorRect, alignment, tooltipAnchorPosition) {
		TooltipPopupPositionProvider(
			density = density,
			anchorRect = anchorRect,
			alignment = alignment,
			predefinedTooltipAnchorPositions = tooltipAnchorPosition
		)
	}
	
	// Without animation, the popup leaves composition as soon as visible turns false, so it
	// disappears at once and its content is not kept.
	if (visible) {
		Popup(
			popupPositionProvider = positionProvider,
			onDismissRequest = onDismissRequest,
			properties = popupProperties
		) {
			RenbezaWhiteTooltip(
				tooltipAnchorPosition = tooltipAnchorPosition,
				modifier = modifier,
				spacing = spacing,
				width = width,
				height = height,
				contentPadding = contentPadding,
				textStyle = textStyle,
				content = content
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
	onDismissRequest: () -> Unit = {},
	popupProperties: PopupProperties = PopupProperties(),
	contentPadding: PaddingValues = RegularTooltipDefaults.contentPadding,
	width: Dp = Dp.Unspecified,
	height: Dp = Dp.Unspecified,
	textStyle: TextStyle = RegularTooltipDefaults.textStyle,
	spacing: Dp = 0.dp,
	content: @Composable RowScope.() -> Unit,
) {
	val density = LocalDensity.current
	val anchorRect = rectProvider()
	
	// Same keys as the non-animated variant, so both reposition under the same conditions.
	val positionProvider = remember(anchorRect, alignment, tooltipAnchorPosition) {
		TooltipPopupPositionProvider(
			density = density,
			anchorRect = anchorRect,
			alignment = alignment,
			predefinedTooltipAnchorPositions = tooltipAnchorPosition
		)
	}
	
	// The popup stays in composition even while hidden, so AnimatedVisibility can play the exit
	// transition before the content leaves. The popup window itself remains present while not
	// visible.
	Popup(
		popupPositionProvider = positionProvider,
		onDismissRequest = onDismissRequest,
		properties = popupProperties
	) {
		
		AnimatedVisibility(
			visible = visible,
			enter = enter,
			exit = exit
		) {
			
			WhiteTooltipPopupContent(
				tooltipAnchorPosition = tooltipAnchorPosition,
				modifier = modifier,
				spacing = spacing,
				width = width,
				height = height,
				contentPadding = contentPadding,
				textStyle = textStyle,
				content = content,
			)
			
		}
	}
}
