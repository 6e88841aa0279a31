/*
 * Creates a new observable boolean state whose initial value is true.
 */
package sharing.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object VisibleStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
