/*
 * Receives car inspection push payloads, posts them onto an injected message bus, and handles each
 * message the bus emits in a coroutine started at construction. handlePush drops a message that
 * has no text or whose type is neither use-info nor cancel-info. Otherwise it builds a
 * notification that opens the product webview and shows it on the channel matching the type. The
 * init block resolves the scope and the bus, so both must be registered before an instance is
 * created.
 */
package push.carinspection

import android.content.Context
import app.api6.NotificationPresenter
import app.data.PushFlowSource
import app.di19.PluginKoinComponent
import app.identity.DismissAction
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.ProductWebviewArgs
import app.notification2.PushMessage
import app.resources8.StringIds
import app.sound.SoundType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class CarInspectionPushHandler : MessageReceiver, PluginKoinComponent {

    private val messageBus: PushFlowSource<PushMessage> by inject()
    private val notificationDisplay: NotificationPresenter by inject()
    private val context: Context by inject()
    private val coroutineScope: CoroutineScope by inject()

    /**
     * receiveMessage never calls handlePush itself; pushes reach it only through this collector,
     * which runs in the injected scope.
     */
    init {
        coroutineScope.launch {
            messageBus.listen().collect {
                handlePush(it)
            }
        }
    }

    /**
     * The id is unused. Only the raw payload goes to the bus, whose listen flow yields the
     * PushMessage values collected in init.
     */
    override fun receiveMessage(payload: String, id: String?) {
        messageBus.post(payload)
    }

    /**
     * The one intent opens the CAR_INSPECTION webview with landingUrl as its query and the toolbar
     * dismiss action hidden.
     */
    private fun buildNotification(push: PushMessage): Notification2 {
        return Notification2(
            id = ID_NOTIFICATION_NORMAL,
            message = push.message.toString(),
            intents = listOf(
                Navigation.productWebview(
                    context = context,
                    extra =
                        ProductWebviewArgs(
                            productCode = "CAR_INSPECTION",
                            query = push.landingUrl,
                            null,
                            toolbarStatus = DismissAction.GONE,
                        ),
                    null
                ),
            ),
            ongoing = false,
        )
    }

    /**
     * USE_INFO gives the "USE_INFO" channel with the brand sound, and CANCEL_INFO gives
     * "CANCEL_INFO" with the warning sound. Any other type yields null, which makes handlePush
     * skip the push.
     */
    private fun buildNotificationInfo(push: PushMessage): Notification2.Channel? {
        return when (push.notiType) {
            PushMessage.NotiType.USE_INFO -> {
                Notification2.Channel(
                    id = ID_NOTIFICATION_CHANNEL_USE_INFO,
                    name = context.getString(StringIds.car_inspection_use_info),
                    importance = Notification2.Importance.HIGH,
                    sound = SoundType.BrandSound
                )
            }

            PushMessage.NotiType.CANCEL_INFO -> {
                Notification2.Channel(
                    id = ID_NOTIFICATION_CHANNEL_CANCEL_INFO,
                    name = context.getString(StringIds.car_inspection_cancel_info),
                    importance = Notification2.Importance.HIGH,
                    sound = SoundType.BrandWarnSound
                )
            }

            else -> null
        }
    }

    internal fun handlePush(push: PushMessage) {
        // This guard is needed because toString on a null message would otherwise show the text
        // "null".
        if (push.message == null) return
        val notification = buildNotification(push)
        val channel = buildNotificationInfo(push) ?: return
        notificationDisplay.show(notification, channel, ongoingCall = false)
    }

    companion object NotificationId {
        /**
         * Both channels share notification id 0.
         */
        const val ID_NOTIFICATION_NORMAL = 0
        const val ID_NOTIFICATION_CHANNEL_USE_INFO = "USE_INFO"
        const val ID_NOTIFICATION_CHANNEL_CANCEL_INFO = "CANCEL_INFO"
    }
}
