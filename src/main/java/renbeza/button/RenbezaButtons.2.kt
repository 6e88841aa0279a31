/*
 * Composable functions that lay out sample RenbezaButtons variants, each wrapped in RenbezaTheme
 * so the buttons take on that theme. The large, medium and small groups each place a primary, a
 * secondary and a tertiary button of one height side by side in a Row. Other functions show the
 * dual, select, select-dropdown and toggle buttons. Only the toggle sample holds state, so only
 * its buttons react to taps; the rest pass fixed values and empty callbacks.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun renbezaLargeButtonsPreview() {
    RenbezaTheme {
        Row {
            RenbezaButtons.PrimaryH56 {
                Text("Button title")
            }
            RenbezaButtons.SecondaryH56 {
                Text("Button title")
            }
            RenbezaButtons.TertiaryH56 {
                Text("Button title")
            }
        }
    }
}

@Composable
private fun renbezaMediumButtonsPreview() {
    RenbezaTheme {
        Row {
            RenbezaButtons.PrimaryH48 {
                Text("Button title")
            }
            RenbezaButtons.SecondaryH48 {
                Text("Button title")
            }
            RenbezaButtons.TertiaryH48 {
                Text("Button title")
            }
        }
    }
}

@Composable
private fun renbezaSmallButtonsPreview() {
    RenbezaTheme {
        Row {
            RenbezaButtons.PrimaryH40 {
                Text("Button title")
            }
            RenbezaButtons.SecondaryH40 {
                Text("Button title")
            }
            RenbezaButtons.TertiaryH40 {
                Text("Button title")
            }
        }
    }
}

@Composable
private fun dualButtonPreview() {
    RenbezaTheme {
        // Left and right contents are separate lambdas, so each side can style its text on its
        // own; here only the right one uses weight W500.
        RenbezaButtons.DualH56(
            leftButtonContent = { Text(text = "Button title") },
            rightButtonContent = { Text(text = "Button title", fontWeight = FontWeight.W500) }
        )
    }
}

/**
 * Unlike most samples here, this one is public. Its empty onCheckedChange never updates checked,
 * so the button stays checked whatever the user does.
 */
@Composable
fun selectButtonPreview() {
    RenbezaTheme {
        RenbezaButtons.SelectH40(
            onCheckedChange = {},
            checked = true,
            content = { Text(text = "Button title") }
        )
    }
}

@Composable
private fun selectButtonsPreview() {
    RenbezaTheme {
        // Shows three fixed states side by side: checked, unchecked, and unchecked with enabled
        // set to false.
        Row {
            RenbezaButtons.SelectH40(
                onCheckedChange = {},
                checked = true,
                content = { Text(text = "Button title") }
            )
            RenbezaButtons.SelectH40(
                onCheckedChange = {},
                checked = false,
                content = { Text(text = "Button title") }
            )
            RenbezaButtons.SelectH40(
                onCheckedChange = {},
                checked = false,
                enabled = false,
                content = { Text(text = "Button title") }
            )
        }
    }
}

@Composable
fun selectDropdownButtonPreview() {
    RenbezaTheme {
        RenbezaButtons.SelectDropdownH40(onClick = {}) {
            Text("Button title", fontWeight = FontWeight.W500)
        }
    }
}

@Composable
private fun toggleButtonPreview() {
    // Both states are remembered outside RenbezaTheme so they survive recomposition. Each starts
    // unchecked and is held separately, so the two toggles switch independently.
    val roundToggleState = remember { mutableStateOf(false) }
    val toggleState = remember { mutableStateOf(false) }
    RenbezaTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RenbezaButtons.ToggleH48(
                checked = toggleState.value,
                onCheckedChange = { toggleState.value = it }
            ) {
                Text("Button title")
            }
            RenbezaButtons.RoundToggleH40(
                checked = roundToggleState.value,
                onCheckedChange = { roundToggleState.value = it }
            ) {
                Text("Button title", fontWeight = FontWeight.W500)
            }
        }
    }
}
