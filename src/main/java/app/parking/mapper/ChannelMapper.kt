package app.parking.mapper

import app.links.Notification2
import parking.notification.VerticalNotificationChannelInfo

/**
 * Converts a vertical notification channel description into Notification2.Channel. Id, name,
 * description and version are copied as they are, and the importance and sound enums are
 * translated. Both translations are exhaustive whens with no else branch, so adding a new
 * importance level or sound breaks compilation until it is mapped.
 */
fun VerticalNotificationChannelInfo.toTChannel(): Notification2.Channel {
    return Notification2.Channel(
        id = this.id,
        name = this.name,
        description = this.description,
        importance = when (this.important) {
            // NONE maps to DEFAULT, so a channel declared with NONE is created at default
            // importance. MIN, LOW, DEFAULT and HIGH map to the level of the same name.
            VerticalNotificationChannelInfo.Importance.NONE -> Notification2.Importance.DEFAULT
            VerticalNotificationChannelInfo.Importance.MIN -> Notification2.Importance.MIN
            VerticalNotificationChannelInfo.Importance.LOW -> Notification2.Importance.LOW
            VerticalNotificationChannelInfo.Importance.DEFAULT -> Notification2.Importance.DEFAULT
            VerticalNotificationChannelInfo.Importance.HIGH -> Notification2.Importance.HIGH
        },
        sound = when (this.sound) {
            // CustomSound and None both fall back to the default ringtone, and ErrorSound plays
            // the brand warning sound.
            VerticalNotificationChannelInfo.Sound.BrandSound -> app.sound.SoundType.BrandSound
            is VerticalNotificationChannelInfo.Sound.CustomSound -> app.sound.SoundType.DefaultRingtoneSound
            VerticalNotificationChannelInfo.Sound.ErrorSound -> app.sound.SoundType.BrandWarnSound
            VerticalNotificationChannelInfo.Sound.None -> app.sound.SoundType.DefaultRingtoneSound
        },
        version = this.version
    )
}
