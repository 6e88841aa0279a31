/*
 * Broadcasts PushModel values to collectors of get(). emit launches each send in the injected
 * CoroutineScope, so callers never suspend. The flow has no replay or buffer, so values emitted
 * while nobody collects are dropped.
 */
package app.feedback

import app.di5.WheelKoinAware
import com.kakao.wheel.domain.model.push.PushModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

object PushEventBus : WheelKoinAware {
    private val events = MutableSharedFlow<PushModel>()

    private val currentScope: CoroutineScope by inject()

    fun emit(o: PushModel) {
        currentScope.launch {
            events.emit(o)
        }
    }

    fun get() = events.asSharedFlow()
}
