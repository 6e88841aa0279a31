/*
 * Turns incoming message payloads into one promotional notification. receiveMessage parses the
 * JSON payload with Gson into a CommonMessage, logs and drops it on a parse error, drops it on a
 * null result, and otherwise hands it to showNotification. That method first makes sure the common
 * channel exists, then posts a notification only when the message uri uses the kakaot scheme;
 * tapping it opens that uri. Every notification is posted under id 1001, so a newer one replaces
 * the one shown.
 */
package notification3

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.location5.BuildInfo
import app.messaging.MessageReceiver
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.sound.SoundType
import app.ui.createChannelIfNeeded
import app.ui.updateSoundSettings
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kakao.t.library.home_noti.data.model.remote.CommonMessage
import timber.log.Timber

class CommonMessageNotifier(
    private val context: Context,
    private val gson: Gson,
    private val buildInfo: BuildInfo,

) : MessageReceiver {

    @SuppressLint("MissingPermission")
    private fun showNotification(message: CommonMessage) {
        // The channel is ensured before the scheme check, so it is created even when the message
        // is then dropped.
        val channelId = ensureCommonChannel()
        val uri = Uri.parse(message.uri)
        // A uri with no scheme has a null scheme and is dropped here as well.
        if (uri.scheme != "kakaot") {
            return
        }

        val intent = Intent(Intent.ACTION_VIEW, uri)

        val contentIntent = PendingIntent.getActivity(
            context,
            -1,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_PROMO)
            .setSmallIcon(DrawableResources.icon_noti)
            .setContentTitle(context.getString(StringIds.t_app_name))
            .setContentText(message.content)
            .setContentIntent(contentIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.content))
            .setColor(ContextCompat.getColor(context, ColorResources.base1))

        val notification = builder.build()

        with(NotificationManagerCompat.from(context)) {
            // A fixed id means at most one of these notifications is shown at a time.
            notify(1001, notification)
        }
    }

    @SuppressLint("InlinedApi")
    private fun ensureCommonChannel(): String {
        // Returns the channel id used by the builder; the trailing block sets the brand sound for
        // the channel.
        return createChannelIfNeeded(
            context = context,
            rawId = "COMMON",
            name = context.getString(StringIds.home_notification_channel_common),
            importance = NotificationManager.IMPORTANCE_DEFAULT,
            version = 2,
            buildInfo = buildInfo
        ) {
            // 브랜드사운드 설정
            updateSoundSettings(context, SoundType.BrandSound)
        }
    }

    override fun receiveMessage(payload: String, id: String?) {
        val common = try {
            // Only JsonParseException is caught; a null result is handled at the call below.
            gson.fromJson(payload, CommonMessage::class.java)
        } catch (e: JsonParseException) {
            Timber.e(e)
            return
        }

        // A null parse result ends here without a notification.
        showNotification(common ?: return)
    }

    companion object
}
