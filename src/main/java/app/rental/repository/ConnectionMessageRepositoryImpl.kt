/*
 * Passes connection messages to listeners by emitting each one onto a shared flow from a coroutine
 * in the given scope. listen returns that same flow.
 */
package app.rental.repository

import com.kakao.rentcar.common.data.entity.ConnectionMessageVO
import kotlinx.coroutines.flow.MutableSharedFlow
import app.rental.repository2.ConnectionMessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class ConnectionMessageRepositoryImpl(private val scope: CoroutineScope) : ConnectionMessageChannel {

    private val connectionMessageFlow: MutableSharedFlow<ConnectionMessageVO> = MutableSharedFlow()

    override fun receiveConnectionMessage(connectionMessageVO: ConnectionMessageVO) {
        // Each message gets its own coroutine so the caller never suspends. With no replay or
        // buffer, emit waits for all current collectors, and a message is dropped if nobody is
        // collecting.
        scope.launch {
            connectionMessageFlow.emit(connectionMessageVO)
            yield()
        }
    }

    override fun listen(): MutableSharedFlow<ConnectionMessageVO> {
        return connectionMessageFlow
    }
}
