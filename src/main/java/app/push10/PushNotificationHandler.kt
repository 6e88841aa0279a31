/*
 * Shows incoming push messages as car wash notifications. receiveMessage only posts the raw
 * payload to the injected PushFlowSource. The collector launched in init receives those payloads
 * back as PushMessage values and shows each one. While the app is in the foreground, the list is
 * refreshed first and the push is shown from the refresh callback. Each notification opens the car
 * wash web view, and its channel, sound and importance depend on the push type.
 */
package app.push10

import android.content.Context
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.di23.CarWashKoinComponent
import app.norlario.ProcessLifecycleCallbacks
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import app.push9.PushMessage
import app.resources8.StringIds
import app.sound.SoundType
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class PushNotificationHandler : MessageReceiver, CarWashKoinComponent {

    /**
     * Every notification built here uses ID_NOTIFICATION, and each channel id matches one branch
     * of buildChannelConfig.
     */
    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
        const val ID_NOTIFICATION_CHANNEL_SUCCESS = "SUCCESS"
        const val ID_NOTIFICATION_CHANNEL_FAIL = "FAIL"
        const val ID_NOTIFICATION = 0
    }

    /**
     * Raw payload strings passed to post come back from listen() as PushMessage values.
     */
    private val pushQueue: PushFlowSource<PushMessage> by inject()
    private val notifier: NotificationPresenter by inject()
    private val context: Context by inject()
    private val refresher: ListLoader by inject()
    private val scope: CoroutineScope by inject()

    init {
        // Collection starts as soon as the handler is constructed and runs for as long as the
        // injected scope stays active.
        scope.launch {
            pushQueue.listen()
                .collect { push ->
                    // In the foreground the list is refreshed before the push is shown
                    if (ProcessLifecycleCallbacks.isOnForeground) {
                        // showPush is passed as a callback, so the push appears only when the
                        // refresher invokes it.
                        refresher.refresh { showPush(push) }
                    } else {
                        showPush(push)
                    }
                }
        }
    }

    private fun buildNotification(push: PushMessage): Notification2 {
        return Notification2(
            ID_NOTIFICATION,
            message = push.message.toString(),
            intents = listOf(
                Navigation.getUserAwareWebViewIntent(
                    context = context,
                    webViewUrlType = ProductRoute(
                        "CAR_WASH",
                        query = push.landingUrl?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
                    )
                )
            ),
        )
    }

    private fun buildChannelConfig(push: PushMessage): Notification2.Channel {
        // The match is exact and case-sensitive, so a type of "SUCCESS" or a null type falls to
        // the NORMAL channel with default importance.
        return when (push.pushType) {
            "success" -> Notification2.Channel(
                id = ID_NOTIFICATION_CHANNEL_SUCCESS,
                name = context.getString(StringIds.car_wash_channel_name_success),
                importance = Notification2.Importance.HIGH,
                vibration = true,
                sound = SoundType.BrandSound
            )
            "fail" -> Notification2.Channel(
                id = ID_NOTIFICATION_CHANNEL_FAIL,
                name = context.getString(StringIds.car_wash_channel_name_fail),
                importance = Notification2.Importance.HIGH,
                vibration = true,
                sound = SoundType.BrandWarnSound
            )
            else -> Notification2.Channel(
                id = ID_NOTIFICATION_CHANNEL_NORMAL,
                name = context.getString(StringIds.car_wash_channel_name_normal),
                importance = Notification2.Importance.DEFAULT,
                vibration = true,
                sound = SoundType.DefaultRingtoneSound
            )
        }
    }

    private fun showPush(push: PushMessage) {
        // Pushes without a message are dropped without any notification.
        push.message?.let {
            notifier.show(buildNotification(push), buildChannelConfig(push), false)
        }
    }

    override fun receiveMessage(payload: String, id: String?) {
        // The id is ignored, and the push is shown later by the collector started in init.
        pushQueue.post(payload)
    }
}
