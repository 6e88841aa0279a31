package app.parking4

import app.notification.KGSNotificationManager
import app.purchase.NotificationChannelInfo
import app.sound.SoundType

internal fun NotificationChannelInfo.toNotificationChannel(): KGSNotificationManager.Channel {
    // CustomSound does not keep its own sound; it plays the default ringtone exactly like
    // DefaultSound.
    val sound = when (this.sound) {
        is NotificationChannelInfo.Sound.CustomSound -> SoundType.DefaultRingtoneSound
        NotificationChannelInfo.Sound.DefaultSound -> SoundType.DefaultRingtoneSound
        NotificationChannelInfo.Sound.SilentSound -> SoundType.BrandSound
        NotificationChannelInfo.Sound.VibrateSound -> SoundType.BrandWarnSound
    }
    // NONE has no counterpart here and maps to DEFAULT; the other levels map one to one.
    val importance = when (this.important) {
        NotificationChannelInfo.Importance.DEFAULT -> KGSNotificationManager.Importance.DEFAULT
        NotificationChannelInfo.Importance.HIGH -> KGSNotificationManager.Importance.HIGH
        NotificationChannelInfo.Importance.LOW -> KGSNotificationManager.Importance.LOW
        NotificationChannelInfo.Importance.NONE -> KGSNotificationManager.Importance.DEFAULT
        NotificationChannelInfo.Importance.MIN -> KGSNotificationManager.Importance.MIN
    }
    // Both when expressions are exhaustive, so a new Sound or Importance case fails compilation
    // until it is mapped.
    return KGSNotificationManager.Channel(
        id = this.id,
        name = this.name,
        description = this.description,
        importance = importance,
        sound = sound,
        version = this.version
    )
}
