/*
 * Action that flips a boolean state each time it is invoked.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState

class ToggleAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
