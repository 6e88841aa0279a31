package app.rentcar.store

import HC.i_2
import com.kakao.rentcar.common.data.entity.ConnectionMessageVO

interface ConnectionClient {
    fun connect()
    fun disconnect()
    /**
     * Messages come only through listen(); opening and closing are separate calls.
     */
    fun listen(): i_2<ConnectionMessageVO>
}
