/*
 * Maps each posted payload on the given scope and broadcasts the result to listeners through one
 * shared flow. post returns at once, and the mapping and emitting run in a launched coroutine.
 */
package app.data

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PushDataSourceImpl<T>(
    private val mapper: Mapper<T>,
    private val coroutineScope: CoroutineScope
) : PushDataSource2<T> {

    /**
     * With no replay or buffer, emit waits for every current collector, and a value posted while
     * none is collecting is lost.
     */
    private val flow = MutableSharedFlow<T>()

    override fun listen(): Flow<T> = flow.asSharedFlow()

    override fun post(payload: String) {
        coroutineScope.launch {
            try {
                val mapped = mapper(payload)
                if (mapped != null) {
                    flow.emit(mapped)
                } else {
                    Timber.e("mapping is failed: $payload")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
