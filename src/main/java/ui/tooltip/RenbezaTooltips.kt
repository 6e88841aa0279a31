@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.tooltip

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import ui.tooltip.RenbezaTooltipDefaults.BoldTooltipDefaults
import ui.tooltip.RenbezaTooltipDefaults.RegularTooltipDefaults
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition
import unnamed.RenbezaTheme

/**
 * Entry point for the Renbeza tooltip variants.
 */
object RenbezaTooltips {

    /**
     * Provides access to popup-based tooltip variants, where the tooltip is displayed relative to a
     * specific anchor rectangle provided by `rectProvider`.
     *
     * These variants should be used when the tooltip needs to be positioned over content using a
     * popup.
     */
    object Popup {

        /**
         * A popup-based black tooltip variant.
         *
         * This tooltip is displayed using a popup, which allows it to be rendered anywhere on the
         * screen, with its position calculated relative to a specific anchor rectangle.
         *
         * This is ideal for scenarios where a tooltip needs to be displayed over other content and
         * is linked to a specific target on the screen.
         */
        @Composable
        public fun Black(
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
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // Every argument is passed by name because width, height and spacing are all Dp.
            // Reordering the delegate's parameters then cannot silently swap them. rectProvider is
            // forwarded as a composable lambda, not called here, so the anchor rectangle is read
            // only where the delegate invokes it. width and height default to Dp.Unspecified and
            // spacing to Dp(0f), and none of them is resolved or clamped in this function.
            RenbezaBlackTooltipPopup(
                visible = visible,
                rectProvider = rectProvider,
                alignment = alignment,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                onDismiss = onDismiss,
                properties = properties,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }

        /**
         * A popup-based blue tooltip variant.
         *
         * This tooltip is displayed using a popup, which allows it to be rendered anywhere on the
         * screen, with its position calculated relative to a specific anchor rectangle.
         *
         * This is ideal for scenarios where a tooltip needs to be displayed over other content and
         * is linked to a specific target on the screen.
         */
        @Composable
        public fun Blue(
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
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // The signature and forwarding are identical to Black, and only the delegate differs.
            // A new parameter has to be added to all five popup variants and their delegates to
            // keep them interchangeable at call sites.
            RenbezaBlueTooltipPopup(
                visible = visible,
                rectProvider = rectProvider,
                alignment = alignment,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                onDismiss = onDismiss,
                properties = properties,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }

        /**
         * A popup-based custom background tooltip variant.
         *
         * This tooltip is displayed using a popup, which allows it to be rendered anywhere on the
         * screen, with its position calculated relative to a specific anchor rectangle.
         *
         * This is ideal for scenarios where a tooltip needs to be displayed over other content and
         * is linked to a specific target on the screen.
         */
        @Composable
        public fun Custom(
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
            backgroundColor: androidx.compose.ui.graphics.Color = RenbezaTheme.colors.neutral1,
            width: Dp = Dp.Unspecified,
            height: Dp = Dp.Unspecified,
            textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // The parameter order differs from Normal.Custom: here image comes first, there
            // tooltipAnchorPosition does, so positional calls cannot be moved between the two
            // unchanged. The backgroundColor default reads RenbezaTheme.colors.neutral1 during
            // composition at the call site, so it follows the theme in effect there. A null image
            // and a null imageColor are both passed straight through.
            RenbezaTooltipPopup(
                image = image,
                visible = visible,
                rectProvider = rectProvider,
                alignment = alignment,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                onDismiss = onDismiss,
                properties = properties,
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

        /**
         * A popup-based image tooltip variant.
         *
         * This tooltip is displayed using a popup, which allows it to be rendered anywhere on the
         * screen, with its position calculated relative to a specific anchor rectangle.
         *
         * This is ideal for scenarios where a tooltip needs to be displayed over other content and
         * is linked to a specific target on the screen.
         */
        @Composable
        public fun Image(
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
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // This keeps RegularTooltipDefaults for padding and text style, unlike Normal.Image,
            // which defaults to BoldTooltipDefaults.
            RenbezaImageTooltipPopup(
                visible = visible,
                rectProvider = rectProvider,
                alignment = alignment,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                onDismiss = onDismiss,
                properties = properties,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }

        /**
         * A popup-based white tooltip variant.
         *
         * This tooltip is displayed using a popup, which allows it to be rendered anywhere on the
         * screen, with its position calculated relative to a specific anchor rectangle.
         *
         * This is ideal for scenarios where a tooltip needs to be displayed over other content and
         * is linked to a specific target on the screen.
         */
        @Composable
        public fun White(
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
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // properties defaults to a new PopupProperties() built on each call, so popup
            // behaviour changes only when the caller passes its own. onDismiss defaults to a
            // no-op, so a dismissal is ignored unless a handler is given.
            RenbezaWhiteTooltipPopup(
                visible = visible,
                rectProvider = rectProvider,
                alignment = alignment,
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                onDismiss = onDismiss,
                properties = properties,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }

    /**
     * Provides access to standard tooltip variants that are designed to be placed next
     * to a component.
     *
     * These variants are suitable for tooltips that do not require precise positioning over other
     * content and can be displayed in a normal layout flow.
     */
    object Normal {

        /**
         * A standard black tooltip variant.
         *
         * This tooltip is designed to be displayed next to a component and does not use a popup.
         */
        @Composable
        public fun Black(
            tooltipAnchorPosition: TooltipAnchorPosition,
            modifier: Modifier = Modifier,
            contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
            width: Dp = Dp.Unspecified,
            height: Dp = Dp.Unspecified,
            textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // Inline variants take no visible flag, rectProvider or alignment. The caller places
            // them in its own layout next to the anchor, and tooltipAnchorPosition is the only
            // placement value passed on.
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

        /**
         * A standard blue tooltip variant.
         *
         * This tooltip is designed to be displayed next to a component and does not use a popup.
         */
        @Composable
        public fun Blue(
            tooltipAnchorPosition: TooltipAnchorPosition,
            modifier: Modifier = Modifier,
            contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
            width: Dp = Dp.Unspecified,
            height: Dp = Dp.Unspecified,
            textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // This has the same parameters and defaults as Normal.Black and Normal.White, and only
            // the delegate differs. Keep the three in step when changing a default.
            RenbezaBlueTooltip(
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

        /**
         * A standard custom background tooltip variant.
         *
         * This tooltip is designed to be displayed next to a component and does not use a popup.
         */
        @Composable
        public fun Custom(
            tooltipAnchorPosition: TooltipAnchorPosition,
            image: Drawable?,
            modifier: Modifier = Modifier,
            imageColor: Color? = null,
            contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
            backgroundColor: androidx.compose.ui.graphics.Color = RenbezaTheme.colors.neutral1,
            width: Dp = Dp.Unspecified,
            height: Dp = Dp.Unspecified,
            textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // This forwards the same values as Popup.Custom, minus visible, rectProvider,
            // alignment, onDismiss and properties. Showing or hiding this tooltip is done by
            // composing it or not. The neutral1 background default is read from the theme where
            // this function is called.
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

        /**
         * A standard image tooltip variant.
         *
         * This tooltip is designed to be displayed next to a component and does not use a popup.
         */
        @Composable
        public fun Image(
            tooltipAnchorPosition: TooltipAnchorPosition,
            modifier: Modifier = Modifier,
            contentPadding: PaddingValues = BoldTooltipDefaults.contentPadding,
            width: Dp = Dp.Unspecified,
            height: Dp = Dp.Unspecified,
            textStyle: TextStyle = BoldTooltipDefaults.textStyle,
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // Unlike every other variant in this file, this one defaults contentPadding and
            // textStyle to BoldTooltipDefaults, while Popup.Image uses RenbezaTooltipDefaults.RegularTooltipDefaults.
            // Moving between the inline and popup image tooltips changes padding and text style
            // unless both are passed explicitly.
            RenbezaImageTooltip(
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

        /**
         * A standard white tooltip variant.
         *
         * This tooltip is designed to be displayed next to a component and does not use a popup.
         */
        @Composable
        public fun White(
            tooltipAnchorPosition: TooltipAnchorPosition,
            modifier: Modifier = Modifier,
            contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
            width: Dp = Dp.Unspecified,
            height: Dp = Dp.Unspecified,
            textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
            spacing: Dp = Dp(0f),
            content: @Composable RowScope.() -> Unit,
        ) {
            // Defaults match Normal.Black and Normal.Blue (RegularTooltipDefaults, Dp.Unspecified
            // sizes, zero spacing), not Normal.Image.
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

    /**
     * A custom tooltip that can be displayed in various contexts.
     *
     * @param visible Whether the tooltip is visible.
     * @param rectProvider A lambda that provides the rectangle of the anchor element.
     * @param alignment The alignment of the tooltip.
     * @param renbezaAnchorTooltipShape The shape of the anchor tooltip.
     * @param modifier The modifier to be applied to the tooltip.
     * @param offset The offset of the tooltip.
     * @param onDismiss A lambda that will be invoked when the tooltip is dismissed.
     * @param properties The properties of the popup.
     * @param content The content of the tooltip.
     */
    @Composable
    public fun Custom(
        visible: Boolean,
        rectProvider: @Composable () -> Rect,
        alignment: Alignment,
        renbezaAnchorTooltipShape: AnchorTooltipOutline,
        modifier: Modifier = Modifier,
        offset: DpOffset = DpOffset.Zero,
        onDismiss: () -> Unit = {},
        properties: PopupProperties = PopupProperties(),
        content: @Composable RowScope.() -> Unit = {},
    ) {
        // This overload takes an AnchorTooltipOutline and a DpOffset instead of a
        // TooltipAnchorPosition, colors, padding and sizes, so placement is set by the shape and
        // offset alone. The content default is an empty lambda, so a call with no content is
        // accepted and forwarded as is. The offset defaults to DpOffset.Zero.
        RenbezaCustomTooltipPopup(
            visible = visible,
            rectProvider = rectProvider,
            alignment = alignment,
            renbezaAnchorTooltipShape = renbezaAnchorTooltipShape,
            modifier = modifier,
            offset = offset,
            onDismiss = onDismiss,
            properties = properties,
            content = content,
        )
    }
}
