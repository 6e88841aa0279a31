/*
 * Renders a user-name text field whose trailing slot holds a clear icon and a contact button. The
 * caller owns the text: the field reports edits through onValueChange, and the clear icon sends an
 * empty string through the same callback. Focus is read from the interaction source passed to the
 * field, and the clear icon appears only while the field is focused, enabled and non-empty.
 * Contact presses are wrapped by rememberThrottled before onContactClick runs.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField

@Composable
fun UserNameTextFieldSection(
    value: String,
    onValueChange: (String) -> Unit,
    onContactClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    clearable: Boolean = true,
    isError: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    leadingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null
) {
    // The same interactionSource is handed to RenbezaTextField below, so this focus state follows
    // the field itself and recomposes the trailing row when focus changes.
    val isFocused = interactionSource.collectIsFocusedAsState().value

    RenbezaTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        singleLine = singleLine,
        isError = isError,
        maxLength = maxLength,
        leadingIcon = leadingIcon,
        placeholder = placeholder,
        supportingText = supportingText,
        trailingIcon = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // All three conditions must hold. For example, "abc" in an enabled field that has
                // lost focus hides the icon, leaving only the contact button.
                if (value.isNotEmpty() && enabled && isFocused) {
                    ClearIcon(onValueChange = onValueChange) // 엑스버튼
                }
                // The spacer sits outside the condition, so the 10dp gap before the contact button
                // stays even when the clear icon is hidden.
                Spacer(Modifier.width(10.dp))
                // The theme background and shape are applied through the modifier, on top of
                // whatever styling the outlined button draws itself.
                RenbezaButtons.OutlinedH30(
                    onClick = rememberThrottled { onContactClick() },
                    modifier = Modifier
                        .background(
                            color = RenbezaTheme.colors.primary2,
                            shape = RenbezaTheme.shapes.shape4
                        ),
                    content = {
                        Text(text = "연락처")
                    }
                )
            }
        }
    )
}

@Composable
private fun ClearIcon(onValueChange: (String) -> Unit, interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }) {
    RenbezaImage(
        resId = DrawableResources.ic_24_clear_circle,
        contentDescription = "텍스트 삭제",
        modifier = Modifier
            .size(width = 24.dp, height = 24.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 24.dp)
            ) {
                // Clearing is left to the caller: the icon only emits "", and the field empties
                // once the caller passes that value back in.
                onValueChange("")
            }
    )
}

/**
 * Passes only the required arguments, so every other parameter keeps its default. Because the
 * value is empty, the clear icon stays hidden.
 */
@Preview
@Composable
private fun UserNameTextFieldSectionPreview() = RenbezaTheme {
    UserNameTextFieldSection(
        value = "",
        onValueChange = {},
        onContactClick = {}
    )
}
