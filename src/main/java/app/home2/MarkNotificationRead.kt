/*
 * Marks one notification as read in the store, identified by its id together with its creation
 * time.
 */
package app.home2

import notification2.NotificationStore

class MarkNotificationRead(private val notificationCenterRepository: NotificationStore) {
    suspend operator fun invoke(id: Long, createdAt: Long) {
        notificationCenterRepository.updateRead(id, createdAt)
    }
}
