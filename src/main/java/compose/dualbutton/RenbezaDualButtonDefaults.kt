/*
 * Supplies color and sizing presets for a dual button. Every color preset goes through
 * primaryDualButtonColors, which fills any color left unspecified with a theme default and passes
 * the four colors in order to ButtonDefaults.buttonColors. Two nested size objects hold the
 * padding, minimum height, text style and divider height for the small and large variants.
 */
package compose.dualbutton

import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object RenbezaDualButtonDefaults {
    /**
     * The container is transparent whether the button is enabled or disabled. Content uses
     * neutral2 instead of white1, and the disabled content color stays at the neutral5 default.
     */
    @Composable
    fun ghostDual12ButtonColors() = primaryDualButtonColors(
        containerColor = RenbezaTheme.colors.transparent,
        contentColor = RenbezaTheme.colors.neutral2,
        disabledContainerColor = RenbezaTheme.colors.transparent,
    )

    @Composable
    fun ghostDualButtonColors() = primaryDualButtonColors(
        containerColor = RenbezaTheme.colors.transparent,
        contentColor = RenbezaTheme.colors.white1,
        disabledContainerColor = RenbezaTheme.colors.transparent,
    )

    /**
     * Only the enabled colors change here, so a disabled button falls back to a neutral6 container
     * with neutral5 content.
     */
    @Composable
    fun neutral6DualButtonColors() = primaryDualButtonColors(
        containerColor = RenbezaTheme.colors.neutral6,
        contentColor = RenbezaTheme.colors.neutral1,
    )

    /**
     * The arguments are passed by position, so they must stay in the order background, content,
     * disabled background, disabled content to match ButtonDefaults.buttonColors.
     */
    @Composable
    fun primaryDualButtonColors(
        containerColor: Color = RenbezaTheme.colors.primary1,
        contentColor: Color = RenbezaTheme.colors.white1,
        disabledContainerColor: Color = RenbezaTheme.colors.neutral6,
        disabledContentColor: Color = RenbezaTheme.colors.neutral5,
    ) = ButtonDefaults.buttonColors(
            containerColor,
            contentColor,
            disabledContainerColor,
            disabledContentColor
    )

    object ButtonSizeSmall {
        private val horizontalPadding = 16.dp
        // At 15.dp on top and 15.dp on bottom, the padding alone takes 30.dp of the 48.dp minimum
        // height.
        private val verticalPadding = 15.dp
        val contentPadding = PaddingValues(
            start = horizontalPadding,
            top = verticalPadding,
            end = horizontalPadding,
            bottom = verticalPadding
        )
        val minHeight = 48.dp
        val textStyle = RenbezaTheme.typography.caption1

        val dividerHeight = 12.dp
    }

    object ButtonSizeLarge {
        private val horizontalPadding = 16.dp

        /**
         * At 14.dp per side, the vertical padding totals 28.dp, 2.dp less than the small size,
         * though both sizes share a 48.dp minHeight.
         */
        private val verticalPadding = 14.dp
        val contentPadding = PaddingValues(
            start = horizontalPadding,
            top = verticalPadding,
            end = horizontalPadding,
            bottom = verticalPadding
        )

        val minHeight = 48.dp
        val textStyle = RenbezaTheme.typography.body2

        val dividerHeight = 16.dp
    }
}
