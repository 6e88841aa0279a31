/*
 * Exposes any PushDataSource2 as a PushFlowSource by forwarding listen and post unchanged, so one
 * implementation serves both contracts.
 */
package app.data

import kotlinx.coroutines.flow.Flow

/**
 * PushDataSource2의 PushFlowSource 구현 객체
 *
 * @param pushDataSource PushDataSource2객체
 */
class PushDataSourceAdapter<T>(private val pushDataSource: PushDataSource2<T>) : PushFlowSource<T> {
    override fun listen(): Flow<T> {
        return pushDataSource.listen()
    }

    override fun post(payload: String) {
        pushDataSource.post(payload)
    }

}
