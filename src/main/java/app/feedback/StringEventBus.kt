/*
 * Broadcasts plain strings the same way. Each emit is launched in the injected CoroutineScope, and
 * with no replay or buffer a string sent while nobody collects is lost.
 */
package app.feedback

import app.di5.WheelKoinAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

object StringEventBus : WheelKoinAware {
    private val events = MutableSharedFlow<String>()

    private val currentScope: CoroutineScope by inject()

    fun emit(o: String) {
        currentScope.launch {
            events.emit(o)
        }
    }

    fun get() = events.asSharedFlow()
}
