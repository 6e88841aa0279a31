/*
 * Builds Material SwitchColors whose default values come from RenbezaTheme colors, for use by
 * RenbezaSwitch.
 */
package app.ui.switchwidget

import androidx.compose.material.ContentAlpha
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import unnamed.RenbezaTheme

object RenbezaSwitchDefaults {

    /**
     * Later defaults read earlier parameters: the checked track follows the checked thumb, and
     * each disabled color is its enabled color at ContentAlpha.disabled composited over white1.
     * Track alphas are applied last through copy, whose first argument is alpha, so they replace
     * the alpha rather than multiply it; the disabled checked track ends with alpha 0.54 after
     * compositing. Overriding checkedThumbColor therefore also changes the checked track and both
     * disabled checked colors unless those are passed too.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = RenbezaTheme.colors.primary1,
        checkedTrackColor: Color = checkedThumbColor,
        checkedTrackAlpha: Float = 0.54f,
        uncheckedThumbColor: Color = RenbezaTheme.colors.neutral6,
        uncheckedTrackColor: Color = RenbezaTheme.colors.neutral1,
        uncheckedTrackAlpha: Float = 0.38f,
        disabledCheckedThumbColor: Color = checkedThumbColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(RenbezaTheme.colors.white1),
        disabledCheckedTrackColor: Color = checkedTrackColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(RenbezaTheme.colors.white1),
        disabledUncheckedThumbColor: Color = uncheckedThumbColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(RenbezaTheme.colors.white1),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(RenbezaTheme.colors.white1),
    ): SwitchColors =
        SwitchDefaults.colors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor.copy(checkedTrackAlpha),
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedTrackColor.copy(uncheckedTrackAlpha),
            disabledCheckedThumbColor = disabledCheckedThumbColor,
            disabledCheckedTrackColor = disabledCheckedTrackColor.copy(checkedTrackAlpha),
            disabledUncheckedThumbColor = disabledUncheckedThumbColor,
            disabledUncheckedTrackColor = disabledUncheckedTrackColor.copy(uncheckedTrackAlpha),
        )
}
