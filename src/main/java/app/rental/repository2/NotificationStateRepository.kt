/*
 * Declares one suspending read of the current NotificationState.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.data.entity.NotificationState

interface NotificationStateRepository {
    suspend fun getNotificationState(): NotificationState
}
