/*
 * Turns a composite push payload into an optional system notification and follow-up work.
 * processPushMessage parses the JSON payload with Gson into a CompositePush. For a presentation
 * push, showNotification parses the same payload again to pick the title, message and channel, and
 * a pick push then refreshes active calls. Errors from parsing or display are caught and logged
 * rather than thrown.
 */
package push.composite

import android.content.Context
import app.composite.CompositeFacade
import app.logging.AppLogger
import app.notification.NotificationChannels
import app.push.dto.CompositePushDto
import app.push.model.CompositePush
import app.push14.toCompositePush
import app.runtime.AppRuntime
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import events.EventBus

object CompositePushHandler {
    const val ELECTRO_DEFAULT_NOTIFICATION_ID = 102

    /**
     * When message is null or empty, a fixed title string is shown and the push's own title moves
     * into the message line. pickStatus chooses the channel: ENDED goes to the service channel,
     * FAILED, EXPIRED or CANCELED go to the error channel, and anything else, including null, goes
     * to the default one.
     */
    private fun showNotification(context: Context, payload: String) {
        val compositePush = getCompositePush(payload) ?: return
        try {
            CompositeFacade.delegate.showPushNotification(
                context,
                NotificationChannels.createPushNotification(
                    title = if (compositePush.message.isNullOrEmpty()) "예시앱 전기차 충전" else compositePush.title,
                    message = if (compositePush.message.isNullOrEmpty()) compositePush.title else compositePush.message,
                    payloadString = payload,
                    targetChannel = when (compositePush.pickStatus) {
                        "ENDED" -> NotificationChannels.NOTIFICATION_CHANNEL_SERVICE
                        "FAILED", "EXPIRED", "CANCELED" -> NotificationChannels.NOTIFICATION_CHANNEL_ERROR
                        else -> NotificationChannels.NOTIFICATION_CHANNEL_DEFAULT
                    },
                )
            )
        } catch (error: Exception) {
            AppLogger.e("showNotification exception")
            AppLogger.e(error)
        }
    }

    // Posting booking updates to the event bus is switched off.
    private fun isBookingPostEnabled(): Boolean {
        return false
    }

    /**
     * The reified parameter lets the anonymous TypeToken subclass record T, so Gson deserializes
     * into it without a Class argument.
     */
    inline fun <reified T> Gson.fromJson(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * Gson yields null for an empty payload, which returns null here. Malformed JSON throws
     * instead, and processPushMessage's try block catches it.
     */
    fun getCompositePush(payload: String): CompositePush? {
        val gson = GsonBuilder().create()
        gson.fromJson<CompositePushDto?>(payload)?.let {
            return it.toCompositePush(payload)
        }
        return null
    }

    fun processPushMessage(context: Context, payload: String) {
        AppLogger.i("Composite processPushMessage payload:$payload")
        try {
            val compositePush = getCompositePush(payload) ?: return
            if (compositePush.presentation) {
                showNotification(context, payload)
                if (compositePush.isPickPush) {
                    AppRuntime.delegate.pick.refreshActiveCalls()
                }
            }
            if (isBookingPostEnabled() && compositePush.bookingId != null) {
                val eventBus = EventBus
                eventBus.post(compositePush)
            }
        } catch (error: Exception) {
            AppLogger.e("processPushMessage exception")
            AppLogger.e(error)
        }
    }
}
