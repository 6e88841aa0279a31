/*
 * Supplies default drawable sets for checkbox icons, a tint chooser and a fixed padding. Each
 * image-set builder wraps its four arguments into a CheckboxImageResource unchanged. The red
 * variant reuses the standard builder and replaces only the enabled-checked image. getColorFilter
 * does not use the image sets; it picks a theme-colored lighting filter from the enabled flag, the
 * checked flag and the toggleable state.
 */
package checkbox

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

object RenbezaCheckboxDefaults {

    /**
     * Each default can be overridden on its own; any id left out keeps its standard icon.
     */
    @Composable
    fun checkboxImageResource(
        @DrawableRes checkedImageResInEnable: Int = DrawableResources.ic_24_check_circle_blue,
        @DrawableRes uncheckedImageResInEnable: Int = DrawableResources.ic_24_check_circle_off,
        @DrawableRes checkedImageResInDisable: Int = DrawableResources.ic_24_checked_disable,
        @DrawableRes uncheckedImageResInDisable: Int = DrawableResources.ic_24_check_circle_disable,
    ) = CheckboxImageResource(
        checkedImageResInEnable = checkedImageResInEnable,
        uncheckedImageResInEnable = uncheckedImageResInEnable,
        checkedImageResInDisable = checkedImageResInDisable,
        uncheckedImageResInDisable = uncheckedImageResInDisable,
    )

    @Composable
    fun checkboxRedImageResource() = checkboxImageResource(
        checkedImageResInEnable = DrawableResources.ic_24_check_circle_red
    )

    /**
     * By default three of the four states share the same off icon, so only the enabled-checked
     * case looks different.
     */
    @Composable
    fun withoutBoxImageResource(
        @DrawableRes checkedImageResInEnable: Int = DrawableResources.ic_24_check_middle_on,
        @DrawableRes uncheckedImageResInEnable: Int = DrawableResources.ic_24_check_middle_off,
        @DrawableRes checkedImageResInDisable: Int = DrawableResources.ic_24_check_middle_off,
        @DrawableRes uncheckedImageResInDisable: Int = DrawableResources.ic_24_check_middle_off,
    ) = CheckboxImageResource(
        checkedImageResInEnable = checkedImageResInEnable,
        uncheckedImageResInEnable = uncheckedImageResInEnable,
        checkedImageResInDisable = checkedImageResInDisable,
        uncheckedImageResInDisable = uncheckedImageResInDisable,
    )

    /**
     * Returning null draws the icon in its own colors. A lighting filter multiplies each pixel's
     * RGB by the multiply color, adds the add color and clamps the result to range.
     */
    @Composable
    fun getColorFilter(
        checked: Boolean,
        toggleableState: ToggleableState,
        enabled: Boolean
    ): ColorFilter? {
        // A disabled checkbox never gets a filter, whatever checked and toggleableState say.
        return when (enabled) {
            true -> {
                when (checked) {
                    true -> {
                        // When checked is true, only a toggleableState of Off leads to tinting,
                        // with neutral4 used as both factor and offset.
                        when (toggleableState) {
                            ToggleableState.On, ToggleableState.Indeterminate -> null
                            ToggleableState.Off -> ColorFilter.lighting(
                                multiply = RenbezaTheme.colors.neutral4,
                                add = RenbezaTheme.colors.neutral4
                            )
                        }
                    }
                    false -> {
                        // When checked is false, On and Off both get the same neutral6 filter; for
                        // example, enabled true, checked false and state On yields neutral6.
                        when (toggleableState) {
                            ToggleableState.On -> {
                                ColorFilter.lighting(
                                    multiply = RenbezaTheme.colors.neutral6,
                                    add = RenbezaTheme.colors.neutral6
                                )
                            }
                            ToggleableState.Off -> {
                                ColorFilter.lighting(
                                    multiply = RenbezaTheme.colors.neutral6,
                                    add = RenbezaTheme.colors.neutral6
                                )
                            }
                            // Indeterminate with checked false also leaves the icon untinted.
                            ToggleableState.Indeterminate -> null
                        }
                    }
                }
            }
            false -> null
        }
    }

    /**
     * A uniform 4dp inset on every side, held as a plain shared value rather than built by a
     * composable.
     */
    val contentPadding = PaddingValues(
        start = 4.dp,
        top = 4.dp,
        end = 4.dp,
        bottom = 4.dp,
    )
}
