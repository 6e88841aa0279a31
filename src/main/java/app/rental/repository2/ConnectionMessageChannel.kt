/*
 * Declares a Flow of ConnectionMessageVO to collect and a non-suspending entry point that accepts
 * such messages.
 */
package app.rental.repository2

import com.kakao.rentcar.common.data.entity.ConnectionMessageVO
import kotlinx.coroutines.flow.Flow

interface ConnectionMessageChannel {
    fun listen(): Flow<ConnectionMessageVO>
    fun receiveConnectionMessage(connectionMessageVO: ConnectionMessageVO)
}
