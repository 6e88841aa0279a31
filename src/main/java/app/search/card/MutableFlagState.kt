/*
 * Factory that returns a new Compose Boolean state, set to false, on each call.
 */
package app.search.card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MutableFlagState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
