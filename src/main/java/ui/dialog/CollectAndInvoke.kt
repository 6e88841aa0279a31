/*
 * Invokes whichever lambda the state holds when called, passing the value.
 */
package ui.dialog

import androidx.compose.runtime.State

private suspend fun collectAndInvoke(state: State<(Any?) -> Unit>, it: Any?) {
    state.value.invoke(it)
}
