package app.data

import HC.MutableSharedFlow
import HC.asSharedFlow
import HC.i_2
import dH.a_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PushDataSourceImpl<T>(
    private val mapper: Mapper<T>,
    private val coroutineScope: CoroutineScope
) : PushDataSource2<T> {

    private val flow = MutableSharedFlow<T>()

    override fun listen(): i_2<T> = flow.asSharedFlow()

    override fun post(payload: String) {
        // Mapping and emitting run in coroutineScope, so post returns without waiting.
        coroutineScope.launch {
            try {
                val mapped = mapper(payload)
                if (mapped != null) {
                    flow.emit(mapped)
                } else {
                    a_2.e("mapping is failed: $payload")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                a_2.e(e)
            }
        }
    }
}
