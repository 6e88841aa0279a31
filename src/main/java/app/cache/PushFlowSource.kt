/*
 * Narrows the app's push event bus into a Flow of PushModel events, skipping every other event
 * type.
 */
package app.cache

import app.feedback.PushEventBus
import com.kakao.wheel.domain.model.push.PushModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushFlowSource {
    fun get(): Flow<PushModel> {
        // The bus is fetched once when get() is called, not on each collection.
        val pushes = PushEventBus.get()
        return object : Flow<PushModel> {
            override suspend fun collect(collector: FlowCollector<PushModel>) {
                pushes.collect {
                    if (it is PushModel) {
                        collector.emit(it)
                    }
                }
            }
        }
    }
}
