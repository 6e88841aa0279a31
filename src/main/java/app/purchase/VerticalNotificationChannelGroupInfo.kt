/*
 * Holds a named group of notification channels, where the id and name may be null.
 */
package app.purchase

data class VerticalNotificationChannelGroupInfo(
    val id: String?,
    val name: String?,
    val channels: List<VerticalNotificationChannelInfo>
)
