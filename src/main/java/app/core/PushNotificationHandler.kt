/*
 * Receives raw push payloads and turns events from injected flows into system notifications. On
 * construction it starts three coroutines in the injected scope: booking pushes become
 * notifications, every item from the repository's second flow triggers a list refresh, and chat
 * events become chat notifications. Both notification kinds use id 0, the same injected channel
 * and are never ongoing.
 */
package app.core

import android.content.Context
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.channel.ChannelRequest
import app.channel.ChatInform
import app.channel.ChatMessage
import app.galnemex.push.EventBus
import app.galnemex.push.PushRepository2
import app.links.Notification2
import app.messaging.MessageReceiver
import app.model3.PushNotification
import app.resources4.StringIds
import app.ui.util.format
import lanririo.LanriRio
import com.kakao.galnemex.presentation.main.MainActivity
import koin.setup.GalneMexKoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import push4.PayloadDispatcher

class PushNotificationHandler : MessageReceiver, GalneMexKoinComponent {

    /**
     * Each dependency is resolved lazily by Koin on first access, and the init block reads scope
     * and both listeners, so those resolve during construction.
     */
    private val context: Context by inject()
    private val payloadHandler: PayloadDispatcher by inject()
    private val notificationListener: PushRepository2 by inject()
    private val chatListener: EventBus by inject()
    private val notificationPresenter: NotificationPresenter by inject()
    private val notificationStyle: Notification2.Channel by inject()
    private val scope: CoroutineScope by inject()
    private val pageRefresher: ListLoader by inject()

    override fun receiveMessage(payload: String, id: String?) {
        // The same raw payload goes first to LanriRio and then to the dispatcher, so a payload that
        // both handle reaches both.
        LanriRio.consumeRemotePayload(payload)
        payloadHandler.invoke(payload)
    }

    /**
     * ID_NOTIFICATION_NORMAL (0) is the id given to every notification built here.
     */
    companion object NotificationId {
        const val ID_NOTIFICATION_NORMAL = 0
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
    }

    init {
        // Each collect suspends for as long as its flow keeps going, so each stream needs its own
        // launch; putting them in one coroutine would stall the later collectors behind the first.
        scope.launch {
            notificationListener.listenNotification().collect {
                showBookingNotification(it)
            }
        }
        scope.launch {
            notificationListener.listen().collect {
                // The emitted value is ignored: only its arrival matters, and refresh is given an
                // empty callback.
                pageRefresher.refresh { }
            }
        }
        scope.launch {
            chatListener.listen().collect {
                showChatNotification(it)
            }
        }
    }

    private fun buildChatNotification(push: ChannelRequest): Notification2 {
        // UNKNOWN is handled like TEXT by formatting the message content into the text template
        // under the "content" key. IMAGE uses a fixed string that carries no content.
        val content = when (push.content.message.type) {
            ChatMessage.MessageType.UNKNOWN,
            ChatMessage.MessageType.TEXT -> format(
                StringIds.galnemex_chat_push_message_text,
                context,
                "content" to push.content.message.content
            )

            ChatMessage.MessageType.IMAGE -> {
                context.getString(StringIds.galnemex_chat_push_message_image)
            }
        }
        // The main-screen intent gets bookingSrl from callId, which becomes null when callId is
        // not numeric (for example, "abc" gives null). The chat intent is limited to this app's
        // package.
        val intent = listOf(
            MainActivity.getIntent(
                context, bookingSrl = push.callId.toLongOrNull()
            ),
            LanriRio.createIntent(
                context,
                ChatInform(
                    ChatInform.ChatAppType.KAKAOT, "G_TRIP", push.callId
                )
            ).setPackage(context.packageName)
        )
        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = content,
            intents = intent,
            ongoing = false
        )
    }

    private fun buildBookingNotification(push: PushNotification): Notification2 {
        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = "${push.message}",
            intents = listOf(
                MainActivity.getIntent(
                    context, bookingSrl = push.bookingSrl, push = push
                ).setPackage(context.packageName)
            ),
            ongoing = false
        )
    }

    private fun showChatNotification(push: ChannelRequest) {
        notificationPresenter.show(
            notification = buildChatNotification(push),
            channel = notificationStyle,
            ongoingCall = false
        )
    }

    private fun showBookingNotification(push: PushNotification) {
        // Pushes without a message produce no notification.
        push.message?.let {
            notificationPresenter.show(
                notification = buildBookingNotification(push),
                channel = notificationStyle,
                ongoingCall = false
            )
        }
    }
}
