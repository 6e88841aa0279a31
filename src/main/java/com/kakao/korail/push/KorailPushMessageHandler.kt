/*
 * Hands raw push payloads to a receiving use case and, from construction on, subscribes to a
 * stream of pushes to show each one as a system notification on the main thread. Pushes without a
 * message are skipped. GETON_NOTIFY pushes get a tap intent that opens a product web view, while
 * other types get none. Every notification uses the same id and the same high-importance channel.
 */
package com.kakao.korail.push

import android.content.Context
import com.kakao.korail.KorailPlugin
import koin2.KoinHolderComponent
import java.net.URLDecoder
import app.navigation.Navigation
import app.navigation.Route
import app.api6.NotificationPresenter
import app.messaging.MessageReceiver
import app.links.Notification2
import app.resources8.StringIds
import app.sound.SoundType
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

internal class KorailPushMessageHandler : MessageReceiver, KoinHolderComponent {
    private val listenNotification: ListenNotification by inject()
    private val receivePushPayload: ReceivePushPayload by inject()
    private val notificationApi: NotificationPresenter by inject()
    private val applicationContext: Context by inject()

    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
        const val ID_NOTIFICATION_NORMAL = 0
    }

    /**
     * Subscribing in init starts delivery as soon as the handler is created, and results are moved
     * to the main thread before being shown.
     */
    init {
        listenNotification.invoke()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showNotification)
    }

    /**
     * The extra argument is ignored and only the payload is passed on.
     */
    override fun receiveMessage(payload: String, extra: String?) =
        receivePushPayload.invoke(payload)

    private fun showNotification(push: Push) {
        if (push.message != null) {
            notificationApi.show(getNotification(push), notificationChannel, false)
        }
    }

    private fun getNotification(push: Push): Notification2 {
        val extra = when (push.noti_type) {
            Push.Type.GETON_NOTIFY -> listOf(
                Navigation.getUserAwareWebViewIntent(
                    context = applicationContext,
                    webViewUrlType = Route.ProductRoute(
                        productCode = KorailPlugin.PRODUCT_CODE,
                        query = push.landing_url?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
                    )
                )
            )

            else -> emptyList()
        }

        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = push.message.toString(),
            intents = extra,
            onlyAlertOnce = false
        )
    }

    /**
     * A new channel object is built on each access, with its name read from string resources.
     */
    private val notificationChannel: Notification2.Channel
        get() = Notification2.Channel(
            id = ID_NOTIFICATION_CHANNEL_NORMAL,
            name = applicationContext.getString(StringIds.bike_history_detail_riding_info),
            importance = Notification2.Importance.HIGH,
            vibration = true,
            sound = SoundType.DefaultRingtoneSound,
            version = 3
        )
}
