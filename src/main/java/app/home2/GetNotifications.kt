/*
 * Returns the notification store's messages as they are, with no filtering, sorting or error
 * handling.
 */
package app.home2

import app.notice.Message2
import notification2.NotificationStore

class GetNotifications(private val notificationCenterRepository: NotificationStore) {

    suspend operator fun invoke(): List<Message2> {
        return notificationCenterRepository.get()
    }
}
