/*
 * Contract for a source that emits typed push values and accepts raw payloads.
 */
package app.data

import kotlinx.coroutines.flow.Flow

interface PushDataSource2<T> {
    fun listen(): Flow<T>
    fun post(payload: String)
}
