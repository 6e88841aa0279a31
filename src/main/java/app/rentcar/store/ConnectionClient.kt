/*
 * Opens and closes a connection and exposes its incoming messages as a Flow.
 */
package app.rentcar.store

import kotlinx.coroutines.flow.Flow
import com.kakao.rentcar.common.data.entity.ConnectionMessageVO

interface ConnectionClient {
    fun connect()
    fun disconnect()
    fun listen(): Flow<ConnectionMessageVO>
}
