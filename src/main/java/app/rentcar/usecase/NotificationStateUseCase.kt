/*
 * Returns the notification state read from the notification state repository, without further
 * processing.
 */
package app.rentcar.usecase

import app.rental.repository2.NotificationStateRepository
import com.kakao.rentcar.rental.data.entity.NotificationState

class NotificationStateUseCase(
    private val notificationRepository: NotificationStateRepository,
) {
    suspend operator fun invoke(): NotificationState {
        return notificationRepository.getNotificationState()
    }
}
