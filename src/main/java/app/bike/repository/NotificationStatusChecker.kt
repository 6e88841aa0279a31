/*
 * Reports whether this app's notifications can show, as a suspend call. It checks three things in
 * order: the app-wide switch, the "BIKE" channel group's block flag on Android P and later, and
 * the "BIKE:NORMAL" channel's importance. Any failed check returns false.
 */
package app.bike.repository

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import repository2.NotificationService

class NotificationStatusChecker(private val context: Context) : NotificationService {

    private fun isNotificationEnabled(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val notificationManager = notificationManagerCompat.getNotificationChannelGroup("BIKE")
            if (notificationManager?.isBlocked == true) {
                return false
            }
        }
        val notificationChannel = notificationManagerCompat.getNotificationChannel("BIKE:NORMAL")

        // A missing channel gives null here, and null differs from IMPORTANCE_NONE, so that case
        // counts as enabled.
        return notificationChannel?.importance != NotificationManager.IMPORTANCE_NONE

    }

    /**
     * The check runs on the calling thread and resumes at once; this wrapper moves no work off
     * that thread.
     */
    override suspend fun getNotificationEnabled(): Boolean = suspendCancellableCoroutine { continuation ->
        continuation.resume(isNotificationEnabled())
    }

}
