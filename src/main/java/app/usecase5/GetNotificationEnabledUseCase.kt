/*
 * Returns the notification-enabled flag straight from the service, adding no caching or error
 * handling.
 */
package app.usecase5

import repository2.NotificationService

class GetNotificationEnabledUseCase(
    private val notificationRepository: NotificationService,
) {
    suspend operator fun invoke(): Boolean {
        return notificationRepository.getNotificationEnabled()
    }
}
