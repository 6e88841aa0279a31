/*
 * Takes raw push payloads, posts them into an injected push flow, and shows a notification for
 * each payload that flow emits. On construction it launches a collector on the injected root
 * scope, so payloads reach showNotification through PushCollector rather than directly from
 * receiveMessage. Each notification opens the FLIGHT web view at the decoded landing URL, on a
 * channel chosen by the notification type.
 */
package app.flight.notification

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.di11.KoinAware
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route
import app.push.payload.PushPayload
import app.resources8.StringIds
import app.sound.SoundType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import java.net.URLDecoder

internal class FlightPushNotifier: MessageReceiver, KoinAware {
    private val rootCoroutineScope: CoroutineScope by inject()
    private val pushChannel: PushFlowSource<PushPayload> by inject()
    private val notificationManager: NotificationPresenter by inject()
    private val context: Context by inject()

    /**
     * Collection starts as soon as the instance is created, so the scope and push flow must be
     * resolvable at that moment.
     */
    init {
        rootCoroutineScope.launch {
            pushChannel.listen().collect(PushCollector(this@FlightPushNotifier))
        }
    }

    private fun buildNotification(push: PushPayload): Notification2 {
        val content = push.message.toString()
        // Falls back to the undecoded URL when decoding throws; a null landing URL stays null.
        val pathQuery = push.landingUrl?.let { try { URLDecoder.decode(it, URL_ENCODE_UTF8) } catch (e: IllegalArgumentException) { it } }
        val intent = Navigation.getUserAwareWebViewIntent(context, Route.ProductRoute("FLIGHT", pathQuery))
        val intents = listOf(intent)

        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = content,
            intents = intents
        )
    }

    private fun buildChannel(notiType: String?): Notification2.Channel {
        // Only BOARDING_READY_NOTIFY gets the boarding channel with the brand sound; any other or
        // null type uses the normal channel with the default ringtone.
        return if (notiType == NOTI_TYPE_ENTER_GATE) {
            val title = context.getString(StringIds.flight_noti_channel_checkin_noti)
            Notification2.Channel(
                id = ID_NOTIFICATION_CHANNEL_BOARDING_NOTIFY,
                name = title,
                importance = Notification2.Importance.HIGH,
                sound = SoundType.BrandSound
            )
        } else {
            val title = context.getString(StringIds.flight_noti_channel_flight_info)
            Notification2.Channel(
                id = ID_NOTIFICATION_CHANNEL_NORMAL,
                name = title,
                importance = Notification2.Importance.HIGH,
                sound = SoundType.DefaultRingtoneSound
            )
        }
    }

    fun showNotification(push: PushPayload) {
        // Payloads without a message are dropped and show nothing.
        if (push.message == null) return

        val notification = buildNotification(push)
        val channel = buildChannel(push.notiType)
        notificationManager.show(notification = notification, channel = channel, ongoingCall = false)
    }

    override fun receiveMessage(payload: String, id: String?) {
        // The payload is not shown here; the flow's collector calls showNotification once the
        // payload is emitted.
        pushChannel.post(payload)
    }

    companion object NotificationId {
        private const val NOTI_TYPE_ENTER_GATE = "BOARDING_READY_NOTIFY"

        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL" // 항공 정보 알림
        const val ID_NOTIFICATION_CHANNEL_BOARDING_NOTIFY = "BOARDING_NOTIFY" // 탑승 준비 알림

        /**
         * All notifications built here share this id.
         */
        const val ID_NOTIFICATION_NORMAL = 0
        private const val URL_ENCODE_UTF8 = "utf-8"
    }
}
