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
