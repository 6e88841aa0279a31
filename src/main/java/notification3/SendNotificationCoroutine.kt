/*
 * Builds and posts one notification for a remote message payload, using helpers and state of the
 * owning NotificationSender. Silent payloads stop before any work; otherwise it ensures the
 * channel, loads an optional image, and picks a picture or text style. The notification id comes
 * from owner.soundSettings, so messages with the same setting replace each other.
 */
package notification3

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
import app.resources8.DrawableResources
import com.kakao.t.library.home_noti.data.model.local.RemoteMessagePayload

internal class SendNotificationCoroutine(
        private val owner: NotificationSender,
        private val payload: RemoteMessagePayload,
        private val linkUri: String
) {
    suspend operator fun invoke() {
        // is_silent is nullable; only an explicit true suppresses, while null still shows.
        if (payload.is_silent == true) {
            return
        }
        val channelId = owner.ensureChannel(owner.soundSettings, owner.context)
        val image = owner.loadImage(payload)
        val builder =
                NotificationCompat.Builder(owner.context, channelId)
                        .setAutoCancel(true)
                        .setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setSmallIcon(DrawableResources.icon_noti)
                        .setContentTitle(owner.title(payload))
                        .setContentText(payload.message)
                        .setContentIntent(owner.contentIntent(payload, linkUri))
                        .setLargeIcon(image)
                        .setColor(ContextCompat.getColor(owner.context, ColorResources.base1))
        // AD settings always get the text style, even when an image loaded; the image still
        // appears as the large icon.
        if (image != null && owner.soundSettings != NotificationSender.Type.AD) {
            // Clearing the large icon for the expanded view keeps the picture from showing twice.
            builder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon(null as Bitmap?)
            )
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle())
        }
        val notification = builder.build()
        with(NotificationManagerCompat.from(owner.context)) {
            notify(owner.soundSettings.notificationId, notification)
        }
    }
}
