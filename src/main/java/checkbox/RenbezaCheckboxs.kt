/*
 * Gives three preset checkbox composables that forward every argument unchanged, by position, to
 * RenbezaCheckbox. The presets differ only in the default imageResource, taken from
 * RenbezaCheckboxDefaults. Default parameter expressions are evaluated on each composition. So the
 * default colorFilter follows the current enabled, checked and dark-theme values, while the
 * interaction source is remembered per call site.
 */
package checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.state.ToggleableState

object RenbezaCheckboxs {
    /**
     * Default image is checkboxImageResource. The default colorFilter wraps checked with
     * ToggleableState(checked), which gives On for true and Off for false, so the filter can never
     * be picked for the Indeterminate state here.
     */
    @Composable
    fun Blue(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)? = null,
        modifier: Modifier = Modifier,
        verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
        enabled: Boolean = true,
        imageResource: CheckboxImageResource = RenbezaCheckboxDefaults.checkboxImageResource(),
        contentPadding: PaddingValues = RenbezaCheckboxDefaults.contentPadding,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        colorFilter: ColorFilter? = RenbezaCheckboxDefaults.getColorFilter(enabled, ToggleableState(checked), isSystemInDarkTheme()),
        content: (@Composable RowScope.() -> Unit)? = null,
    ) {
        // Arguments are passed by position, so this list must keep RenbezaCheckbox's parameter
        // order.
        RenbezaCheckbox(checked, onCheckedChange, modifier, verticalAlignment, enabled, imageResource, contentPadding, interactionSource, colorFilter, content)
    }

    /**
     * Same as Blue except the default image is checkboxRedImageResource. Passing the same
     * imageResource to both gives identical calls.
     */
    @Composable
    fun Red(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)? = null,
        modifier: Modifier = Modifier,
        verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
        enabled: Boolean = true,
        imageResource: CheckboxImageResource = RenbezaCheckboxDefaults.checkboxRedImageResource(),
        contentPadding: PaddingValues = RenbezaCheckboxDefaults.contentPadding,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        colorFilter: ColorFilter? = RenbezaCheckboxDefaults.getColorFilter(enabled, ToggleableState(checked), isSystemInDarkTheme()),
        content: (@Composable RowScope.() -> Unit)? = null,
    ) {
        // Here too the arguments go by position, in RenbezaCheckbox's order. A null
        // onCheckedChange or content is forwarded as null.
        RenbezaCheckbox(checked, onCheckedChange, modifier, verticalAlignment, enabled, imageResource, contentPadding, interactionSource, colorFilter, content)
    }

    /**
     * Same as Blue except the default image is withoutBoxImageResource.
     */
    @Composable
    fun WithoutBox(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)? = null,
        modifier: Modifier = Modifier,
        verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
        enabled: Boolean = true,
        imageResource: CheckboxImageResource = RenbezaCheckboxDefaults.withoutBoxImageResource(),
        contentPadding: PaddingValues = RenbezaCheckboxDefaults.contentPadding,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        colorFilter: ColorFilter? = RenbezaCheckboxDefaults.getColorFilter(enabled, ToggleableState(checked), isSystemInDarkTheme()),
        content: (@Composable RowScope.() -> Unit)? = null,
    ) {
        // A caller who passes its own colorFilter replaces the state-driven default. That filter
        // then no longer follows changes to checked, enabled or the theme unless the caller
        // rebuilds it.
        RenbezaCheckbox(checked, onCheckedChange, modifier, verticalAlignment, enabled, imageResource, contentPadding, interactionSource, colorFilter, content)
    }
}
