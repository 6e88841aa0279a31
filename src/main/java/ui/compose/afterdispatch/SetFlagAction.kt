/*
 * A no-argument callback that only ever sets collapseRequestedState to true, never back to false.
 */
package ui.compose.afterdispatch

import androidx.compose.runtime.MutableState

internal class SetFlagAction(
    private val collapseRequestedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { collapseRequestedState.value = true }
}
