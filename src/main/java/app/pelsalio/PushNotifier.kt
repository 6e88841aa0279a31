package app.pelsalio

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.sharing.ui.KoinAware
import app.identity.DismissAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import links.Notification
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

    init {
        coroutineScope.launch {
            pushEventBus.listen().collect { push -> showNotification(push) }
        }
    }

    private fun showNotification(push: PushMessage) {
        when (push.message) {
            null -> Unit
            else -> notificationPresenter.show(buildNotification(push), buildChannel(), false)
        }
    }

    override fun receiveMessage(payload: String, id: String?) =
        pushEventBus.post(payload)

    private fun buildNotification(push: PushMessage) = Notification(
        id = ID_NOTIFICATION_NORMAL,
        content = push.message.toString(),
        actions = listOf(
            Navigation.productWebview(
                context,
                ProductWebviewArgs(
                    title = PRODUCT_WEBVIEW_TITLE_ID_VEHICLE_DEAL,
                    url = push.landingUrl,
                    null,
                    action = DismissAction.GONE,
                ),
                null,
            ),
        ),
        isSilent = false,
    )

    private fun buildChannel() = Notification.Channel(
        id = ID_NOTIFICATION_CHANNEL_NORMAL,
        title = context.getString(StringIds.vehicle_deal_notification_channel_title),
        importance = Notification.Importance.HIGH,
        isVibrationEnabled = true,
        version = 3,
    )

    companion object NotificationId {
        const val ID_NOTIFICATION_NORMAL = 0

        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"

        private const val PRODUCT_WEBVIEW_TITLE_ID_VEHICLE_DEAL = "VEHICLE_DEAL"
    }
}
