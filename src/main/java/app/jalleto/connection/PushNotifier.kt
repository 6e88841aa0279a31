/*
 * Turns push payloads and waiting-queue events into system notifications. receiveMessage hands the
 * raw payload to pushRepository.post, and a coroutine started at construction collects
 * pushRepository.listen() and shows each message through showPush, with channelFor choosing its
 * channel. A second coroutine does the same for waiting-queue events through showWaitingQueue.
 * Both kinds of notification share id 1 and have no content besides the body text and a tap intent
 * into MainActivity.
 */
package app.jalleto.connection

import android.content.Context
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.booking.repository.PushRepository2
import app.booking.repository.WaitingQueueRepository
import app.booking8.PushMessage
import app.booking8.WaitingQueue
import app.norlario.ProcessLifecycleCallbacks
import app.links.Notification2
import app.messaging.MessageReceiver
import app.resources8.SoundResources
import app.resources8.StringIds
import app.sound.SoundType
import com.kakao.mdrt.presentation.main.MainActivity
import com.kakao.mdrt.presentation.main.MainDestination
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 푸시 → 시스템 노티. 이벤트 코드별로 채널을 고른다.
 *   - START_DRIVING / GET_ON_CONFIRMED → mdrt_brand
 *   - READY_TO_GET_ON / GET_ON / READY_TO_GET_OFF / DELAY → mdrt_warning
 *   - NO_SHOW / 기타 안내 카테고리 → mdrt_other
 *   - ARRIVAL → mdrt_brand_off
 * pushRepository 의 PushMessage 를 listen() 해서 시스템 노티를 직접 생성한다.
 * waitingQueueRepository 의 대기열 이벤트는 mdrt_other 채널로 노티한다.
 */
class PushNotifier(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val notificationApi: NotificationPresenter,
    private val pushRepository: PushRepository2,
    private val waitingQueueRepository: WaitingQueueRepository,
    private val activeCallApi: ListLoader,
) : MessageReceiver {

    /**
     * Both collectors start in the given scope as soon as the object is built. Each has its own
     * try, so a failure in one stream is logged and ends only that stream's collection, which is
     * not restarted.
     */
    init {
        coroutineScope.launch {
            try {
                // SUSPENSION messages are dropped while the process is in the foreground and shown
                // otherwise. Every other event code always passes this filter.
                pushRepository.listen()
                    .filter { !(it.eventCode == PushMessage.EventCode.SUSPENSION && ProcessLifecycleCallbacks.isOnForeground) }
                    .collect { showPush(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
        coroutineScope.launch {
            try {
                // Only WAITING_QUEUE_EVENT codes reach showWaitingQueue. Any other waiting-queue
                // event code is ignored.
                waitingQueueRepository.listen()
                    .filter { it.eventCode == WaitingQueue.WaitingQueueEventCode.WAITING_QUEUE_EVENT }
                    .collect { showWaitingQueue(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * Each channel builder returns a new Channel on every call and reads its title from string
     * resources. All four channels use HIGH importance. The other channel reuses the en-route
     * warning sound but has its own id.
     */
    private fun departureChannel() = Notification2.Channel(
        "mdrt_brand", context.getString(StringIds.mdrt_channel_departure), Notification2.Importance.HIGH,
        sound = SoundType.BrandSound
    )
    private fun arrivalChannel() = Notification2.Channel(
        "mdrt_brand_off", context.getString(StringIds.mdrt_channel_arrival), Notification2.Importance.HIGH,
        sound = SoundType.Custom(SoundResources.t_brand_sound_off)
    )
    private fun enRouteChannel() = Notification2.Channel(
        "mdrt_warning", context.getString(StringIds.mdrt_channel_en_route), Notification2.Importance.HIGH,
        sound = SoundType.BrandWarnSound
    )
    private fun otherChannel() = Notification2.Channel(
        "mdrt_other", context.getString(StringIds.mdrt_channel_other), Notification2.Importance.HIGH,
        sound = SoundType.BrandWarnSound
    )

    /**
     * The when has no else branch, so it must list every event code. SUSPENSION lands on the other
     * channel, and because of the filter it only gets here while the app is in the background.
     */
    private fun channelFor(push: PushMessage): Notification2.Channel = when (push.eventCode) {
        PushMessage.EventCode.START_DRIVING,
        PushMessage.EventCode.GET_ON_CONFIRMED -> departureChannel()

        PushMessage.EventCode.ARRIVAL -> arrivalChannel()

        PushMessage.EventCode.READY_TO_GET_ON,
        PushMessage.EventCode.GET_ON,
        PushMessage.EventCode.READY_TO_GET_OFF,
        PushMessage.EventCode.DELAY -> enRouteChannel()

        PushMessage.EventCode.NO_SHOW,
        PushMessage.EventCode.SUSPENSION,
        PushMessage.EventCode.ADVANCE_RESERVATION_PERIOD,
        PushMessage.EventCode.REGULAR_BOOKING_CONFIRM,
        PushMessage.EventCode.CHECK_BUS_CARD -> otherChannel()
    }

    private fun showPush(push: PushMessage) {
        // A tap opens MainActivity with a PushDestination that carries the whole message.
        val intent = MainActivity.getIntent(context, navigation = MainDestination.PushDestination(push))
        val noti = Notification2(
            id = 1,
            message = push.body,
            intents = listOf(intent),
        )
        notificationApi.show(noti, channelFor(push), false)
    }


    override fun receiveMessage(payload: String, id: String?) {
        // The active-call list is refreshed first, before the payload is checked, so even a
        // payload that fails in post triggers a refresh.
        activeCallApi.refresh {}
        try {
            pushRepository.post(payload)
        } catch (e: Exception) {
            // Errors from post are logged with the raw payload and not rethrown, so the caller
            // never sees them.
            Timber.e(e, "push payload: $payload")
        }
    }

    private fun showWaitingQueue(waitingQueue: WaitingQueue) {
        // A tap always opens the boarding-info screen, whatever the queue event carries.
        val intent = MainActivity.getIntent(context, navigation = MainDestination.EnterBoardingInfoDestination)
        val noti = Notification2(
            id = 1,
            message = waitingQueue.body,
            intents = listOf(intent),
        )
        notificationApi.show(noti, otherChannel(), false)
    }

    companion object
}
