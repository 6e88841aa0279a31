/*
 * Describes three notification channels and one channel group that holds them, and attaches that
 * group to every push notification built here. Each channel and the group are created lazily, with
 * their display names read as localized strings through a Context injected by Koin. So Koin must
 * be able to supply a Context before any of them is first read. Reading the group also creates all
 * three channels, because its list refers to them.
 */
package app.notification

import android.content.Context
import app.purchase.VerticalNotificationChannelGroupInfo
import app.purchase.VerticalNotificationChannelInfo
import app.purchase.VerticalPushNotificationInfo
import app.resources7.NaviVerticalStringIds
import app.runtime.KoinProvider
import org.koin.core.component.inject

object NotificationChannels : KoinProvider {

    /**
     * Resolved from Koin on first access, and every lazy value below reads it; reading any channel
     * before Koin can supply a Context fails at that point.
     */
    val context: Context by inject()

    // 1. 일반(시스템) 채널
    val NOTIFICATION_CHANNEL_DEFAULT by lazy {
        VerticalNotificationChannelInfo(
            id = "composite_default_channel",
            name = context.getString(NaviVerticalStringIds.navi_vertical_composite_noti_channel_default),
            important = VerticalNotificationChannelInfo.Importance.HIGH,
            sound = VerticalNotificationChannelInfo.Sound.DefaultSound
        )
    }

    // 2. 정식 서비스 기능 관련 채널
    val NOTIFICATION_CHANNEL_SERVICE by lazy {
        // Differs from the default channel only in its id, name and silent sound; all three
        // channels use HIGH importance.
        VerticalNotificationChannelInfo(
            id = "composite_brand_channel",
            name = context.getString(NaviVerticalStringIds.navi_vertical_composite_noti_channel_service),
            important = VerticalNotificationChannelInfo.Importance.HIGH,
            sound = VerticalNotificationChannelInfo.Sound.SilentSound
        )
    }

    // 3. 에러 메시지 채널
    val NOTIFICATION_CHANNEL_ERROR by lazy {
        VerticalNotificationChannelInfo(
            id = "composite_error_channel",
            name = context.getString(NaviVerticalStringIds.navi_vertical_composite_noti_channel_error),
            important = VerticalNotificationChannelInfo.Importance.HIGH,
            sound = VerticalNotificationChannelInfo.Sound.VibrateSound
        )
    }

    // 4. 채널 그룹
    private val channelGroup: VerticalNotificationChannelGroupInfo by lazy {
        VerticalNotificationChannelGroupInfo(
            id = "VERTICAL_NOTIFICATION_GROUP_ELECTRO",
            name = context.getString(NaviVerticalStringIds.navi_vertical_composite_noti_channel_group),
            channels = listOf(
                NOTIFICATION_CHANNEL_SERVICE,
                NOTIFICATION_CHANNEL_ERROR,
                NOTIFICATION_CHANNEL_DEFAULT
            )
        )
    }

    /**
     * 푸시 알림을 생성한다.
     */
    fun createPushNotification(
        title: String,
        message: String,
        payloadString: String,
        targetChannel: VerticalNotificationChannelInfo,
    ): VerticalPushNotificationInfo {
        // Every notification gets the same group instance whatever targetChannel is; targetChannel
        // is passed through without being checked against the group's list.
        return VerticalPushNotificationInfo(
            title = title,
            message = message,
            payloadString = payloadString,
            targetChannel = targetChannel,
            channelGroupInfo = channelGroup,
        )
    }
}
