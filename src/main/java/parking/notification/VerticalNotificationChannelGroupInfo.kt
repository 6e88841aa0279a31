/*
 * Holds a channel group's id, display name and member channels.
 */
package parking.notification

data class VerticalNotificationChannelGroupInfo(
    val id: String?,
    val name: String?,
    val channels: List<VerticalNotificationChannelInfo>,
)
