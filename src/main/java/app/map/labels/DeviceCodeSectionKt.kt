/*
 * Renders a code entry field with one box per character, where a template string of 'C' and 'N'
 * marks sets both the length and the characters allowed at each position. DeviceCodeSection keeps
 * no text state of its own. The caller owns enterCode and receives each accepted edit, uppercased,
 * through onEnterCodeChanged. A LaunchedEffect keyed on the code and the template sets the
 * keyboard type for the next position. It also moves focus into the field when the code is empty
 * and out of it once the code is full. CodeItem draws each box and highlights the one at the
 * cursor.
 */
package app.map.labels

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaText
import kotlinx.coroutines.delay
import unnamed.RenbezaTheme

@Composable
fun DeviceCodeSection(
    enterCode: String,
    imeTemplate: String,
    onEnterCodeChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The cursor is always at the end of the text, so typing appends and backspace removes the
    // last character; for example, "AB" puts the selection at 2.
    val textFieldValue by rememberUpdatedState(
        TextFieldValue(
            enterCode,
            TextRange(enterCode.length)
        )
    )

    // NOTES!
    // Allowed values for IME_TEMPLATE is 'C' or 'N'.
    // There should be no white space in string.
    // All capital are accepted. It is all forced to be capital.
    // For 'C', it is alphabet and numeric, 'N' is just numbers.

    var keyboardType by remember {
        // Kept across recompositions; it stays at its last value when the next template position
        // is missing or holds neither mark.
        mutableStateOf(KeyboardType.Text)
    }

    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    LaunchedEffect(enterCode, imeTemplate) {
        // Reads the template character at the next index to fill. With template "CCNN" and "AB"
        // entered, it reads index 2, 'N', and switches to the number pad. Past the end, getOrNull
        // gives null and the type is left unchanged.
        imeTemplate.getOrNull(enterCode.length)?.toString()?.uppercase()
            ?.let { char ->
                when (char) {
                    "C" -> KeyboardType.Text
                    "N" -> KeyboardType.Number
                    else -> null
                }
            }?.let { type -> keyboardType = type }
        // Clearing and then requesting focus refocuses the field each time the code becomes empty,
        // including on first composition.
        if (enterCode.isEmpty()) {
            focusManager.clearFocus()
            focusRequester.requestFocus()
        }
        if (enterCode.length == imeTemplate.length) {
            // Waits briefly before dropping focus once every box is filled. If enterCode changes
            // during the delay, the effect is cancelled and restarted, so focus is not cleared.
            delay(100)
            focusManager.clearFocus()
        }
    }

    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange@{
            // Empty text is always passed on, so deleting everything resets the code.
            if (it.text.isEmpty()) {
                onEnterCodeChanged("")
            } else {
                // Every character must fit the template character at its position.
                it.text.forEachIndexed { index, text ->
                    val accepted = when (imeTemplate.getOrNull(index)?.toString()?.uppercase()) {
                        "C" -> {
                            (text in 'a'..'z') || (text in 'A'..'Z') || text.isDigit()
                        }

                        "N" -> {
                            text.isDigit()
                        }

                        else -> {
                            // Characters beyond the template length, or under an unknown mark, are
                            // rejected, which caps input at the template length.
                            false
                        }
                    }
                    if (!accepted) {
                        // One bad character drops the whole edit. The caller is not notified, and
                        // the field keeps showing enterCode.
                        return@onValueChange
                    }
                }
                // Lowercase letters pass the 'C' check and are uppercased here.
                onEnterCodeChanged(it.text.uppercase())
            }
        },
        modifier = modifier
            .wrapContentWidth()
            .focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = keyboardType,
        ),
        decorationBox = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Positions not yet typed show a space, and the box at index enterCode.length is
                // active, so no box is active when the code is full.
                repeat(imeTemplate.length) { index ->
                    CodeItem(
                        code = enterCode.getOrNull(index) ?: ' ',
                        active = index == enterCode.length
                    )
                    // Spacers go only between boxes, not after the last one.
                    if (index != imeTemplate.length - 1) {
                        Spacer(modifier = Modifier.width(width = 8.dp))
                    }
                }
            }
        }
    )
}

@Composable
fun CodeItem(
    code: Char,
    modifier: Modifier = Modifier,
    active: Boolean = false
) {
    val borderColor = if (active) {
        RenbezaTheme.colors.primary1
    } else {
        RenbezaTheme.colors.neutral6
    }
    Box(
        modifier = modifier
            .size(width = 40.dp, height = 56.dp)
            .background(
                RenbezaTheme.colors.bg2,
                RenbezaTheme.shapes.shape4
            )
            .border(
                1.dp,
                borderColor,
                RenbezaTheme.shapes.shape4
            ),
        contentAlignment = Alignment.Center
    ) {
        RenbezaText(
            text = code.toString(),
            color = RenbezaTheme.colors.neutral1,
            fontSize = 16.dp.fixedFontSize(),
            maxLines = 1,
            style = RenbezaTheme.typography.body1
        )
    }
}

/**
 * Shows an active filled box, an active empty box and an inactive box.
 */
@Composable
private fun CodeItemPreview() {
    RenbezaTheme {
        Column {
            CodeItem(code = 'a', active = true)
            CodeItem(code = ' ', active = true)
            CodeItem(code = 'b', active = false)
        }

    }
}
