/*
 * Marks notifications as read in bulk, choosing between the store's unrestricted update and one
 * limited to given ids.
 */
package app.home2

import app.home.promo.NotificationFilter
import notification2.NotificationStore

class MarkNotificationsRead(private val notificationCenterRepository: NotificationStore) {

    suspend operator fun invoke(notificationFilter: NotificationFilter, idList: List<Long>) {
        // idList is ignored under the ALL filter; every other filter passes it to the store.
        if (notificationFilter == NotificationFilter.ALL) {
            notificationCenterRepository.updateReadAll()
        } else {
            notificationCenterRepository.updateReadAll(idList)
        }
    }

}
