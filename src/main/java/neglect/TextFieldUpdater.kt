/*
 * Writes each incoming string into the wrapped MutableState, so it can serve as a value-change
 * callback.
 */
package neglect

import androidx.compose.runtime.MutableState

class TextFieldUpdater(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
