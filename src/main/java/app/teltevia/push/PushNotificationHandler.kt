/*
 * Turns incoming push payloads into on-screen notifications that open a product web view. Raw
 * payloads go into the injected push queue through receiveMessage, and the init block collects
 * parsed messages from that queue in the injected scope. Each message is passed to showPush,
 * straight away in the background or from the list refresher's callback in the foreground.
 * showPush then builds the notification and its channel and hands both to the presenter.
 */
package app.teltevia.push

import android.content.Context
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.di16.KoinAware
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import app.push.model2.PushMessage
import app.norlario.ProcessLifecycleCallbacks
import app.resources8.StringIds
import app.sound.SoundType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import java.net.URLDecoder

internal class PushNotificationHandler : MessageReceiver, KoinAware {

    private val pushQueue: PushFlowSource<PushMessage> by inject()
    private val notificationManager: NotificationPresenter by inject()
    private val context: Context by inject()
    private val refresher: ListLoader by inject()

    /**
     * Collection runs in this injected scope, so pushes are shown only while that scope is active.
     */
    private val scope: CoroutineScope by inject()

    /**
     * Collecting starts as soon as the handler is constructed, so payloads posted after that reach
     * showPush with no separate start call.
     */
    init {
        scope.launch {
            pushQueue
                .listen()
                .collect { model ->
                    // In the foreground, refresh first and show the push afterwards
                    if (ProcessLifecycleCallbacks.isOnForeground) {
                        // The push is shown only when the refresh calls back, so it is never shown
                        // if that callback is not invoked.
                        refresher.refresh {
                            showPush(model)
                        }
                    } else {
                        showPush(model)
                    }
                }
        }
    }

    private fun buildNotification(push: PushMessage): Notification2 {
        // Every push uses the same id 0, so all pushes share one notification id.
        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = push.message.toString(),
            intents = listOf(
                Navigation.getUserAwareWebViewIntent(
                    context,
                    ProductRoute(
                        "CAR_FIX",
                        push
                            .landingUrl
                            ?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
                    )
                )
            ),
            ongoing = false
        )
    }

    private fun buildChannel() = Notification2.Channel(
        id = ID_NOTIFICATION_CHANNEL_NORMAL,
        name = context.getString(StringIds.car_fix_noti_channel_name),
        importance = Notification2.Importance.HIGH,
        sound = SoundType.BrandSound,
        version = 3
    )

    fun showPush(push: PushMessage) {

        // Messages without notiType or message are dropped silently. Nothing reaches the presenter
        // for them.
        val isToastVisible = push.notiType != null && push.message != null

        if (isToastVisible) {
            notificationManager.show(
                buildNotification(push),
                buildChannel(),
                ongoingCall = false
            )
        }
    }

    override fun receiveMessage(payload: String, id: String?) {
        // The id argument is ignored, and the payload string is queued as it is.
        pushQueue.post(payload)
    }

    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
        const val ID_NOTIFICATION_NORMAL = 0
    }
}
