/*
 * Holds one Compose string state that starts empty, and the getter always returns that same
 * object, so writes through it reach every reader.
 */
package textfield

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class StringStateHolder {
    private val currentValueState: MutableState<String> = mutableStateOf("")
    val currentValue: MutableState<String> get() = currentValueState
}
