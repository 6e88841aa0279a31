/*
 * Holds three on/off notification switches as an immutable value.
 */
package app.nowhere.model

/**
 * 알림 설정
 */
data class NotificationSettings(
    val activity: Boolean,
    val flag: Boolean,
    val like: Boolean
) {
    override fun toString(): String {
        return "NowHereNotificationSettings(activity=$activity, flag=$flag, like=$like)"
    }
}
