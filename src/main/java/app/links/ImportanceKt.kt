/*
 * Maps each of the four importance levels to two platform constants: a NotificationManagerCompat
 * importance and a NotificationCompat priority.
 */
package app.links

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.links.Notification2.Importance

fun Importance.toImportance(): Int =
  when (this) {
    Importance.HIGH -> NotificationManagerCompat.IMPORTANCE_HIGH
    Importance.DEFAULT -> NotificationManagerCompat.IMPORTANCE_DEFAULT
    Importance.LOW -> NotificationManagerCompat.IMPORTANCE_LOW
    Importance.MIN -> NotificationManagerCompat.IMPORTANCE_MIN
  }

/**
 * Priority is the older, per-notification counterpart of importance. Both when expressions list
 * every level, so adding a level means adding a branch to each.
 */
fun Importance.toPriority(): Int =
  when (this) {
    Importance.HIGH -> NotificationCompat.PRIORITY_HIGH
    Importance.DEFAULT -> NotificationCompat.PRIORITY_DEFAULT
    Importance.LOW -> NotificationCompat.PRIORITY_LOW
    Importance.MIN -> NotificationCompat.PRIORITY_MIN
  }
