/*
 * Holds composable lambdas and slot objects that the text field demos share, each created once
 * when the object is first accessed. The two field lambdas that take trailing content wrap a
 * RenbezaTextField in a padded column and pass one of these as its trailing slot.
 */
package textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {

    /**
     * Shows fixed placeholder text, with no state of its own.
     */
    val placeholderTextLambda: @Composable () -> Unit = { Text(text = "Default_Placeholder") }

    /**
     * These properties are initialized in declaration order on first access to the object, so
     * every caller reads the same instance.
     */
    val renbezaSlot2: RenbezaSlot2 = RenbezaSlot2()

    val renbezaSlot3: RenbezaSlot3 = RenbezaSlot3()

    val renbezaSlot4: RenbezaSlot4 = RenbezaSlot4()

    val disabledAndErrorPreview: DisabledAndErrorPreview = DisabledAndErrorPreview()

    val multilineTextFieldPreview: MultilineTextFieldPreview = MultilineTextFieldPreview()

    val charCountTextFieldPreview: CharCountTextFieldPreview = CharCountTextFieldPreview()

    val renbezaSlot8: RenbezaSlot8 = RenbezaSlot8()

    val renbezaSlot9: RenbezaSlot9 = RenbezaSlot9()

    /**
     * The text is kept with remember, so edits survive recomposition but reset when this content
     * leaves composition.
     */
    val buttonTextFieldLambda: @Composable () -> Unit = {
        var text by remember { mutableStateOf("버튼입니다.") }
        Column(modifier = Modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // copy changes only the input field's padding and keeps the other default paddings;
            // the 16dp end padding leaves room between the text and the trailing slot.
            RenbezaTextField(value = text, onValueChange = { text = it },
                trailingSlot = renbezaSlot9,
                textFieldPaddingValues = RenbezaTextFieldDefaults.paddingValues().copy(
                    inputFieldPadding = PaddingValues(end = 16.dp),
                )
            )
        }
    }

    /**
     * The timer text never changes here; it stays "01:00".
     */
    val timerTextLambda: @Composable () -> Unit = { Text(text = "01:00", color = RenbezaTheme.colors.primary1) }

    val rightTextFieldLambda: @Composable () -> Unit = {
        var text by remember { mutableStateOf("우측 문구입니다.") }
        Column(modifier = Modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Same layout as the button field, but the trailing content is the fixed timer text.
            RenbezaTextField(value = text, onValueChange = { text = it },
                trailingSlot = timerTextLambda,
                textFieldPaddingValues = RenbezaTextFieldDefaults.paddingValues().copy(
                    inputFieldPadding = PaddingValues(end = 16.dp),
                )
            )
        }
    }

    val prefixTextLambda: @Composable () -> Unit = { Text(text = "prefix :") }

    /**
     * Starts empty and passes only value and onValueChange, so every other setting comes from
     * RenbezaTextField's defaults.
     */
    val prefixTextFieldLambda: @Composable () -> Unit = {
        var text by remember { mutableStateOf("") }
        RenbezaTextField(value = text, onValueChange = { text = it })
    }

    val renbezaSlot15: RenbezaSlot15 = RenbezaSlot15()

    val renbezaSlot16: RenbezaSlot16 = RenbezaSlot16()
}
