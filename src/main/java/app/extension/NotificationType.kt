/*
 * Names the notification kinds that select a channel, name and sound.
 */
package app.extension

enum class NotificationType {
    DrivingInfo, BrandSound, BrandSoundWarning
}
