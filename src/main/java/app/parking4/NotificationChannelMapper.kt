/*
 * Converts a vertical notification channel description into the app's channel model. It translates
 * the sound and importance enums and copies id, name, description and version unchanged.
 */
package app.parking4

import app.links.Notification2
import app.purchase.VerticalNotificationChannelInfo
import app.sound.SoundType

internal fun VerticalNotificationChannelInfo.toNotificationChannel(): Notification2.Channel {
    val sound = when (this.sound) {
        is VerticalNotificationChannelInfo.Sound.CustomSound -> SoundType.DefaultRingtoneSound
        VerticalNotificationChannelInfo.Sound.DefaultSound -> SoundType.DefaultRingtoneSound
        VerticalNotificationChannelInfo.Sound.SilentSound -> SoundType.BrandSound
        VerticalNotificationChannelInfo.Sound.VibrateSound -> SoundType.BrandWarnSound
    }
    // This when is an expression with no else branch, so adding an importance value fails to
    // compile until it is mapped here.
    val importance = when (this.important) {
        VerticalNotificationChannelInfo.Importance.DEFAULT -> Notification2.Importance.DEFAULT
        VerticalNotificationChannelInfo.Importance.HIGH -> Notification2.Importance.HIGH
        VerticalNotificationChannelInfo.Importance.LOW -> Notification2.Importance.LOW
        // NONE has no counterpart and falls back to DEFAULT importance.
        VerticalNotificationChannelInfo.Importance.NONE -> Notification2.Importance.DEFAULT
        VerticalNotificationChannelInfo.Importance.MIN -> Notification2.Importance.MIN
    }
    return Notification2.Channel(
        id = this.id,
        name = this.name,
        description = this.description,
        importance = importance,
        sound = sound,
        version = this.version
    )
}
