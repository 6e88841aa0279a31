/*
 * Callback that sets the shared boolean state to false when invoked.
 */
package sharing.main

import androidx.compose.runtime.MutableState

internal class DismissAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
