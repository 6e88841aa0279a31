/*
 * Reports, as a suspending boolean query, whether notifications are enabled.
 */
package repository2

interface NotificationService {
    suspend fun getNotificationEnabled(): Boolean
}
