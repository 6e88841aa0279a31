/*
 * Raw push payloads arrive through receiveMessage and are posted to a queue whose listen flow
 * yields PushData. A collector started at construction turns each push that has a message into a
 * high-importance notification. Because collection starts in init, the injected scope and queue
 * must be resolvable when the handler is created. Only GETON_NOTIFY pushes get a tap intent, which
 * opens the COMMUTEBUS web view at the decoded landing URL.
 */
package app.push12

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.di27.KoinComponentHost
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route
import app.resources8.StringIds
import app.sound.SoundType
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import push5.PushData

class PushNotificationHandler : MessageReceiver, KoinComponentHost {
    private val messageQueue: PushFlowSource<PushData> by inject()
    private val presenter: NotificationPresenter by inject()
    private val context: Context by inject()
    private val scope: CoroutineScope by inject()

    init {
        scope.launch {
            messageQueue.listen().collect { push ->
                handlePush(push)
            }
        }
    }

    internal fun handlePush(push: PushData) {
        // A push with a null message is dropped, and no notification is shown for it.
        push.message ?: return
        presenter.show(
            notification = buildNotification(push),
            channel = buildChannelInfo(),
            ongoingCall = false,
        )
    }

    private fun buildNotification(push: PushData): Notification2 {
        val message = push.message.toString()
        val intents = if (push.notiType == PushData.NotiType.GETON_NOTIFY) {
            listOf(
                Navigation.getUserAwareWebViewIntent(
                    context,
                    Route.ProductRoute(
                        "COMMUTEBUS",
                        push.landingUrl?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
                        hasToolbar = false,
                    ),
                ),
            )
        } else {
            // Other push types still produce a notification, but it has no tap intents.
            emptyList()
        }
        // The id is always 0, which matches ID_NOTIFICATION_NORMAL.
        return Notification2(
            id = 0,
            message = message,
            intents = intents,
        )
    }

    private fun buildChannelInfo(): Notification2.Channel {
        // The channel id equals ID_NOTIFICATION_CHANNEL_NORMAL.
        return Notification2.Channel(
            id = "NORMAL",
            name = StringIds.bike_history_detail_riding_info.let(context::getString),
            importance = Notification2.Importance.HIGH,
            sound = SoundType.DefaultRingtoneSound,
            version = 3,
        )
    }

    /**
     * The id argument is ignored. The payload is only queued here and is shown later by the
     * collector started in init.
     */
    override fun receiveMessage(payload: String, id: String?) {
        messageQueue.post(payload)
    }

    companion object NotificationId {
        const val ID_NOTIFICATION_NORMAL = 0

        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
    }
}
