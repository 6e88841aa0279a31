/*
 * Controls the push client connection and sends location update intervals through it.
 */
package app.call.repository

import app.consignment.ConsignPushClient
import com.kakao.consignment.data.dto.connection.TrackingIntervalDto

class TrackingRepository(
    private val dataSource: ConsignPushClient,
) {

    fun connect() {
        dataSource.connect()
    }

    fun disconnect() {
        dataSource.disconnect()
    }

    /**
     * The interval DTO is handed to the client's send as is.
     */
    fun setLocationUpdateInterval(interval: TrackingIntervalDto) {
        dataSource.send(interval)
    }
}
