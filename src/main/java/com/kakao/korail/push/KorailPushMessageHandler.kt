package com.kakao.korail.push

import android.content.Context
import com.kakao.korail.KorailPlugin
import di.KoinHolder
import java.net.URLDecoder
import navigation.HomeNavigator
import navigation.OptionDetailBinding
import notification.NotificationApi
import pushmessage.PushMessageHandler
import pushnotification.PushNotification
import resource.StringResources
import sound.Sounds
import ui0.inject

internal class KorailPushMessageHandler : PushMessageHandler, KoinHolder {
    private val listenNotification: ListenNotification by inject()
    private val receivePushPayload: ReceivePushPayload by inject()
    private val notificationApi: NotificationApi by inject()
    private val applicationContext: Context by inject()

    companion object NotificationId {
        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
        const val ID_NOTIFICATION_NORMAL = 0
    }

    /**
     * The subscription starts when the handler is built, and shows each push on the main thread.
     */
    init {
        listenNotification.invoke()
            .observeOn(fe0.a_2.mainThread())
            .subscribe(::showNotification)
    }

    /**
     * The extra argument is ignored; only the payload is forwarded.
     */
    override fun receiveMessage(payload: String, extra: String?) =
        receivePushPayload.invoke(payload)

    private fun showNotification(push: Push) {
        // Pushes with no message are dropped, so getNotification never turns a null message into
        // "null".
        if (push.message != null) {
            notificationApi.show(getNotification(push), notificationChannel, false)
        }
    }

    private fun getNotification(push: Push): PushNotification {
        // Only GETON_NOTIFY gets a web view intent to open; every other type shows text only.
        val extra = when (push.noti_type) {
            Push.Type.GETON_NOTIFY -> listOf(
                HomeNavigator.getUserAwareWebViewIntent(
                    context = applicationContext,
                    param = OptionDetailBinding.WebViewParams(
                        productCode = KorailPlugin.PRODUCT_CODE,
                        url = push.landing_url?.let { URLDecoder.decode(it, "utf-8") },
                        shouldRefreshUserInfo = false
                    )
                )
            )

            else -> emptyList()
        }

        return PushNotification(
            id = ID_NOTIFICATION_NORMAL,
            text = push.message.toString(),
            extra = extra,
            silent = false
        )
    }

    /**
     * A new Channel is built on each read.
     */
    private val notificationChannel: PushNotification.Channel
        get() = PushNotification.Channel(
            id = ID_NOTIFICATION_CHANNEL_NORMAL,
            name = applicationContext.getString(StringResources.bike_history_detail_riding_info),
            priority = PushNotification.Priority.HIGH,
            enableVibration = true,
            sound = Sounds.Default,
            defaults = 3
        )
}
