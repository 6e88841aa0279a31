package app.data

import kotlinx.coroutines.flow.Flow

/**
 * Has the same shape as PushDataSource2. PushDataSourceAdapter bridges the two.
 */
interface PushFlowSource<T> {
    fun listen(): Flow<T>
    fun post(payload: String)
}
