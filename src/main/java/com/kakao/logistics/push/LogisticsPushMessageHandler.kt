/*
 * Turns logistics push payloads into notifications. Raw payloads arrive through receiveMessage and
 * go to PushRepository; a collector started at construction receives parsed Push values from its
 * listen flow, refreshes the active call list, then shows a notification. For each push, the order
 * id prefix picks the screen the notification opens, and the event type picks one of three
 * channels, each with its own sound and version. Pushes flagged as ignored, or carrying no
 * message, produce no notification.
 */
package com.kakao.logistics.push

import android.content.Context
import app.api6.ListLoader
import app.api6.NotificationPresenter
import com.kakao.logistics.domain.model.order.OrderPrefixType
import com.kakao.logistics.feature.ixdador.IxdaDorActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.temporder.TempOrderActivity
import app.koin.holder.LogisticsKoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.messaging.MessageReceiver
import app.links.Notification2 as Notification
import org.koin.core.component.inject
import com.kakao.taxi.R
import app.sound.SoundType
import timber.log.Timber

internal class LogisticsPushMessageHandler : MessageReceiver, LogisticsKoinComponent {

    private val context: Context by inject()

    private val notificationApi: NotificationPresenter by inject()

    private val activeCallApi: ListLoader by inject()

    private val pushRepository: PushRepository by inject()

    private val verticalScope: CoroutineScope by inject()

    init {
        // Collection starts as soon as the handler is built and lasts as long as verticalScope
        // stays active. Pushes are handled one at a time in arrival order: refresh first, then the
        // notification.
        verticalScope.launch {
            pushRepository.listen().collect { push ->
                activeCallApi.refresh { }
                showNotificationIfPossible(push)
            }
        }
    }

    private fun createRideSuccessNotificationChannel(): Notification.Channel {
        return Notification.Channel(
            id = ID_NOTIFICATION_CHANNEL_NORMAL,
            name = context.getString(R.string.logistics_notification_channel_success_ride_channel_name),
            importance = Notification.Importance.HIGH,
            vibration = true,
            sound = SoundType.BrandSound,
            version = VERSION_NOTIFICATION_CHANNEL_NORMAL,
        )
    }

    private fun createRideFailNotificationChannel(): Notification.Channel {
        return Notification.Channel(
            id = ID_NOTIFICATION_CHANNEL_FAIL,
            name = context.getString(R.string.logistics_notification_channel_fail_ride_channel_name),
            importance = Notification.Importance.HIGH,
            vibration = true,
            sound = SoundType.BrandWarnSound,
            version = VERSION_NOTIFICATION_CHANNEL_FAIL,
        )
    }

    private fun createEtcNotificationChannel(): Notification.Channel {
        return Notification.Channel(
            id = ID_NOTIFICATION_CHANNEL_ETC,
            name = context.getString(R.string.logistics_notification_channel_etc_ride_channel_name),
            importance = Notification.Importance.HIGH,
            vibration = true,
            sound = SoundType.DefaultRingtoneSound,
            version = VERSION_NOTIFICATION_CHANNEL_ETC,
        )
    }

    /**
     * Every notification uses the same id, ID_NOTIFICATION_NORMAL, and a single intent. A
     * TEMP_ORDER prefix opens TempOrderActivity, a CONV_ORDER prefix opens IxdaDorActivity, and
     * any other prefix falls through to OrderDetailActivity.
     */
    private fun getNotification(push: Push): Notification {
        return Notification(
            id = ID_NOTIFICATION_NORMAL,
            message = push.message.toString(),
            intents = listOf(
                when (OrderPrefixType.getOrderPrefixType(push.orderId)) {
                    OrderPrefixType.TEMP_ORDER -> TempOrderActivity.getIntent(context, push.orderId)

                    OrderPrefixType.CONV_ORDER -> IxdaDorActivity.getIntent(context, push.orderId)

                    else -> OrderDetailActivity.getIntent(context, push.orderId)
                }
            ),
            ongoing = false,
        )
    }

    /**
     * Failure events go to the FAIL channel with the warning sound. Pickup and drop-off milestones
     * go to NORMAL with the brand sound. Every other event type goes to ETC with the default
     * ringtone.
     */
    private fun getNotificationChannel(push: Push): Notification.Channel {
        return when (push.event) {
            Push.EventType.MATCHING_FAILED,
            Push.EventType.CANCELED_BY_FLEXER,
            Push.EventType.ABORTED,
            -> createRideFailNotificationChannel()

            Push.EventType.PICKUP_NEARBY,
            Push.EventType.PICKUP_END,
            Push.EventType.DROPOFF_END,
            -> createRideSuccessNotificationChannel()

            else -> createEtcNotificationChannel()
        }
    }

    /**
     * Only logs and stores the payload. The notification follows later, once the repository emits
     * the parsed push through listen to the collector in init.
     */
    override fun receiveMessage(payload: String, id: String?) {
        Timber.d("Logistics push receiveMessage : $payload")
        pushRepository.receivePayload(payload)
    }

    fun showNotificationIfPossible(push: Push) {
        // Both checks must pass before show is called; without the null check, getNotification
        // would turn a missing message into text through toString.
        if (push.isIgnoreNotificationEvent) return
        push.message ?: return

        notificationApi.show(
            notification = getNotification(push),
            channel = getNotificationChannel(push),
            ongoingCall = true,
        )
    }

    companion object NotificationId {

        const val ID_NOTIFICATION_NORMAL = 0

        const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"

        const val ID_NOTIFICATION_CHANNEL_FAIL = "FAIL"

        const val ID_NOTIFICATION_CHANNEL_ETC = "ETC"

        /**
         * Each channel carries a version alongside its id. FAIL is at 2, while NORMAL and ETC are
         * at 3.
         */
        const val VERSION_NOTIFICATION_CHANNEL_NORMAL = 3

        const val VERSION_NOTIFICATION_CHANNEL_FAIL = 2

        const val VERSION_NOTIFICATION_CHANNEL_ETC = 3
    }
}
