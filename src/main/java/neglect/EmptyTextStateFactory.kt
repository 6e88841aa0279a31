/*
 * Creates a new Compose MutableState holding an empty string on every call.
 */
package neglect

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyTextStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
