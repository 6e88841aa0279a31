/*
 * Turns items from the push source into a RemoteMessage flow and passes tracking interval changes
 * to the sender; the two paths share no state.
 */
package app.repository

import app.cache.PushFlowSource
import app.cache.TrackingSender
import com.kakao.wheel.data.dto.connection.TrackingIntervalDto
import com.kakao.wheel.domain.model.api.RemoteMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toRemoteMessage

/**
 * push 로 내려오는 데이터에 대한 repository
 */
class ConnectionPushRepository(
    private val connection: TrackingSender,
    private val push: PushFlowSource,
) {
    fun get(): Flow<RemoteMessage> {
        val targetFlow = push.get()
        // The mapping is applied only when the returned flow is collected, once per emitted item.
        return targetFlow.map { it.toRemoteMessage() }
    }


    fun setLocationUpdateInterval(interval: TrackingIntervalDto) {
        connection.sendTrackingInterval(interval)
    }

}
