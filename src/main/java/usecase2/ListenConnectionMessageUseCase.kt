/*
 * Turns the connection client's stream of ConnectionMessageVO values into a Flow of domain
 * ConnectionMessage. The wrapper flow collects the source only when it is itself collected. A
 * mapper collector converts each value and forwards it downstream.
 */
package usecase2

import app.rentcar.store.ConnectionClient
import com.kakao.rentcar.common.data.entity.ConnectionMessageVO
import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapper3.toConnectionMessage

/**
 * 연결 메시지를 수신하는 UseCase
 */
class ListenConnectionMessageUseCase(
    private val tConnectionRepository: ConnectionClient
) {

    operator fun invoke(): Flow<ConnectionMessage> {
        return ConnectionMessageFlow(tConnectionRepository.listen())
    }

    private class ConnectionMessageFlow(
        private val source: Flow<ConnectionMessageVO>,
    ) : Flow<ConnectionMessage> {
        override suspend fun collect(collector: FlowCollector<ConnectionMessage>) {
            // Each collect starts a new collection of the same source flow.
            source.collect(ConnectionMessageMapper(collector))
        }

        private class ConnectionMessageMapper(
            private val downstream: FlowCollector<ConnectionMessage>,
        ) : FlowCollector<ConnectionMessageVO> {
            override suspend fun emit(value: ConnectionMessageVO) {
                // Mapping runs inside emit, so a slow downstream suspends the source.
                downstream.emit(value.toConnectionMessage())
            }
        }
    }

}
