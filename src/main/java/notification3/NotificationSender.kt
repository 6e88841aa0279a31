package notification3

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.kakao.t.library.home_noti.data.model.local.RemoteMessagePayload
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.location5.BuildInfo
import app.messaging.MessageReceiver
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.createChannelIfNeeded
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kakao.t.library.home_noti.data.model.remote.CommonMessage
import timber.log.Timber

/**
 * Shows a pushed message of one [type] (uri + content) on that type's notification channel; like
 * [CommonMessageNotifier], only app links ("kakaot" scheme) are shown.
 */
class NotificationSender(
    internal val context: Context,
    private val json: Gson,
    private val type: Type,
    private val buildInfo: BuildInfo,
) : MessageReceiver {

    enum class Type(val channelName: Int, val importance: Int) {
        AD(StringIds.home_notification_channel_promotion, NotificationManager.IMPORTANCE_DEFAULT),
        INFO(StringIds.home_notification_channel_info, NotificationManager.IMPORTANCE_HIGH),
        INFO_NEGATIVE(StringIds.home_notification_channel_info_negative, NotificationManager.IMPORTANCE_HIGH),
        LOYALTY(StringIds.home_notification_channel_loyalty, NotificationManager.IMPORTANCE_DEFAULT),
        FAMILY(StringIds.home_notification_channel_info, NotificationManager.IMPORTANCE_HIGH),
        NOW_HERE(StringIds.home_notification_channel_now_here, NotificationManager.IMPORTANCE_DEFAULT),
        ;

        /** One notification id a type: a new message of the type replaces the shown one. */
        val notificationId: Int get() = ordinal
    }

    /** The type (region) whose channel, id and style a payload's notification takes. */
    internal val soundSettings: Type get() = type

    /** The type's notification channel, created when missing; returns its id. */
    internal fun ensureChannel(type: Type, context: Context): String = createChannelIfNeeded(
        context = context,
        rawId = type.name,
        name = context.getString(type.channelName),
        importance = type.importance,
        version = 1,
        buildInfo = buildInfo,
    ) {}

    /** The payload's picture, or null when it has none or it cannot be loaded. */
    internal suspend fun loadImage(payload: RemoteMessagePayload): Bitmap? {
        val url = payload.image_url?.takeIf { it.isNotBlank() } ?: return null
        val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
        return (context.imageLoader.execute(request) as? SuccessResult)?.drawable?.toBitmap()
    }

    /** The payload's title, or the app's name when it has none. */
    internal fun title(payload: RemoteMessagePayload): String =
        payload.title?.takeIf { it.isNotBlank() } ?: context.getString(StringIds.t_app_name)

    /** Opens the payload's link (an app link) when the notification is tapped. */
    internal fun contentIntent(payload: RemoteMessagePayload, linkUri: String): PendingIntent =
        PendingIntent.getActivity(
            context,
            type.ordinal,
            Intent(Intent.ACTION_VIEW, Uri.parse(linkUri)),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    @SuppressLint("MissingPermission")
    override fun receiveMessage(payload: String, id: String?) {
        val message = try {
            json.fromJson(payload, CommonMessage::class.java)
        } catch (e: JsonParseException) {
            Timber.e(e)
            return
        } ?: return
        val uri = Uri.parse(message.uri)
        if (uri.scheme != "kakaot") return
        val channelId = createChannelIfNeeded(
            context = context,
            rawId = type.name,
            name = context.getString(type.channelName),
            importance = type.importance,
            version = 1,
            buildInfo = buildInfo,
        ) {}
        val contentIntent = PendingIntent.getActivity(
            context,
            type.ordinal,
            Intent(Intent.ACTION_VIEW, uri),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setSmallIcon(DrawableResources.icon_noti)
            .setContentTitle(context.getString(StringIds.t_app_name))
            .setContentText(message.content)
            .setContentIntent(contentIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.content))
            .build()
        // One notification a type and message id: a new message of the same id replaces the old one.
        NotificationManagerCompat.from(context).notify(type.name + (id ?: ""), type.ordinal, notification)
    }
}
