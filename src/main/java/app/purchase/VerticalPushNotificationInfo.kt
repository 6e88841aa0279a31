/*
 * Bundles one push notification's title, message and payload string with an optional numeric id,
 * its target channel and its channel group.
 */
package app.purchase

data class VerticalPushNotificationInfo(
    val title: String,
    val message: String,
    val payloadString: String,
    val id: Int? = null,
    val targetChannel: VerticalNotificationChannelInfo,
    val channelGroupInfo: VerticalNotificationChannelGroupInfo
)
