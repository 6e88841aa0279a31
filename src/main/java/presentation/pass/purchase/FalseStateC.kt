/*
 * Builds a new Compose mutable Boolean state, starting false, on each call.
 */
package presentation.pass.purchase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateC: () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
