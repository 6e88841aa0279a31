/*
 * When invoked, passes the current value of the shared text state to onChange.
 */
package neglect

import androidx.compose.runtime.MutableState

class TextStateCallback(
    private val onChange: (String) -> Unit,
    private val text: MutableState<String>
): () -> Unit {
    override fun invoke() {
        onChange(text.value)
    }
}
