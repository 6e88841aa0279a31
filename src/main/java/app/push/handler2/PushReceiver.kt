/*
 * Receives raw push payloads and shows them as notifications. Each payload string is posted to a
 * shared message bus. A coroutine started at construction collects the PushMessage values the bus
 * emits and passes each one to showPush. A message with text becomes a high-importance
 * notification whose only intent opens the GLOBAL_RENTCAR web view at the decoded landing URL.
 */
package app.push.handler2

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.koin3.KoinAccess
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route
import app.resources8.StringIds
import app.sound.SoundType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import push3.PushMessage
import java.net.URLDecoder

class PushReceiver : MessageReceiver, KoinAccess {

    private val messageBus: PushFlowSource<PushMessage> by inject()
    private val notificationPresenter: NotificationPresenter by inject()
    private val context: Context by inject()
    private val coroutineScope: CoroutineScope by inject()

    /**
     * Collection starts as soon as the receiver is constructed and runs in the injected scope, not
     * in receiveMessage.
     */
    init {
        coroutineScope.launch {
            messageBus.listen().collect { push ->
                showPush(push)
            }
        }
    }

    /**
     * Every push reuses the same fixed notification id.
     */
    private fun buildNotification(push: PushMessage): Notification2 = Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = push.message.toString(),
            intents = listOf(
                Navigation.getUserAwareWebViewIntent(
                    context,
                    Route.ProductRoute(
                        productCode = "GLOBAL_RENTCAR",
                        query = push.landingUrl?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
                        hasToolbar = false
                    )
                )
            ),
        )

    /**
     * The channel's fixed id, HIGH importance, vibration and brand sound are rebuilt identically
     * for every notification shown.
     */
    private fun createChannel(): Notification2.Channel = Notification2.Channel(
            id = ID_NOTIFICATION_CHANNEL_NORMAL,
            name = context.getString(StringIds.global_rentcar_notification_channel_title),
            importance = Notification2.Importance.HIGH,
            vibration = true,
            sound = SoundType.BrandSound,
            version = 3
        )

    private fun showPush(push: PushMessage) {
        // Pushes without a message are dropped silently.
        if (push.message != null) {
            notificationPresenter.show(buildNotification(push), createChannel(), ongoingCall = false)
        }
    }

    /**
     * The message id is ignored. Parsing and display happen later, through the bus collector.
     */
    override fun receiveMessage(payload: String, id: String?) {
        messageBus.post(payload)
    }

    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
        const val ID_NOTIFICATION_NORMAL = 0
    }
}
