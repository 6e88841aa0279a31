/*
 * Creates a fresh observable driver state holder that starts as null, meaning none is set yet.
 */
package sharing.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.format.DriverStateHolder

internal object EmptyDriverStateInit : () -> MutableState<DriverStateHolder?> {
    override fun invoke(): MutableState<DriverStateHolder?> {
        return mutableStateOf(null)
    }
}
