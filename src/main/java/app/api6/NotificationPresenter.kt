/*
 * Declares how Notification2 objects are posted and cancelled, either by id or all at once, how
 * they map to platform ids and objects, and how channels are deleted.
 */
package app.api6

import app.links.Notification2

interface NotificationPresenter {
    fun show(notification: Notification2, channel: Notification2.Channel, ongoingCall: Boolean = true)

    fun cancel(id: Int)

    fun cancelAll()

    fun getActualId(id: Int): Int

    fun getPlatformObject(notification: Notification2, channel: Notification2.Channel): Any

    fun deleteChannel(channel: Notification2.Channel)
}
