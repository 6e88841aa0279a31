package app.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {

    /**
     * Return true if user has turned on notification in app level.
     */
    fun isAppNotificationOn(context: Context): Boolean {
        // This reflects only the app-wide switch. Individual notification channels may still be
        // blocked.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
