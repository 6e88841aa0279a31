/*
 * Builds a new Compose mutable Boolean state, starting true, on each call.
 */
package presentation.pass.purchase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object TrueState: () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(true)
}
