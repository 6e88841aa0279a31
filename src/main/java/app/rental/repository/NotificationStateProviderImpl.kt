/*
 * Works out whether the rental suggestion notifications can reach the user. It checks app-wide
 * notification permission first, then the channel group, then the specific channel, and returns
 * one of three states.
 */
package app.rental.repository

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.rental.repository2.NotificationStateRepository
import com.kakao.rentcar.rental.data.entity.NotificationState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class NotificationStateProviderImpl(private val context: Context) : NotificationStateRepository {

    /**
     * Identifiers of the channel and channel group whose settings are inspected here.
     */
    companion object NotificationId {
        private const val CHANNEL_ID = "RENTCAR:SUGGESTED"
        private const val CHANNEL_GROUP_ID = "RENTCAR"
    }

    override suspend fun getNotificationState(): NotificationState = suspendCancellableCoroutine { continuation ->
        val notificationManager = NotificationManagerCompat.from(context)
        val notificationState = if (!notificationManager.areNotificationsEnabled()) {
            NotificationState(NotificationState.State.DISABLE_NOTIFICATION)
        } else {
            val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
            // Channel groups can only be queried on API 28 and later. On older versions the group
            // is null, so the blocked check is skipped.
            val channelGroup =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) notificationManager.getNotificationChannelGroup(
                    CHANNEL_GROUP_ID
                ) else null
            // A blocked group is reported the same way as notifications being disabled app-wide,
            // and it is checked before the channel. A channel that does not exist yields a null
            // importance and falls through to enabled.
            if (channelGroup?.isBlocked == true) {
                NotificationState(NotificationState.State.DISABLE_NOTIFICATION)
            } else if (channel?.importance == NotificationManager.IMPORTANCE_NONE) {
                NotificationState(NotificationState.State.DISABLE_NOTIFICATION_CHANNEL)
            } else {
                NotificationState(NotificationState.State.ENABLE_NOTIFICATION)
            }
        }
        // Resuming inside the block means the coroutine completes at once with the computed state.
        continuation.resume(notificationState)
    }
}
