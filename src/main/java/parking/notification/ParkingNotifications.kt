/*
 * Defines the three parking notification channels and the group that holds them, and builds push
 * notification descriptions tied to that group. Channel and group names come from string resources
 * through the injected Context and are resolved lazily on first access. Koin must therefore be
 * able to supply the Context before any channel or notification is requested.
 */
package parking.notification

import android.content.Context
import app.resources7.NaviVerticalStringIds
import app.runtime.KoinProvider
import org.koin.core.component.inject
import parking.notification.VerticalNotificationChannelInfo.Importance
import parking.notification.VerticalNotificationChannelInfo.Sound

object ParkingNotifications : KoinProvider {

    /**
     * Injected by Koin and read only inside the lazy initializers below.
     */
    val context: Context by inject()

    /**
     * All three channels use HIGH importance and differ only in id, name and sound.
     */
    val NOTIFICATION_CHANNEL_DEFAULT: VerticalNotificationChannelInfo by lazy {
        VerticalNotificationChannelInfo(
            "parking_default_channel",
            context.getString(NaviVerticalStringIds.navi_vertical_parking_noti_channel_default),
            important = Importance.HIGH,
            sound = Sound.None
        )
    }
    val NOTIFICATION_CHANNEL_T_BRAND: VerticalNotificationChannelInfo by lazy {
        VerticalNotificationChannelInfo(
            "parking_brand_channel",
            context.getString(NaviVerticalStringIds.navi_vertical_parking_noti_channel_t_brand),
            important = Importance.HIGH,
            sound = Sound.BrandSound
        )
    }
    val NOTIFICATION_CHANNEL_ERROR: VerticalNotificationChannelInfo by lazy {
        VerticalNotificationChannelInfo(
            "parking_error_channel",
            context.getString(NaviVerticalStringIds.navi_vertical_parking_noti_channel_error),
            important = Importance.HIGH,
            sound = Sound.ErrorSound
        )
    }
    /**
     * Reading the group forces all three channel lazies to initialize.
     */
    private val notificationChannelGroup: VerticalNotificationChannelGroupInfo by lazy {
        VerticalNotificationChannelGroupInfo(
            "VERTICAL_NOTIFICATION_GROUP_PARKING",
            context.getString(NaviVerticalStringIds.navi_vertical_parking_noti_channel_group),
            listOf(NOTIFICATION_CHANNEL_T_BRAND, NOTIFICATION_CHANNEL_ERROR, NOTIFICATION_CHANNEL_DEFAULT)
        )
    }

    /**
     * The id is always passed as null, and the group is always the parking group, whatever
     * targetChannel is given.
     */
    fun createPushNotification(
        title: String,
        message: String,
        payloadString: String,
        targetChannel: VerticalNotificationChannelInfo
    ) = VerticalPushNotificationInfo(title, message, payloadString, null, targetChannel, notificationChannelGroup)

}
