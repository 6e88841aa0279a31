/*
 * Shows a single high-importance notification through the plugin's notification API. The channel
 * id, localized channel name and sound are chosen from the NotificationType, and DrivingInfo takes
 * the default branch each time. Every call uses the same notification id and channel version, and
 * only the message and intents vary.
 */
package app.extension

import android.content.Intent
import app.constants.AppConstants
import app.links.Notification2
import app.resources8.StringIds
import app.sound.SoundType
import com.kakao.wheel.vertical.plugin.WheelPlugin

fun showWheelNotification(
    notificationType:NotificationType,
    message: String,
    intents: List<Intent>
) {

    // An empty message shows nothing and never touches the notification API.
    if (message.isEmpty()) return

    // Inside this block, show resolves against notificationApi.
    with(WheelPlugin.pluginContext.notificationApi) {


        // All three choices are keyed on the same type, so adding a NotificationType needs a
        // matching branch in each when. Otherwise the new type silently gets the driving-info id,
        // name and default ringtone.
        val channel = Notification2.Channel(
            id = when(notificationType) {
                NotificationType.BrandSound -> AppConstants.NOTIFICATION_CHANNEL_BRAND_SOUND
                NotificationType.BrandSoundWarning -> AppConstants.NOTIFICATION_CHANNEL_BRAND_SOUND_WARNING
                else -> AppConstants.NOTIFICATION_CHANNEL_DRIVING_INFO
            },
            name = WheelPlugin.applicationContext.getString(
                when(notificationType) {
                    NotificationType.BrandSound -> StringIds.wheel_notification_channel_brand_sound
                    NotificationType.BrandSoundWarning -> StringIds.wheel_notification_channel_brand_sound_warning
                    else -> StringIds.wheel_notification_channel_driving_info
                }
            ),
            importance = Notification2.Importance.HIGH,
            version = AppConstants.NOTIFICATION_VERSION,
            sound = when(notificationType) {
                NotificationType.BrandSound -> SoundType.BrandSound
                NotificationType.BrandSoundWarning -> SoundType.BrandWarnSound
                else -> SoundType.DefaultRingtoneSound
            }
        )

        // The fixed id is shared by all notification types, so each call shows under the same id
        // whatever its channel.
        val notification = Notification2(
            id = AppConstants.NOTIFICATION_ID,
            message = message,
            intents = intents,
        )

        show(
            notification = notification,
            channel = channel
        )
    }
}
