/*
 * Defines seven H52 button variants as thin composable wrappers, each of which forwards its
 * arguments to RenbezaButton and fixes the rest of the styling. Every variant passes the same
 * shape (RenbezaTheme.shapes.shape4), no elevation and the XLargeButtonDefaults minimum height, so
 * they differ only in the colours and border they take from RenbezaButtonDefaults. Callers can
 * override content padding and text style, whose defaults also come from XLargeButtonDefaults, but
 * not shape, minimum height or colours. Where a border is used, it is resolved from the enabled
 * flag at each composition. The private preview draws all seven inside RenbezaTheme.
 */
package renbeza.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

// ─────────────────────────────────────────────────────────────
// H52 — Business button
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaBusinessH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // Business variant, with no border and businessButtonColors. The interaction source defaults
    // to one remembered per call site, so its state survives recomposition, and a caller passing
    // its own source can observe or share that state. minHeight is not a parameter here, so every
    // H52 button keeps the XLargeButtonDefaults minimum.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaButtonDefaults.businessButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// H52 — Primary button (filled)
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaPrimaryH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // Identical to the business variant apart from primaryButtonColors, so switching between the
    // two changes only the colours. Neither draws a border, which is what separates them from the
    // outlined variants below.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaButtonDefaults.primaryButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// H52 — Outlined button
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaOutlinedH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // The border comes from outlinedBorder().border(enabled), so it is looked up again on each
    // composition and follows the same enabled value passed to RenbezaButton. Toggling enabled
    // therefore updates the border and the button together. Colours are the plain
    // outlinedButtonColors, which RenbezaPrimary2OutlinedH52Button reuses with a different border.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = RenbezaButtonDefaults.outlinedBorder().border(enabled),
        colors = RenbezaButtonDefaults.outlinedButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// H52 — Primary outlined button
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaPrimaryOutlinedH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // Pairs primaryOutlinedBorder with primaryOutlinedButtonColors, so the border and the colours
    // both come from the primary-outlined set. Compare RenbezaPrimary2OutlinedH52Button, which
    // combines a primary-2 border with the plain outlined colours.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = RenbezaButtonDefaults.primaryOutlinedBorder().border(enabled),
        colors = RenbezaButtonDefaults.primaryOutlinedButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// H52 — Ghost button
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaGhostH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // Ghost variant: like the business and primary variants it passes border = null and elevation
    // = null, so its look rests entirely on ghostButtonColors plus the shared shape and padding.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaButtonDefaults.ghostButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// H52 — Warning button
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaWarningH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // Warning variant, again borderless; it differs from the business, primary and ghost variants
    // only in warningButtonColors. Changing shape or height in one wrapper alone would make it
    // drift from the rest of the H52 set.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaButtonDefaults.warningButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// H52 — Primary-2 outlined button
// ─────────────────────────────────────────────────────────────
@Composable
fun RenbezaPrimary2OutlinedH52Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // This takes the primary-2 border but the plain outlined colours, so the border is the only
    // visual difference from RenbezaOutlinedH52Button.
    RenbezaButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = RenbezaButtonDefaults.primary2OutlinedBorder().border(enabled),
        colors = RenbezaButtonDefaults.outlinedButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.XLargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content,
    )
}

// ─────────────────────────────────────────────────────────────
// Preview
// ─────────────────────────────────────────────────────────────
@Preview
@Composable
private fun Preview() {
    // The buttons read RenbezaTheme.shapes, so the preview renders them inside RenbezaTheme.
    RenbezaTheme {
        // Stacks the seven variants with 16 dp padding and 8 dp gaps. Each uses the default
        // enabled = true, so the preview shows only the enabled colours and borders, not the
        // disabled state.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The empty onClick lambdas only satisfy the required parameter; the preview has no
            // action to run.
            RenbezaBusinessH52Button(onClick = {}) {
                Text("Business")
            }
            RenbezaPrimaryH52Button(onClick = {}) {
                Text("Primary")
            }
            // The outlined, primary outlined and primary-2 outlined buttons sit next to each other
            // so their borders can be compared directly.
            RenbezaOutlinedH52Button(onClick = {}) {
                Text("Outlined")
            }
            RenbezaPrimaryOutlinedH52Button(onClick = {}) {
                Text("Primary Outlined")
            }
            // Shares its colours with the outlined button two rows above, so any visible
            // difference between the two comes from the border.
            RenbezaPrimary2OutlinedH52Button(onClick = {}) {
                Text("Primary2 Outlined")
            }
            RenbezaGhostH52Button(onClick = {}) {
                Text("Ghost")
            }
            // Each label is a single Text in the RowScope content slot, drawn with the
            // XLargeButtonDefaults text style because textStyle is not overridden.
            RenbezaWarningH52Button(onClick = {}) {
                Text("Warning")
            }
        }
    }
}
