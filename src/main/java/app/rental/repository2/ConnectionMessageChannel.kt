package app.rental.repository2

import com.kakao.rentcar.common.data.entity.ConnectionMessageVO
import flow.Flow2

interface ConnectionMessageChannel {
    /**
     * Non-suspending; messages are read through the returned Flow2.
     */
    fun listen(): Flow2<ConnectionMessageVO>
    fun receiveConnectionMessage(connectionMessageVO: ConnectionMessageVO)
}
