/*
 * Three public composables each forward to RenbezaButton with the theme's shape4 and the
 * LargeButtonDefaults minimum height, and differ only in the colors, border and enabled handling
 * they supply. The caller's click handler, modifier, padding, text style and content pass through
 * unchanged, and every variant passes a null leadingIcon. The two outlined variants get their
 * stroke by calling border(enabled) on a BorderProvider from RenbezaButtonDefaults. A private
 * preview renders each variant inside RenbezaTheme.
 */
package renbeza.button

import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Has no enabled parameter, so it always passes enabled = true; it also passes a null border and
 * takes its look only from neutral6ButtonColors.
 */
@Composable
fun RenbezaNeutral6H48Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember {
        // remember keeps one MutableInteractionSource for each call site across recompositions;
        // passing a shared one lets a caller observe or hoist the button's interactions.
        MutableInteractionSource()
    },
    contentPadding: PaddingValues = RenbezaButtonDefaults.LargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.LargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit
) {
    RenbezaButton(
        shape = RenbezaTheme.shapes.shape4,
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content,
        colors = RenbezaButtonDefaults.neutral6ButtonColors(),
        border = null,
        minHeight = RenbezaButtonDefaults.LargeButtonDefaults.minHeight,
        interactionSource = interactionSource,
        enabled = true,
        leadingIcon = null
    )
}

/**
 * Pairs outlinedButtonColors with the stroke from outlinedBorder, and unlike the neutral variant
 * exposes enabled, which defaults to true.
 */
@Composable
fun RenbezaOutlinedH48Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled:Boolean = true,
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
    contentPadding: PaddingValues = RenbezaButtonDefaults.LargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.LargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit
) {
    // The same enabled flag both picks the border stroke and goes to RenbezaButton, so the
    // outline changes to its disabled stroke along with the button state.
    RenbezaButton(
        shape = RenbezaTheme.shapes.shape4,
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content,
        colors = RenbezaButtonDefaults.outlinedButtonColors(),
        border = RenbezaButtonDefaults.outlinedBorder().border(enabled),
        minHeight = RenbezaButtonDefaults.LargeButtonDefaults.minHeight,
        interactionSource = interactionSource,
        enabled = enabled,
        leadingIcon = null
    )
}

/**
 * Wired the same way as RenbezaOutlinedH48Button but with the primary outlined colors and
 * BorderProvider, so only the palette and stroke differ.
 */
@Composable
fun RenbezaPrimaryOutlinedH48Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled:Boolean = true,
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
    contentPadding: PaddingValues = RenbezaButtonDefaults.LargeButtonDefaults.contentPadding,
    textStyle: TextStyle = RenbezaButtonDefaults.LargeButtonDefaults.textStyle,
    content: @Composable RowScope.() -> Unit
) {
    RenbezaButton(
        shape = RenbezaTheme.shapes.shape4,
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content,
        colors = RenbezaButtonDefaults.primaryOutlinedButtonColors(),
        border = RenbezaButtonDefaults.primaryOutlinedBorder().border(enabled),
        minHeight = RenbezaButtonDefaults.LargeButtonDefaults.minHeight,
        interactionSource = interactionSource,
        enabled = enabled,
        leadingIcon = null
    )
}

/**
 * Stacks an enabled and a disabled primary outlined button, then three neutral6 buttons, two
 * identical and one with custom padding and an icon, on a neutral8 background.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        Column(Modifier.fillMaxSize().background(color = RenbezaTheme.colors.neutral8)) {
            Spacer(Modifier.height(50.dp))
            // Modifier is passed positionally after the named onClick, which Kotlin allows because
            // onClick is named in its own position.
            RenbezaPrimaryOutlinedH48Button(
                onClick = {},
                Modifier.fillMaxWidth()
            ) {
                Text("取消")
            }
            // enabled = false is passed to border(enabled), so this button shows the provider's
            // disabled stroke together with its disabled state.
            RenbezaPrimaryOutlinedH48Button(
                onClick = {},
                Modifier.fillMaxWidth(),
                enabled = false
            ) {
                Text("回复")
            }
            RenbezaNeutral6H48Button(
                onClick = {

                },
                Modifier.fillMaxWidth()
            ) {
                Text(text = "发送")
            }
            RenbezaNeutral6H48Button(
                onClick = {

                },
                Modifier.fillMaxWidth()
            ) {
                Text(text = "发送")
            }
            // These explicit PaddingValues replace LargeButtonDefaults.contentPadding for this
            // button only.
            RenbezaNeutral6H48Button(
                onClick = {},
                Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
            ) {
                // content already runs in a RowScope, so this nested Row is there to center the
                // icon and text vertically against each other.
                Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                    // Uses a platform drawable from android.R, tinted with the theme's white1
                    // color to match the text beside it.
                    Icon(painter = painterResource(android.R.drawable.ic_menu_share), contentDescription = "icon", tint = RenbezaTheme.colors.white1)
                    Text("发送 ", color = RenbezaTheme.colors.white1)
                }
            }
        }
    }
}
