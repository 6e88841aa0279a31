/*
 * Shows incoming pushes as notifications: receiveMessage posts each raw payload to an injected
 * push queue, and a coroutine started at construction collects the queue's PushMessage flow and
 * hands each one that has a message to the notification presenter. Only GETON_NOTIFY pushes get a
 * tap intent, which opens the KORAIL product web view at the decoded landing URL. Every
 * notification uses the same id and the same high-importance channel with vibration and a brand
 * sound.
 */
package app.push.handler

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.links.Notification2
import app.messaging.MessageReceiver
import app.model2.PushMessage
import app.navigation.Navigation
import app.navigation.Route
import app.resources8.StringIds
import app.sound.SoundType
import koin2.KoinHolderComponent
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLDecoder

/**
 * Handles push notification.
 */

class PushNotificationHandler : MessageReceiver, KoinHolderComponent {

    private val pushQueue: PushFlowSource<PushMessage> by inject()
    private val notifier: NotificationPresenter by inject()
    private val context: Context by inject()
    private val scope: CoroutineScope by inject()

    /**
     * Collection starts as soon as the instance is built and runs for the life of the injected
     * scope, so the queue and scope must be resolvable in Koin before construction.
     */
    init {
        scope.launch {
            pushQueue.listen().collect {
                showPush(it)
            }
        }
    }

    private fun showPush(push: PushMessage) {
        // Pushes without a message are dropped silently.
        if (push.message != null) {
            notifier.show(buildNotification(push), buildRidingInfo(), false)
        }
    }

    private fun buildNotification(push: PushMessage): Notification2 {
        val msg = push.message.toString()
        // Any other notification type gets an empty intent list.
        val pendingIntent = if (push.notiType == PushMessage.NotiType.GETON_NOTIFY) {
            listOf(
                Navigation.getUserAwareWebViewIntent(
                    context,
                    Route.ProductRoute(
                        productCode = "KORAIL",
                        query = push.landingUrl?.let {
                            // Malformed percent escapes keep the raw landing URL instead of
                            // failing the notification.
                            try {
                                URLDecoder.decode(it, "utf-8")
                            } catch (e: IllegalArgumentException) {
                                it
                            }
                        },
                        hasToolbar = false
                    )
                )
            )
        } else {
            emptyList()
        }
        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = msg,
            intents = pendingIntent,
            ongoing = false
        )
    }

    /**
     * Channel used for push notifications.
     */
    private fun buildRidingInfo(): Notification2.Channel =
        Notification2.Channel(
            id = ID_NOTIFICATION_CHANNEL_NORMAL,
            name = context.getString(StringIds.bike_history_detail_riding_info),
            importance = Notification2.Importance.HIGH,
            vibration = true,
            sound = SoundType.BrandWarnSound,
            version = 3
        )

    /**
     * The id argument is not used; the queue turns the raw string into the PushMessage values
     * collected in init.
     */
    override fun receiveMessage(payload: String, id: String?) {

        pushQueue.post(payload)
    }

    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
        const val ID_NOTIFICATION_NORMAL = 0
    }
}
