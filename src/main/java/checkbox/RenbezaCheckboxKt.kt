/*
 * Renders a Compose checkbox row: an icon chosen by enablement and checked state, followed by
 * optional caller content, with the whole row clickable. RenbezaCheckbox picks the icon through
 * getPainterResource, tints it with a defaults-supplied color filter, and sends both row clicks
 * and icon toggles to one callback that receives the negated checked value. Row and icon share one
 * interaction source, so presses on the row also drive the icon's ripple. The checked state is not
 * stored here; callers must pass the new value back for the icon to change.
 */
package checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * Radius of the unbounded ripple drawn around the icon, so the feedback can extend past the icon's
 * own bounds instead of being clipped to them.
 */
private val RippleRadius = 20.dp

@Composable
fun RenbezaCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    checkboxImageResource: CheckboxImageResource = RenbezaCheckboxDefaults.checkboxImageResource(),
    contentPadding: PaddingValues = RenbezaCheckboxDefaults.contentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colorFilter: ColorFilter? = RenbezaCheckboxDefaults.getColorFilter(
        enabled,
        ToggleableState(checked),
        isSystemInDarkTheme()
    ),
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    // Null when no callback is given; otherwise each click reports the opposite of checked, e.g.
    // checked = true makes the callback receive false.
    val onClickChecked = if (onCheckedChange != null) {
        {
            onCheckedChange(!checked)
        }
    } else null

    // Only when a callback exists does the icon become toggleable itself; without one it gets a
    // plain Modifier, so no ripple or click handling is attached.
    val triStateToggleable = if (onClickChecked != null) {
        Modifier.triStateToggleable(
            state = ToggleableState(checked),
            interactionSource = interactionSource,
            indication = ripple(
                bounded = false,
                radius = RippleRadius,
            ),
            enabled = enabled,
            role = Role.Checkbox,
            onClick = onClickChecked,
        )
    } else Modifier

    // The row's clickable draws no indication of its own and relies on the icon's ripple through
    // the shared interactionSource. With no callback the row stays clickable, but the click does
    // nothing. verticalAlignment aligns only the icon, while the row always centers vertically.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { onClickChecked?.invoke() },
            )
            .semantics {
                // Row semantics expose a checkbox whose selected flag mirrors checked, so it
                // stands in for the icon hidden below.
                role = Role.Checkbox
                selected = checked
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val painterIconResource =
            getPainterResource(enabled, ToggleableState(checked), checkboxImageResource)
        // ToggleableState(checked) only yields On or Off, so a painter is returned here in
        // practice; the null check covers the Indeterminate branch of getPainterResource.
        if (painterIconResource != null) {
            // The row carries the checkbox semantics, so the icon itself is hidden from accessibility
            Image(
                painter = painterIconResource,
                contentDescription = null,
                modifier = Modifier
                    .padding(contentPadding)
                    .wrapContentSize(
                        align = Alignment.Center,
                    )
                    .align(alignment = verticalAlignment)
                    .then(triStateToggleable)
                    .semantics {
                        invisibleToUser()
                    },
                colorFilter = colorFilter,
            )
        }
        // Caller content, such as a label, is laid out after the icon in the row's scope, and
        // clicks on it reach the row's clickable.
        content?.invoke(this)
    }
}

@Composable
fun RenbezaCheckboxWithoutBox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    contentPadding: PaddingValues = RenbezaCheckboxDefaults.contentPadding,
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    // Swaps in the without-box image set; the interaction source and color filter fall back to
    // RenbezaCheckbox's defaults, with the filter computed from this call's enabled and checked
    // values.
    RenbezaCheckbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        enabled = enabled,
        checkboxImageResource = RenbezaCheckboxDefaults.withoutBoxImageResource(),
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Wraps the preview in RenbezaTheme and a Surface so the MaterialTheme typography and colors
 * resolve, and fixes checked to true with a no-op callback.
 */
@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun RenbezaCheckboxPreview() {
    RenbezaTheme {
        Surface(modifier = Modifier.padding(start = 20.dp)) {
            RenbezaCheckboxWithoutBox(
                checked = true,
                onCheckedChange = {},
            ) {
                Text(
                    text = "test",
                    style = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.primaryVariant,
                    )
                )
            }
        }
    }
}

/**
 * Maps enablement and state to one of four drawable ids, e.g. enabled = false with On gives
 * checkedImageResInDisable; Indeterminate yields null in both branches, which makes the caller
 * draw no icon.
 */
@Composable
private fun getPainterResource(
    enabled: Boolean,
    state: ToggleableState,
    checkboxImageResource: CheckboxImageResource,
): Painter? {
    return if (enabled) {
        when (state) {
            ToggleableState.On -> {
                painterResource(id = checkboxImageResource.checkedImageResInEnable)
            }
            ToggleableState.Off -> {
                painterResource(id = checkboxImageResource.uncheckedImageResInEnable)
            }
            ToggleableState.Indeterminate -> {
                null
            }
        }
    } else {
        when (state) {
            ToggleableState.On -> {
                painterResource(id = checkboxImageResource.checkedImageResInDisable)
            }
            ToggleableState.Off -> {
                painterResource(id = checkboxImageResource.uncheckedImageResInDisable)
            }
            ToggleableState.Indeterminate -> {
                null
            }
        }
    }
}
