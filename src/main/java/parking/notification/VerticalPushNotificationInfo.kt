/*
 * Bundles a push notification's text, payload, optional id, target channel and owning channel
 * group.
 */
package parking.notification

data class VerticalPushNotificationInfo(
    val title: String,
    val message: String,
    val payloadString: String,
    val id: Int? = null,
    val targetChannel: VerticalNotificationChannelInfo,
    val channelGroupInfo: VerticalNotificationChannelGroupInfo,
)
