package com.kakao.flower

import android.content.Context
import app.api6.NotificationPresenter
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import com.google.gson.Gson
import com.kakao.flower.data.dto.Push
import com.kakao.taxi.R
import java.net.URLDecoder

/**
 * Shows a flower push on the channel of its type (NORMAL when the type is unknown); it opens the
 * product's web view at the landing page. A push without a message is dropped.
 */
class FlowerPushMessageHandler(
    private val context: Context,
    private val notifier: NotificationPresenter,
) : MessageReceiver {

    override fun receiveMessage(payload: String, id: String?) {
        val push = Gson().fromJson(payload, Push::class.java) ?: return
        val message = push.message ?: return
        val page = push.landing_url?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        notifier.show(
            Notification2(
                0,
                message = message,
                intents = listOf(Navigation.getUserAwareWebViewIntent(context, ProductRoute(FlowerPlugin.PRODUCT_CODE, query = page))),
            ),
            Notification2.Channel(push.noti_type?.name ?: "NORMAL", context.getString(R.string.flower_product_title)),
            false,
        )
    }
}
