/*
 * Six item kinds, whose declaration order sets each ordinal.
 */
package app.home.notification

internal enum class NotificationItemType {
    FILTER,
    FENVOVO,
    CALL,
    NOTIFICATION_HEADER,
    NOTIFICATION,
    BOTTOM_MESSAGE,
}
