/*
 * Pushes are shown as notifications that open the leisure product page in a user-aware web view.
 * Incoming payload strings go onto an injected push bus by `receiveMessage`, and the collector
 * started at construction passes each `PushNotification` it emits to `showPush`. That builds the
 * notification and its channel. The cancel-denied type gets a separate warning channel.
 */
package notification

import android.content.Context
import android.content.Intent
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.koin2.KoinAware
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route
import app.push7.PushNotification
import app.resources8.StringIds
import app.sound.SoundType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import java.net.URLDecoder

class LeisureNotifier : MessageReceiver, KoinAware {

    private val pushBus: PushFlowSource<PushNotification> by inject()
    private val notifier: NotificationPresenter by inject()
    private val context: Context by inject()
    private val scope: CoroutineScope by inject()

    /**
     * Collection starts as soon as an instance is built and runs in the injected scope for as long
     * as that scope is active, so payloads posted later reach `showPush` through the bus.
     */
    init {
        scope.launch {
            pushBus.listen().collect { push ->
                showPush(push)
            }
        }
    }

    private fun buildNotification(push: PushNotification): Notification2 {
        // `showPush` only calls this when `message` is non-null, so the title is that text and
        // never the string "null".
        val title = push.message.toString()
        // The tap opens the same leisure product route as the deep-link handler, with the decoded
        // landing URL as its query, or a null query when the push has no landing URL.
        val intents: List<Intent> =
            listOf(
                Navigation.getUserAwareWebViewIntent(
                    context = context,
                    webViewUrlType = Route.ProductRoute(
                        productCode = "LEISURE",
                        query = push.landingUrl?.let {
                            // A malformed percent escape makes URLDecoder throw
                            // IllegalArgumentException; the raw URL is used then.
                            try {
                                URLDecoder.decode(it, "utf-8")
                            } catch (e: IllegalArgumentException) {
                                it
                            }
                        },
                    )
                )
            )
        // Every notification built here uses id 0, whatever its type or channel.
        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = title,
            intents = intents,
        )
    }

    /**
     * Only `ORDER_CANCEL_DENIED` picks the warning channel; any other type, including null, falls
     * to the normal channel.
     */
    private fun buildChannel(notiType: PushNotification.NotificationType?) =
        if (notiType == PushNotification.NotificationType.ORDER_CANCEL_DENIED) {
            Notification2.Channel(
                ID_NOTIFICATION_CHANNEL_CANCEL,
                context.getString(StringIds.leisure_noti_channel_cancel),
                Notification2.Importance.HIGH,
                lights = true,
                sound = SoundType.BrandWarnSound,
                version = 3
            )
        } else {
            Notification2.Channel(
                ID_NOTIFICATION_CHANNEL_NORMAL,
                context.getString(StringIds.leisure_noti_channel_change),
                Notification2.Importance.HIGH,
                lights = true,
                sound = SoundType.BrandSound,
                version = 3
            )
        }

    /**
     * The raw payload string is handed to the bus unchanged and `id` is not used; the bus's
     * listeners receive `PushNotification` values.
     */
    override fun receiveMessage(payload: String, id: String?) {
        pushBus.post(payload)
    }

    internal fun showPush(push: PushNotification) {
        // A push without a message is dropped silently.
        push.message?.let {
            notifier.show(
                buildNotification(push),
                buildChannel(push.notiType),
                false
            )
        }
    }

    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_CANCEL = "WARN"
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"

        const val ID_NOTIFICATION_NORMAL = 0
    }
}
