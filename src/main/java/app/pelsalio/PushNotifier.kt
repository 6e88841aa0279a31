/*
 * Receives raw push payload strings and posts them to an injected push event bus. It also collects
 * PushMessage values from that bus on an injected coroutine scope, showing each one that has
 * message text as a high-importance notification. Tapping the notification opens the VEHICLE_DEAL
 * product webview at the push's landing URL. Collection is launched in init, so it starts as soon
 * as an instance is built, and all Koin dependencies must be resolvable by then.
 */
package app.pelsalio

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.di28.KoinAware
import app.identity.DismissAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.ProductWebviewArgs
import org.koin.core.component.inject
import app.push13.PushMessage
import app.resource.string.StringIds

class PushNotifier : MessageReceiver, KoinAware {

    private val pushEventBus: PushFlowSource<PushMessage> by inject()
    private val notificationPresenter: NotificationPresenter by inject()
    private val context: Context by inject()
    private val coroutineScope: CoroutineScope by inject()

    /**
     * The collector runs for as long as the injected scope and the bus's flow keep it alive,
     * independent of receiveMessage calls.
     */
    init {
        coroutineScope.launch {
            pushEventBus.listen().collect { push -> showNotification(push) }
        }
    }

    private fun showNotification(push: PushMessage) {
        // A push with a null message is skipped with no notification; any other push builds both
        // the notification and its channel anew for each show call.
        when (push.message) {
            null -> Unit
            else -> notificationPresenter.show(buildNotification(push), buildChannel(), false)
        }
    }

    override fun receiveMessage(payload: String, id: String?) =
        pushEventBus.post(payload)

    /**
     * Every notification uses the same ID_NOTIFICATION_NORMAL id and carries one intent, the
     * webview screen for the push's landingUrl.
     */
    private fun buildNotification(push: PushMessage) = Notification2(
        id = ID_NOTIFICATION_NORMAL,
        message = push.message.toString(),
        intents = listOf(
            Navigation.productWebview(
                context,
                ProductWebviewArgs(
                    productCode = PRODUCT_WEBVIEW_TITLE_ID_VEHICLE_DEAL,
                    query = push.landingUrl,
                    null,
                    toolbarStatus = DismissAction.GONE,
                ),
                null,
            ),
        ),
        onlyAlertOnce = false,
    )

    /**
     * The channel name is read from string resources on each call, while id, importance, vibration
     * and version 3 stay fixed.
     */
    private fun buildChannel() = Notification2.Channel(
        id = ID_NOTIFICATION_CHANNEL_NORMAL,
        name = context.getString(StringIds.vehicle_deal_notification_channel_title),
        importance = Notification2.Importance.HIGH,
        vibration = true,
        version = 3,
    )

    companion object NotificationId {
        const val ID_NOTIFICATION_NORMAL = 0

        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"

        private const val PRODUCT_WEBVIEW_TITLE_ID_VEHICLE_DEAL = "VEHICLE_DEAL"
    }
}
