/*
 * Holds the size presets and the color and border factories for Renbeza buttons, all built from
 * RenbezaTheme values. Each size preset is a nested object pairing padding, a minimum height and a
 * text style. Every color function ends in Material's ButtonDefaults.buttonColors, through either
 * primaryButtonColors (filled) or outlinedButtonColors (transparent). Border functions pass an
 * enabled and a disabled stroke through outlinedBorder, which wraps them in
 * DefaultRenbezaButtonBorders. The color and border functions are @Composable, so they can only be
 * called during composition.
 */
package renbeza.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object RenbezaButtonDefaults {
    // Size presets: padding, minimum height and text style for each button size.
    object WideButtonDefaults {
        private val horizontalPadding = 16.dp
        private val verticalPadding = 16.dp

        /**
         * Arguments run start, top, end, bottom, so this preset pads 16dp on every side. Each
         * textStyle in these objects is stored once, when the object is first accessed, so it does
         * not follow later changes to RenbezaTheme.typography.
         */
        val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val minHeight = 52.dp

        val textStyle: TextStyle = RenbezaTheme.typography.body1
    }

    /**
     * XLarge and Large share the same padding and body1 style and differ only in minimum height,
     * 52dp against 48dp.
     */
    object XLargeButtonDefaults {
        private val horizontalPadding = 14.dp
        private val verticalPadding = 10.dp

        val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val minHeight = 52.dp

        val textStyle: TextStyle = RenbezaTheme.typography.body1
    }

    object LargeButtonDefaults {
        private val horizontalPadding = 14.dp
        private val verticalPadding = 10.dp

        val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val minHeight = 48.dp

        val textStyle: TextStyle = RenbezaTheme.typography.body1
    }

    object MediumButtonDefaults {
        private val horizontalPadding = 10.dp
        private val verticalPadding = 8.dp

        val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val minHeight = 36.dp

        val textStyle: TextStyle = RenbezaTheme.typography.body2
    }

    object CompactButtonDefaults {
        private val horizontalPadding = 10.dp
        private val verticalPadding = 6.dp

        val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val minHeight = 30.dp

        val textStyle: TextStyle = RenbezaTheme.typography.caption1
    }

    /**
     * Small matches Compact in minimum height (30dp) and caption1 style; only the padding is
     * tighter, 8dp by 3dp instead of 10dp by 6dp.
     */
    object SmallButtonDefaults {
        private val horizontalPadding = 8.dp
        private val verticalPadding = 3.dp

        val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val minHeight = 30.dp

        val textStyle: TextStyle = RenbezaTheme.typography.caption1
    }

    /**
     * One 1dp width is shared by every stroke built in this object, so changing it thickens every
     * outlined variant at once.
     */
    private val BorderWidth: Dp = 1.dp

    /**
     * Only the backgrounds and the content color change, so the disabled content color stays at
     * primaryButtonColors' neutral5 default.
     */
    @Composable
    fun ghostButtonColors(): ButtonColors = primaryButtonColors(
        backgroundColor = RenbezaTheme.colors.transparent,
        contentColor = RenbezaTheme.colors.neutral3,
        disabledBackgroundColor = RenbezaTheme.colors.transparent,
    )

    /**
     * Base for the filled variants, which override only the colors they change. With no arguments
     * this gives white1 content on primary1, and neutral5 on neutral6 when disabled.
     */
    @Composable
    fun primaryButtonColors(
        backgroundColor: Color = RenbezaTheme.colors.primary1,
        contentColor: Color = RenbezaTheme.colors.white1,
        disabledBackgroundColor: Color = RenbezaTheme.colors.neutral6,
        disabledContentColor: Color = RenbezaTheme.colors.neutral5,
    ): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = disabledContentColor,
    )

    @Composable
    fun primaryOutlinedButtonColors(): ButtonColors = outlinedButtonColors(
        contentColor = RenbezaTheme.colors.primary1,
    )

    @Composable
    fun primaryOutlinedBorder(): BorderProvider = outlinedBorder(
        border = BorderStroke(BorderWidth, RenbezaTheme.colors.primary1),
    )

    @Composable
    fun neutral6ButtonColors(): ButtonColors = primaryButtonColors(
        backgroundColor = RenbezaTheme.colors.neutral6,
        contentColor = RenbezaTheme.colors.neutral1,
    )

    @Composable
    fun businessButtonColors(): ButtonColors = primaryButtonColors(
        backgroundColor = RenbezaTheme.colors.primary4,
        contentColor = RenbezaTheme.colors.neutral1,
    )

    /**
     * The disabled colors equal the enabled ones, so a disabled button in this style looks the
     * same as an enabled one.
     */
    @Composable
    fun primary2ButtonColors(): ButtonColors = primaryButtonColors(
        backgroundColor = RenbezaTheme.colors.primary2,
        contentColor = RenbezaTheme.colors.neutral3,
        disabledBackgroundColor = RenbezaTheme.colors.primary2,
        disabledContentColor = RenbezaTheme.colors.neutral3,
    )

    /**
     * Content keeps the outlined default neutral1. Paired with primary2OutlinedBorder, which takes
     * outlinedBorder's neutral5 stroke for both states.
     */
    @Composable
    fun primary2OutlinedButtonColors(): ButtonColors = outlinedButtonColors(
        backgroundColor = RenbezaTheme.colors.primary2,
        disabledBackgroundColor = RenbezaTheme.colors.neutral6,
    )

    @Composable
    fun primary2OutlinedBorder(): BorderProvider = outlinedBorder()

    @Composable
    fun warningButtonColors(): ButtonColors = primaryButtonColors(
        backgroundColor = RenbezaTheme.colors.primary5,
    )

    @Composable
    fun warningOutlinedButtonColors(): ButtonColors = outlinedButtonColors(
        contentColor = RenbezaTheme.colors.primary5,
    )

    @Composable
    fun warningOutlinedBorder(): BorderProvider = outlinedBorder(
        border = BorderStroke(BorderWidth, RenbezaTheme.colors.primary5),
    )

    @Composable
    fun whiteOutlinedButtonColors(): ButtonColors = outlinedButtonColors(
        contentColor = RenbezaTheme.colors.white2,
        disabledContentColor = RenbezaTheme.colors.white2,
    )

    /**
     * Both strokes are passed by position, border first and disabledBorder second, and are the
     * same white3 stroke, so the outline does not change when disabled.
     */
    @Composable
    fun whiteOutlinedBorder(): BorderProvider = outlinedBorder(
        BorderStroke(BorderWidth, RenbezaTheme.colors.white3),
        BorderStroke(BorderWidth, RenbezaTheme.colors.white3),
    )

    /**
     * The last two arguments are positional after named ones. Kotlin accepts this only because
     * each sits in its declared slot, so they become disabledBackgroundColor (bg2) and
     * disabledContentColor (neutral5).
     */
    @Composable
    fun selectButtonColors(): ButtonColors = outlinedButtonColors(
        backgroundColor = RenbezaTheme.colors.bg2,
        contentColor = RenbezaTheme.colors.neutral1,
        RenbezaTheme.colors.bg2,
        RenbezaTheme.colors.neutral5,
    )

    /**
     * Unlike the other border helpers, this one lets callers override either stroke. It defaults
     * to neutral6 when enabled and bg2 when disabled.
     */
    @Composable
    fun selectOutlinedBorder(
        border: BorderStroke = BorderStroke(BorderWidth, RenbezaTheme.colors.neutral6),
        disabledBorder: BorderStroke = BorderStroke(BorderWidth, RenbezaTheme.colors.bg2),
    ): BorderProvider = outlinedBorder(border, disabledBorder)

    /**
     * Outlined base: transparent backgrounds in both states and neutral1 content, so the border
     * supplies the button's visible edge.
     */
    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = RenbezaTheme.colors.transparent,
        contentColor: Color = RenbezaTheme.colors.neutral1,
        disabledBackgroundColor: Color = RenbezaTheme.colors.transparent,
        disabledContentColor: Color = RenbezaTheme.colors.neutral5,
    ): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = disabledContentColor,
    )

    /**
     * Puts the enabled and disabled strokes into DefaultRenbezaButtonBorders, returned as a
     * BorderProvider. Both strokes default to the same 1dp neutral5 line.
     */
    @Composable
    fun outlinedBorder(
        border: BorderStroke = BorderStroke(BorderWidth, RenbezaTheme.colors.neutral5),
        disabledBorder: BorderStroke = BorderStroke(BorderWidth, RenbezaTheme.colors.neutral5),
    ): BorderProvider = DefaultRenbezaButtonBorders(border, disabledBorder)
}
