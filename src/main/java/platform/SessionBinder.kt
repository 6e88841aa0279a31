package platform

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The parking session's notifications: opening the parking home takes down the one it was opened
 * from.
 */
class SessionBinder(private val context: Context) {

    fun cancel(notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
